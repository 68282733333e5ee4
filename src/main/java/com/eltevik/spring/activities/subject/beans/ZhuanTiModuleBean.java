package com.eltevik.spring.activities.subject.beans;

import java.util.List;

/**
 * One page of a special topic module: the module's basic info (when asked for) and its articles.
 */
public class ZhuanTiModuleBean {

    private BasicInfoBean basicInfo;
    private List<InfosBean> infos;

    public BasicInfoBean getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(BasicInfoBean basicInfo) {
        this.basicInfo = basicInfo;
    }

    public List<InfosBean> getInfos() {
        return infos;
    }

    public void setInfos(List<InfosBean> infos) {
        this.infos = infos;
    }
}

/*
 * Holds one recommendation entry of a module: the recommended object's id and type, creation and
 * change timestamps, a sort number, an optional navigation id and the LiveBean payload. It is a
 * plain Serializable holder with no logic. Its fields are read and written through two parallel
 * accessor sets, getfX/setfX and getFX/setFX, which share the same backing fields, so a value set
 * through one set is seen by the other.
 */
package com.eltevik.spring.bean;

import java.io.Serializable;

public class LiveRecommendBean implements Serializable {

    private String fId;                  //编号
    private int fObjType;        //对象类型
    private String fObjId;               //对象编号
    private long fCrdate;                //创建日期
    private long fChdate;                //修改日期
    private int fOrderNo;          //排序编号
    /**
     * Exposed only through getLiveBean and setLiveBean; neither accessor set uses the field's own
     * name.
     */
    private LiveBean fObject;       //推荐对象数据
    private String fNavigationId;     //导航管理id





    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    public int getfObjType() {
        return fObjType;
    }

    public void setfObjType(int fObjType) {
        this.fObjType = fObjType;
    }

    public String getfObjId() {
        return fObjId;
    }

    public void setfObjId(String fObjId) {
        this.fObjId = fObjId;
    }

    public long getfCrdate() {
        return fCrdate;
    }

    public void setfCrdate(long fCrdate) {
        this.fCrdate = fCrdate;
    }

    public long getfChdate() {
        return fChdate;
    }

    public void setfChdate(long fChdate) {
        this.fChdate = fChdate;
    }

    public int getfOrderNo() {
        return fOrderNo;
    }

    public void setfOrderNo(int fOrderNo) {
        this.fOrderNo = fOrderNo;
    }

    public LiveBean getLiveBean() {
        return fObject;
    }

    public void setLiveBean(LiveBean liveBean) {
        this.fObject = liveBean;
    }

    public String getfNavigationId() {
        return fNavigationId;
    }

    public void setfNavigationId(String fNavigationId) {
        this.fNavigationId = fNavigationId;
    }





    /**
     * Second accessor set over the same fields as above, in the capitalised getFX/setFX form. It
     * has no pair for fObject, so the payload is reachable only through getLiveBean and
     * setLiveBean.
     */
    public String getFId() {
        return fId;
    }

    public void setFId(String FId) {
        fId = FId;
    }

    public int getFObjType() {
        return fObjType;
    }

    public void setFObjType(int FObjType) {
        fObjType = FObjType;
    }

    public String getFObjId() {
        return fObjId;
    }

    public void setFObjId(String FObjId) {
        fObjId = FObjId;
    }

    public long getFCrdate() {
        return fCrdate;
    }

    public void setFCrdate(long FCrdate) {
        fCrdate = FCrdate;
    }

    public long getFChdate() {
        return fChdate;
    }

    public void setFChdate(long FChdate) {
        fChdate = FChdate;
    }

    public int getFOrderNo() {
        return fOrderNo;
    }

    public void setFOrderNo(int FOrderNo) {
        fOrderNo = FOrderNo;
    }

    public String getFNavigationId() {
        return fNavigationId;
    }

    public void setFNavigationId(String FNavigationId) {
        fNavigationId = FNavigationId;
    }


}

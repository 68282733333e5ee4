package com.eltevik.spring.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.MoreBean;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.activities.MoreList2Activity;

import java.util.List;

public final class MoreMenuUtils {

    public static final String MORE_MENU_JSON = "more_menu.json";

    public static List<MoreBean> getMoreMenuList(String menuType) {
        return getMoreMenuList(menuType, null, -1, false);
    }

    public static List<MoreBean> getMoreMenuList(String menuType, String userId, int isup, boolean liveStatus) {
        if (menuType == null) {
            return null;
        }
        String json = new GetJsonDataUtil().getJson(SpringApplication.getAppContext(), MORE_MENU_JSON);
        JSONObject jsonObject = JSONObject.parseObject(json);
        JSONArray jsonArray = jsonObject.getJSONArray(menuType);
        List<MoreBean> moreBeanList = JSON.parseArray(jsonArray.toJSONString(), MoreBean.class);
        String loginUserId = LoginUserUtil.getLoginUser().getUser_id();
        boolean isMine = loginUserId.equals(userId);
        if (!isMine) {
            for (int i = 0; i < moreBeanList.size(); i++) {
                MoreBean moreBean = moreBeanList.get(i);
                if (moreBean.getMenuType() == MoreList2Activity.FUNCTION_DELETE) {
                    moreBeanList.remove(i);
                    break;
                }
            }
        }
        if (!liveStatus || isup == 0) {
            for (int i = 0; i < moreBeanList.size(); i++) {
                MoreBean moreBean = moreBeanList.get(i);
                if (moreBean.getMenuType() == MoreList2Activity.FUNCTION_LIVE_TOPIC) {
                    moreBeanList.remove(i);
                    break;
                }
            }
        }
        if (menuType.equals("TopicDetailMore") && !liveStatus) {
            for (int i = 0; i < moreBeanList.size(); i++) {
                MoreBean moreBean = moreBeanList.get(i);
                if (moreBean.getMenuType() == MoreList2Activity.FUNCTION_TOP_TOPIC) {
                    moreBeanList.remove(i);
                    break;
                }
            }
        }
        return moreBeanList;
    }
}

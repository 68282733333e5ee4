package com.eltevik.spring.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.SharedPreferenceUtils;

public class MessageNumUtils {
    public static final String SYSTEM_NOTIFICATION = "SYSTEM_NOTIFICATION";
    public static final String PRAISE_NOTIFICATION = "PRAISE_NOTIFICATION";
    public static final String COMMENT_NOTIFICATION = "COMMENT_NOTIFICATION";

    private static void updateMessageNum(String keyCode, int flag) {
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        if (userId == null) {
            return;
        }
        SharedPreferences sharedPreferences = SpringApplication.getAppContext().getSharedPreferences(userId + "_MESSAGE_NUM", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return;
        }
        int noteNum = 0;
        if (flag > 0) {
            noteNum = sharedPreferences.getInt(keyCode, 0) + flag;
        }
        SharedPreferenceUtils.putData(sharedPreferences, keyCode, noteNum);
    }

    public static void addMessageNum(String keyCode) {
        updateMessageNum(keyCode, 1);
    }

    public static void clearMessageNum(String keyCode) {
        updateMessageNum(keyCode, 0);
    }

    public static int getMessageNum(String keyCode) {
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        if (userId == null) {
            return 0;
        }
        SharedPreferences sharedPreferences = SpringApplication.getAppContext().getSharedPreferences(userId + "_MESSAGE_NUM", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getInt(keyCode, 0);
        }
        return 0;
    }
    
    public static int getAllMessageNum() {
       return getMessageNum(SYSTEM_NOTIFICATION) + getMessageNum(PRAISE_NOTIFICATION) + getMessageNum(COMMENT_NOTIFICATION); 
    }
}

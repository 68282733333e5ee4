/*
 * Holds string keys used as event identifiers, int tab codes and one nested payload class, all
 * static, so callers reach them without an instance.
 */
package com.eltevik.spring.events;

/**
 * Declared final, so the class is only a holder of constants and cannot be subclassed.
 */
public final class EventString {
    public static final String LOGIN_OUT = "login_out";//退出登录

    public static final String LOGIN_SUCCESS = "login_success";//登录成功
    public static final String HAS_UPLOAD_YI_GUAN ="has_upload_yiGuan";//是否更新

    /**
     * 首页点击了推荐的相关新闻
     */
    public static String RECOMMEND_CLICK_NEWS = "click_news";

    public static final String FINISH_ACTIVITY = "finish_activity";//结束activity
    public static final String UPDATE_MESSAGE_NUM = "update_message_num";//更新消息数
    public static final String UPDATE_USER_INFO = "update_user_info";//更新用户信息

    /**
     * 首页tab变化的时候
     * 自定义EventBus的params
     */
    public static String HOME_TAB_UPDATE = "home_tab_update";

    /**
     * 点击了评论
     * 弹出编辑评论提交窗口
     */
    public static String COMMENT_CLICK = "comment_click";

    /**
     * 用户点击主动绑定的列表改变了
     */
    public static String BIND_UPDATE = "bind_update";

    /**
     * 重载所有选项
     */
    public static String RELOAD_BUTTON_STATE = "reload_button_state";
    public static String RELEASE_INQUIRY_SUCCESS = "release_inquiry_success";
    public static String CANCEL_INQUIRY_COLLECT = "cancel_inquiry_collect";
    public static String RELEASE_INQUIRY_ITEM_SUCCESS = "release_inquiry_success";
    /**
     * These three keys are typed Object, so a receiver cannot switch on them as Strings and must
     * compare with equals.
     */
    public static final Object JUMP_TO_SUBMIT_WORK = "jump_to_submit_work";
    public static final Object JUMP_TO_SUBMIT_WORK_INFO = "jump_to_submit_work_info";



    public static final Object STOP_ANI = "stop_ani";

    /**
     * 点击回退按键或者登录失败的时候
     */
    public static String LOGIN_BACK_PRESSED_OR_FAIL = "login_back_pressed_or_fail";

    /**
     * 电台播放中的事件
     */
    public static class RadioIngCall {

            /**
             * 自定义EventBus的参数
             * 正在打开哪一期
             */
            private int audioPos;

            /**
             * 节目id
             */
            private String programId;

            /**
             * 是否从服务发送到Activity里面去
             */
            private boolean serviceToActivity = false;

            /**
             * Used when the episode position is known; programId stays null, so readers must know
             * which constructor built the instance.
             */
            public RadioIngCall(int audioPos,boolean serviceToActivity) {
                this.audioPos = audioPos;
                this.serviceToActivity = serviceToActivity;
            }

        /**
         * Used when only a program id is known; audioPos stays 0 and serviceToActivity stays
         * false, their default values.
         */
        public RadioIngCall(String programId) {
            this.programId = programId;
        }

        public String getProgramId() {
            return programId;
        }

        public int getAudioPos() {
            return audioPos;
        }

        /**
         * False unless the position constructor was given true.
         */
        public boolean isServiceToActivity() {
            return serviceToActivity;
        }
    }

    public static String MAINACTIVITY_SELECT_TAB_TWO_ANCHOR = "0x0002";//tab跳转主播页面
    /**
     * Home, inquiry, find and personal tabs use int codes 1, 3, 4 and 5, while the anchor tab's
     * code above is held as a String instead.
     */
    public static int MAINACTIVITY_SELECT_TAB_ONE_HOME = 1;//tab跳转首页
    public static int MAINACTIVITY_SELECT_TAB_THREE_INQUIRY = 3;//tab跳转监督问政
    public static int MAINACTIVITY_SELECT_TAB_FOUR_FIND = 4;//tab跳转发现
    public static int MAINACTIVITY_SELECT_TAB_FIVE_PERSONAL =  5;//tab跳转个人页面

    public static String TIM_LOGIN = "tim_login";


}

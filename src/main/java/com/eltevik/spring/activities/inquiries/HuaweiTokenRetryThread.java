/*
 * Retries the OBS token request. Each run increments the activity's call counter. If no token bean
 * is set yet, it waits 500 ms (only while the counter is at most 3) and then calls getHuaweiToken
 * again, whose callback starts another run.
 */
package com.eltevik.spring.activities.inquiries;

//当服务器异常或者其他未知原因时，华为token请求异常失败情况
class HuaweiTokenRetryThread extends Thread {

    final ReleaseInquiryBaseActivity activity;

    HuaweiTokenRetryThread(ReleaseInquiryBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        activity.mCallHuaweiTokenTime++;
        if (activity.mHuaweiObsTokenBean == null) {
            try {
                if (activity.mCallHuaweiTokenTime <= 3) {
                    Thread.sleep(500);
                }
                activity.getHuaweiToken();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}

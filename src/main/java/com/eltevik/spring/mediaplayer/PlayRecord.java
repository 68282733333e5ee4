/*
 * Reports plays to the server by calling the plusNum endpoint for the logged-in user. The call
 * runs on the io scheduler and is fire-and-forget.
 */
package com.eltevik.spring.mediaplayer;

import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.Media;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class PlayRecord {

    private static final String TAG = "PlayRecord";

    public void recordPlayTimes(String businessId, String mediaType) {
        LoginUserEntity loginUser = LoginUserUtil.getLoginUser();
        // Nothing is sent without a logged-in user.
        if (loginUser == null) {
            return;
        }
        String mFlag = "1";
        String mUserType = "0";
        String userId = loginUser.getUser_id();
        // The subscription is not kept, so the call cannot be cancelled and the caller never
        // learns the result.
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .plusNum(businessId, mediaType, userId, mFlag, mUserType)
                .subscribeOn(Schedulers.io())
                .subscribe(Functions.emptyConsumer(), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION);
    }


    /**
     * Type 1 sends the media id with "2", and type 3 sends the current program id with "4". Any
     * other type, including 2, and a null media send nothing.
     */
    public void recordPlayTimes(Media media) {

        if (media != null) {
            if (1 == media.getType()) {
                recordPlayTimes(media.getMediaId(), "2");
            } else if (3 == media.getType()) {
                recordPlayTimes(media.getCurrentProgramId(), "4");
            }
        }
    }
}

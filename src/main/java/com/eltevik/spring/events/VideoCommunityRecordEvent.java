/*
 * Bundles an Activity with the image picker's ICameraExecutor, both given to the constructor and
 * each replaceable by its own setter.
 */
package com.eltevik.spring.events;

import android.app.Activity;

import com.ypx.imagepicker.data.ICameraExecutor;

public class VideoCommunityRecordEvent {

    private Activity activity;

    public Activity getActivity(){
        return activity;
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }

    private ICameraExecutor takePhoto;

    public ICameraExecutor getTakePhoto() {
        return takePhoto;
    }

    public void setTakePhoto(ICameraExecutor takePhoto) {
        this.takePhoto = takePhoto;
    }

    /**
     * Neither argument is checked, so either getter may return null if null was passed here.
     */
    public VideoCommunityRecordEvent(Activity activity , ICameraExecutor takePhoto){
        this.activity = activity;
        this.takePhoto = takePhoto;
    }
}

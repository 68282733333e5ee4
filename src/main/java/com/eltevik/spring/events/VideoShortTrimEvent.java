/*
 * Carries an Activity together with the selected ImageItem list from the image picker, each
 * reachable through a getter and replaceable through a setter.
 */
package com.eltevik.spring.events;

import android.app.Activity;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class VideoShortTrimEvent {

    private Activity activity;

    public Activity getActivity(){
        return activity;
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }

    private ArrayList<ImageItem> selectedList;

    public ArrayList<ImageItem> getSelectedList(){
        return selectedList;
    }

    public void setSelectedList(ArrayList<ImageItem> selectedList){
        this.selectedList = selectedList;
    }

    /**
     * Keeps the caller's list object itself rather than a copy.
     */
    public VideoShortTrimEvent(Activity activity, ArrayList<ImageItem> selectedList) {
        this.selectedList = selectedList;
        this.activity = activity;
    }

}

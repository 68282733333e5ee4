/*
 * Base for click listeners that carry a title and an image resource id, both fixed at
 * construction. View.OnClickListener's onClick is not implemented here, so concrete subclasses
 * must provide it.
 */
package com.eltevik.spring.bean;

import android.view.View;

public abstract class AbstractResourceHolder implements IconHolderInter,TitleHolderInter,View.OnClickListener {

    String title;
    int resourceId;

    public  AbstractResourceHolder(String title,int resourceId){
        this.title=title;
        this.resourceId=resourceId;
    }


    @Override
    public int getImageResourceId() {
        return resourceId;
    }

    @Override
    public String getTitle() {
        return title;
    }
}

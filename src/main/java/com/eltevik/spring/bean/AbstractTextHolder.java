/*
 * Title-only counterpart of a click listener holder: it stores a title at construction and leaves
 * onClick to concrete subclasses.
 */
package com.eltevik.spring.bean;

import android.view.View;

public abstract class AbstractTextHolder implements TitleHolderInter,View.OnClickListener{

    String title;


    public AbstractTextHolder(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }
}

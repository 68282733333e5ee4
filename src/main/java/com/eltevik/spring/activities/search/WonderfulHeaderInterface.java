/*
 * Contract for a header item that supplies an icon and a label.
 */
package com.eltevik.spring.activities.search;

import android.graphics.drawable.Drawable;

public interface WonderfulHeaderInterface {
    Drawable getIcon();

    String getText();
}

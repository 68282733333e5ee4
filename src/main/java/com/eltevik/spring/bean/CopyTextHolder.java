/*
 * Supplies a text-labelled action that, when clicked, copies the text given at construction to the
 * system clipboard.
 */
package com.eltevik.spring.bean;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.eltevik.spring.utils.blankj.Utils;

public class CopyTextHolder extends AbstractTextHolder{

    private CharSequence text;

    public CopyTextHolder(CharSequence text){
        super("复制");
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Uses the application context from Utils.getApp() rather than the clicked view's context.
        ClipboardManager cm = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
// 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("Label", text));
    }

}

/*
 * A clickable text span drawn in the bg_blue colour with an underline. On click it opens
 * BaseWebActivity at the privacy-policy or the user-agreement address, chosen by the isPrivacy
 * flag given at construction.
 */
package com.eltevik.spring.spannable;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseWebActivity;
import com.eltevik.spring.interfaces.JNTV;

public class MyProtocolSpannable extends ClickableSpan {

    private  final Context context;
    private  final boolean isPrivacy;

    public MyProtocolSpannable( Context context, boolean isPrivacy) {
        this.context = context;
        this.isPrivacy = isPrivacy;
    }
    @Override
    public void updateDrawState(@NonNull TextPaint tp) {
        // super sets the link colour and underline first; the colour is then replaced.
        super.updateDrawState(tp);
        tp.setColor(context.getResources().getColor(R.color.bg_blue));
        tp.setUnderlineText(true);

    }

    @Override
    public void onClick(@NonNull View widget) {
        if (isPrivacy){
            BaseWebActivity.open(JNTV.ANCHOR_PRIVACY,"隐私政策");
        }else{
            BaseWebActivity.open(JNTV.ANCHOR_PROTOCOL,"用户使用协议");
        }



    }
}

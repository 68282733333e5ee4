/*
 * Makes the first occurrence of a target string in a TextView's text clickable by wrapping it in a
 * MyProtocolSpannable, then turns on link clicks for the view.
 */
package com.eltevik.spring.spannable;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class ProtocolHelper {
    private static final String TAG="ProtocolHelper";
    private Context context;

    public ProtocolHelper(Context context) {
        this.context = context;
    }

    public void bindSpan(TextView textView, String target) {
        if (textView==null){
            return;
        }
        if (target==null){
            return;
        }
        CharSequence text = textView.getText();
        if (text==null){
            return;
        }
        String strText = text.toString();
        // index is one before the match, so a missing target gives -2 and a match at the start
        // gives -1.
        int index = strText.indexOf(target)-1;
        // target not present in the text
        if (index < -1){
            return;
        }
        // For example, a target of length 6 found at position 3 gives index 2 and end 9, so the
        // span covers 3 to 9.
        int end = index+target.length()+1;
        SpannableString spannable = new SpannableString(text);

        // Only this exact bracketed title selects the privacy page; any other target opens the
        // user agreement.
        boolean isPrivacy = target .equals("《隐私政策》");
        spannable.setSpan(new MyProtocolSpannable(context,isPrivacy),index+1,end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The transparent highlight colour hides the default highlight shown when the text is
        // tapped.
        textView.setHighlightColor(Color.TRANSPARENT);
    }
}

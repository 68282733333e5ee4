package com.eltevik.spring.utils.tool;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.bean.PersonLetter;
import com.eltevik.spring.utils.GlideCricleTransform;
import com.eltevik.spring.utils.LoadImageUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The top part shared by the chat rows: the send time and the sender's round head picture.
 */
public class LiveChatItemUtil {

    /** Messages sent within this many seconds of the one before share its time label. */
    private static final long TIME_GAP_SECONDS = 5 * 60;

    /**
     * messages is newest first (the list is laid out in reverse), so the message shown above
     * position is position + 1. The time shows for the oldest message and whenever more than five
     * minutes passed since the message above. Tapping the head picture opens the sender's page.
     */
    public static void initTopView(ViewHolder holder, PersonLetter letter, int position, List<PersonLetter> messages) {
        TextView timeView = holder.getView(R.id.tv_c2c_time);
        if (timeView != null) {
            boolean showTime = position + 1 >= messages.size()
                    || letter.getTime() - messages.get(position + 1).getTime() > TIME_GAP_SECONDS;
            timeView.setVisibility(showTime ? View.VISIBLE : View.GONE);
            if (showTime) {
                timeView.setText(ChatTimeUtils.LongFormatTime(letter.getTime()));
            }
        }
        ImageView headView = holder.getView(R.id.iv_c2c_head);
        if (headView != null) {
            LoadImageUtils.loadTransform(headView, letter.getImgHead(), new GlideCricleTransform(), R.drawable.default_anchor);
            String userId = letter.getfId();
            headView.setOnClickListener(TextUtils.isEmpty(userId) ? null : v -> UserHomePageActivity.open(userId));
        }
    }
}

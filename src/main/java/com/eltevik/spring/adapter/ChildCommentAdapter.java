/*
 * Renders each reply under a comment as one styled line. The line is either "name:content", or
 * "name回复other:content" when the reply targets someone other than the parent comment's owner.
 * Nicknames get their own colour, the whole text is set to 12dp, and SmileUtils processes the
 * result before the row's padding, spacing, colour and gravity are applied. Rows are reused
 * through a holder kept in the view tag.
 */
package com.eltevik.spring.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.TopicCommentEntity;
import com.eltevik.spring.emoji.widget.SmileUtils;
import com.eltevik.spring.utils.tool.FileUtil;

import java.util.List;

public class ChildCommentAdapter extends BaseAdapter {

    private static final String TAG = ChildCommentAdapter.class.getSimpleName();
    private final List<TopicCommentEntity>mList;
    /**
     * Id of the parent comment's owner. Replies where this user is the author or the reply target
     * are shown without the "回复 other" part.
     */
    private final String mParentUserId;

    public ChildCommentAdapter(String parentOwnerId, List<TopicCommentEntity> list) {
        this.mList = list;
        this.mParentUserId = parentOwnerId;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder;
        if (convertView == null) {
            // View.inflate with a null root, so the row's root layout params are not applied.
            convertView = View.inflate(parent.getContext(), R.layout.layout_text, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder)convertView.getTag();
        }
        TopicCommentEntity topicCommentEntity = mList.get(position);

        String content = topicCommentEntity.getFContent();

        String myNickname = topicCommentEntity.getFCreateUserNickname();
        String otherNickname = topicCommentEntity.getFReplyCommentOwnerNickname();
        String createUserId = topicCommentEntity.getFCreateUserid();
        String replyOwnerId = topicCommentEntity.getFReplyCommentOwnerId();

        // The displayed name is the author's nickname, limited to ten characters by getNameString.
        content = getNameString(myNickname);

        SpannableStringBuilder builder;
        String formatContent;
        // The short form is chosen when there is no reply-target nickname, when the author or the
        // target is the parent owner, or when the author replies to themself. Otherwise the
        // target's name is inserted after "回复".
        if (TextUtils.isEmpty(otherNickname)|| createUserId.equals(mParentUserId)
                ||replyOwnerId.equals(mParentUserId)||createUserId.equals(replyOwnerId)) {
            formatContent = content + ":" + topicCommentEntity.getFContent();
            builder = new SpannableStringBuilder(formatContent);
            int length = content.length();
            // Only the name, characters 0 to length, gets the nickname colour; the rest uses the
            // TextView's colour set below.
            builder.setSpan(new ForegroundColorSpan(parent.getContext().getResources().getColor(R.color.text_color_nickname)), 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }else {
            formatContent = content + "回复" + otherNickname + ":" + topicCommentEntity.getFContent();
            builder = new SpannableStringBuilder(formatContent);
            int length = content.length();
            builder.setSpan(new ForegroundColorSpan(parent.getContext().getResources().getColor(R.color.text_color_nickname)), 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            int length2 = otherNickname.length();
            // The second span starts after the two characters of "回复". For example, "Ann回复Bob:hi"
            // colours 0–3 for Ann and 5–8 for Bob.
            builder.setSpan(new ForegroundColorSpan(parent.getContext().getResources().getColor(R.color.text_color_nickname)), length + 2, length+length2+2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // dip2px turns 12dp into pixels, which is the unit the single-argument AbsoluteSizeSpan
        // expects. The span covers the whole text.
        AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(FileUtil.dip2px(parent.getContext(),12));
        builder.setSpan(textSize, 0, formatContent.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Runs last, on text that already carries the colour and size spans.
        Spannable span = SmileUtils.getSmiledText(parent.getContext(), builder);

        //评论区域
        mViewHolder.layout.setGravity(Gravity.LEFT);
        // Layout is set on every bind: 10dp left and right padding, 4dp top, no bottom padding,
        // and 6dp extra line spacing.
        int padding = FileUtil.dip2px(parent.getContext(), 10);
        mViewHolder.tvOnlyText.setPadding(padding, FileUtil.dip2px(parent.getContext(), 4), padding, 0);
        mViewHolder.tvOnlyText.setLineSpacing(FileUtil.dip2px(parent.getContext(), 6), 1.0f);
        // This base colour shows on the colon and the comment body, which the nickname spans do
        // not cover.
        mViewHolder.tvOnlyText.setTextColor(parent.getContext().getResources().getColor(R.color.text_color_comment));
        mViewHolder.tvOnlyText.setGravity(Gravity.LEFT);

        mViewHolder.tvOnlyText.setText(span);


        return convertView;
    }

    /**
     * A null name becomes an empty string. Names longer than ten characters keep ten plus "...",
     * so a twelve-character name shows as its first ten followed by "...".
     */
    private String getNameString(String name) {
        if (name == null) {
            return "";
        }
        if (name.length()>10) {
            return name.substring(0,10)+"...";
        }else {
            return name;
        }
    }

    static class ViewHolder {
        @BindView(R.id.tv_only_text)
        TextView tvOnlyText;
        @BindView(R.id.layout_text)
        LinearLayout layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

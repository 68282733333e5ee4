/*
 * Renders an inquiry thread in a RecyclerView: item 0 is the original inquiry and later items are
 * replies, while a two-item list whose second entry is null shows an empty-reply placeholder for
 * that entry. onBindViewHolder lays out each row by position, then hands pictures, video, live
 * share and text to helper methods in a fixed order, where a live share replaces the plain text
 * body. All helpers read the shared bean list by position, and praise results are written back
 * into that list before the row is redrawn. mContext is captured when a holder is created, so
 * every binding helper relies on onCreateViewHolder having run first.
 */
package com.eltevik.spring.activities.inquiries;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.allen.library.CircleImageView;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.SmallVideoActivity;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.livedetail.FullScreenActivity;
import com.eltevik.spring.bean.InquiryFirstRecordBean;
import com.eltevik.spring.bean.LiveBean;
import com.eltevik.spring.bean.PictureContentBean;
import com.eltevik.spring.emoji.widget.SmileUtils;
import com.eltevik.spring.utils.InquiryUtils;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.OneImageShowUtils;
import com.eltevik.spring.utils.PraiseUtils;
import com.eltevik.spring.utils.SubStringByBytesUtils;
import com.eltevik.spring.utils.blankj.SpanUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.DateUtil;
import com.eltevik.spring.utils.tool.Dynamic;
import com.eltevik.spring.utils.tool.FileUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.ShareConstant;
import com.eltevik.spring.utils.tool.TextUtils;
import com.eltevik.spring.views.CenterImageSpan;
import com.eltevik.spring.views.NoScrollGridView;
import com.eltevik.spring.widget.component.PrepareView;

import java.util.Date;
import java.util.List;

/**
 * Description: 问政详细适配器
 */
public class InquiryDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Taken from the parent view in onCreateViewHolder and reused by every binding helper for
     * resources, pixel sizes and child picture adapters.
     */
    private Context mContext;
    private List<PictureContentBean> mPictureContentBeans;
    /**
     * Kept by reference from the constructor, so the caller and adapter share it; praise callbacks
     * mutate its beans in place, and null entries are allowed and skipped during binding.
     */
    private final List<InquiryFirstRecordBean> mInquiryBeans;
    //是否有问政文章
    public static final int HAVE_INQUIRY_REPLY = 0;
    /**
     * Only reply rows invoke it; the position-0 row clears its item click listener.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Overwritten by showLiveView on every bind of a row with a share object, so it only reflects
     * the most recently bound live row.
     */
    private LiveBean mLiveBean;

    //无问政回复
    public static final int NO_INQUIRY_REPLY = 1;

    public InquiryDetailAdapter(List<InquiryFirstRecordBean> inquiryReplyBeanList) {
        mInquiryBeans = inquiryReplyBeanList;
    }

    /**
     * Picks the empty-reply layout for NO_INQUIRY_REPLY and the regular item layout for
     * HAVE_INQUIRY_REPLY, as computed by getItemViewType.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        mContext = viewGroup.getContext();
        if (viewType == NO_INQUIRY_REPLY) {
            View inquiryView = LayoutInflater.from(mContext).inflate(R.layout.inquiry_no_reply_empty_view, viewGroup, false);
            return new NoInquiryReplyHolder(inquiryView);
        } else if (viewType == HAVE_INQUIRY_REPLY) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_inquiry_detail, viewGroup, false);
            return new ViewHolder(view);
        }
        return null;
    }

    private void setCommentData(TextView textView, String dataStr) {
        textView.setText(dataStr);
    }

    /**
     * 直播文本
     *
     * @param viewHolder
     */
    private void showInquiryLiveTextContent(ViewHolder viewHolder, int position) {
        // Builds "图 " plus the reply text, or plus a fixed forwarding label when the text is
        // empty, then covers only the first character with a centred live badge sized 28×15 dp.
        // Lines are capped at two with an end ellipsis, which is why showInquiryTextContent must
        // reset both properties on recycled holders.
        InquiryFirstRecordBean record = mInquiryBeans.get(position);
        String fTextContent = record.getFTextContent();
        SpannableString spannableString;
        if (TextUtils.isEmpty(fTextContent)) {
            spannableString = new SpannableString("图 转发直播");

        } else {
            spannableString = new SpannableString("图 " + fTextContent);
        }
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.topic_other_live);
        drawable.setBounds(0, 0, FileUtil.dip2px(mContext, 28), FileUtil.dip2px(mContext, 15));
        spannableString.setSpan(new CenterImageSpan(drawable), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHolder.mTvInquiryContent.setVisibility(View.VISIBLE);
        viewHolder.mTvInquiryContent.setMaxLines(2);
        viewHolder.mTvInquiryContent.setEllipsize(android.text.TextUtils.TruncateAt.END);
        viewHolder.mTvInquiryContent.setText(SmileUtils.getSmiledText(spannableString));
    }

    /**
     * 文本
     *
     * @param viewHolder
     */
    private void showInquiryTextContent(ViewHolder viewHolder, int position) {
        // Hides the body when the text is null or empty. Otherwise it first resets max lines and
        // ellipsis, since a recycled holder may still carry the two-line limit from the live path.
        // The original inquiry shows its full text through Utils.textWrap; a reply longer than 150
        // characters is cut to its first 150 and given a coloured "..全文" suffix, so a
        // 200-character reply shows 150 characters plus the suffix, while shorter replies show
        // unchanged.
        String fTextContent = mInquiryBeans.get(position).getFTextContent();
        if (fTextContent != null && fTextContent.length() > 0) {
            viewHolder.mTvInquiryContent.setVisibility(View.VISIBLE);
            viewHolder.mTvInquiryContent.setMaxLines(Integer.MAX_VALUE);
            viewHolder.mTvInquiryContent.setEllipsize(null);
            if (position == 0) {
                viewHolder.mTvInquiryContent.setText(Utils.textWrap(fTextContent));
            } else {
                if (fTextContent.length() > 150) {
                    String subsequence = fTextContent.substring(0, 150);
                    SpannableStringBuilder builder = new SpanUtils()
                            .append(subsequence)
                            .append("..全文")
                            .setForegroundColor(mContext.getResources().getColor(R.color.text_color_nickname))
                            .create();
                    viewHolder.mTvInquiryContent.setText(SmileUtils.getSmiledText(builder));
                } else {
                    viewHolder.mTvInquiryContent.setText(SmileUtils.getSmiledText(fTextContent));
                }
            }

        } else {
            viewHolder.mTvInquiryContent.setVisibility(View.GONE);
        }
    }

    private void setCheckStatus(ViewHolder viewHolder, int position) {
        // Maps a check status to a label and colour: pending review gets a yellow label, failed
        // review a red one, and awaiting acceptance only sets a colour with an empty label. -1 and
        // any unmatched value leave the text empty and the colour 0, which is fully transparent.
        final int fCheckStatus = mInquiryBeans.get(position).getFCheckStatus();
        String text = "";
        int textColor = 0;
        switch (fCheckStatus) {
            case -1:
                break;
            case InquiryUtils.STATUS_WAITE_CHECK:
                text = "待审核";
                textColor = mContext.getResources().getColor(R.color.bg_yellow_dark);
                break;
            case InquiryUtils.STATUS_WAITE_ACCEPTANCE:
                textColor = mContext.getResources().getColor(R.color.inquiry_finish);
                break;
            case InquiryUtils.STATUS_CHECK_NO_PASS:
                text = "审核不通过";
                textColor = mContext.getResources().getColor(R.color.bg_red);
                break;
        }
        viewHolder.mTvInquiryStatus.setTextColor(textColor);
        viewHolder.mTvInquiryStatus.setText(text);
    }

    /**
     * Only a list of exactly two entries with a null at the given position yields the empty-reply
     * type; for example [inquiry, null] shows the inquiry plus the placeholder, while a null
     * inside a longer list still gets the regular type and its row is left unbound by
     * onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (mInquiryBeans.size() == 2 && mInquiryBeans.get(position) == null) {
            return NO_INQUIRY_REPLY;
        }
        return HAVE_INQUIRY_REPLY;
    }

    /**
     * 设置年
     *
     * @param myViewHolder
     * @param position
     */
    private void initInquiryYear(ViewHolder myViewHolder, int position, long createTime) {

        // Shows the year label on the first reply unconditionally, and on later replies only when
        // the year differs from the previous entry's creation year, so replies from years Y, Y,
        // Y+1 at positions 1 to 3 show labels at 1 and 3 only. Position 0 is never passed in by
        // onBindViewHolder, which hides the label there itself.
        int currentYear = DateUtil.getYearByTimeStamp(createTime);
        if (position == 1) {
            visibilityYear(myViewHolder, currentYear);
        } else if (position > 1) {
            // A null predecessor returns early, leaving the label visible as onBindViewHolder set
            // it just before this call, with no new text.
            if (mInquiryBeans.get(position - 1) == null) return;
            long previousTime = mInquiryBeans.get(position - 1).getFCrdate();
            int previousYear = DateUtil.getYearByTimeStamp(previousTime);
            if (previousYear != currentYear)
                //设置不同时间年
                visibilityYear(myViewHolder, currentYear);
            else myViewHolder.mTvYear.setVisibility(View.GONE);
        }

    }

    private void visibilityYear(ViewHolder myViewHolder, int currentYear) {
        myViewHolder.mTvYear.setVisibility(View.VISIBLE);
        myViewHolder.mTvYear.setText(currentYear + "年");
    }

    @Override
    public int getItemCount() {
        return mInquiryBeans.size();
    }

    /**
     * Like state and count are captured at bind time and the click handler works from those
     * values. Clicks are ignored while InquiryUtils.check rejects the check status. On the praise
     * callback the count moves by one in the toggled direction, so liked with 5 becomes unliked
     * with 4, and the bean is updated before notifyItemChanged so the rebind shows the new state
     * and captures fresh values for the next click.
     */
    private void praise(ViewHolder viewHolder, final int position, final int fId, final int fCheckStatus) {
        final boolean praiseState = mInquiryBeans.get(position).isIsPraise();
        final int goodNums = mInquiryBeans.get(position).getFLikeNum();
        PraiseUtils.setGoodState(praiseState, viewHolder.mTvGood, goodNums);
        viewHolder.mTvGood.setOnClickListener(v -> {
            if (InquiryUtils.check(fCheckStatus)) return;
            PraiseUtils.praise(praiseState, "" + fId, 14, baseSysnc -> {
                int goods = praiseState ? goodNums - 1 : goodNums + 1;
                boolean isPraise = !praiseState;
                mInquiryBeans.get(position).setFLikeNum(goods);
                mInquiryBeans.get(position).setIsPraise(isPraise);
                notifyItemChanged(position);
            });
        });
    }

    /**
     * Binds only regular rows; the empty-reply holder carries no data. Every toggled view is set
     * explicitly in both the position-0 and reply branches because holders are recycled between
     * the two layouts. The tail runs in a set order: video, then live share, and the plain text
     * body only when no live share exists.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder myViewHolder, int position) {
        if (myViewHolder instanceof ViewHolder) {
            if (mInquiryBeans.get(position) == null)
                return;
            final long createTime = mInquiryBeans.get(position).getFCrdate();
            final int fId = mInquiryBeans.get(position).getFId();
            final String fPictureContent = mInquiryBeans.get(position).getFPictureContent();
            List<PictureContentBean> pictureContentBeanList = null;

            if (!TextUtils.isEmpty(fPictureContent)) {
                // The picture JSON is parsed again on every bind. Exactly one picture uses the
                // single image view, more show the grid, and none hides both.
                pictureContentBeanList = JSONArray.parseArray(fPictureContent, PictureContentBean.class);
                if (pictureContentBeanList != null && pictureContentBeanList.size() == 1) {
                    ((ViewHolder) myViewHolder).mIvInquiryOneImg.setVisibility(View.VISIBLE);
                    OneImageShowUtils.showOneImage(((ViewHolder) myViewHolder).mIvInquiryOneImg, pictureContentBeanList);
                    ((ViewHolder) myViewHolder).mNoScrollGridView.setVisibility(View.GONE);
                } else if (pictureContentBeanList != null && pictureContentBeanList.size() > 1) {
                    ((ViewHolder) myViewHolder).mNoScrollGridView.setVisibility(View.VISIBLE);
                    ((ViewHolder) myViewHolder).mIvInquiryOneImg.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) myViewHolder).mNoScrollGridView.setVisibility(View.GONE);
                    ((ViewHolder) myViewHolder).mIvInquiryOneImg.setVisibility(View.GONE);
                }
            } else {
                ((ViewHolder) myViewHolder).mNoScrollGridView.setVisibility(View.GONE);
                ((ViewHolder) myViewHolder).mIvInquiryOneImg.setVisibility(View.GONE);
            }

            final int fCheckStatus = mInquiryBeans.get(position).getFCheckStatus();
            // Position 0 is the original inquiry: title shown, date, year and action bar hidden,
            // first label image, and the row listener cleared so a recycled reply holder stops
            // navigating.
            if (position == 0) {
                ((ViewHolder) myViewHolder).mTvTitle.setVisibility(View.VISIBLE);
                ((ViewHolder) myViewHolder).mTvYear.setVisibility(View.GONE);
                ((ViewHolder) myViewHolder).mTvMonth.setVisibility(View.GONE);
                ((ViewHolder) myViewHolder).mRlLine.setVisibility(View.GONE);
                ((ViewHolder) myViewHolder).mTvTitle.setText(mInquiryBeans.get(position).getfTitle());
                ((ViewHolder) myViewHolder).mRlBottom.setVisibility(View.GONE);
                ((ViewHolder) myViewHolder).mTvInquiryStatus.setVisibility(View.GONE);
                LoadImageUtils.loadImageDrawable(((ViewHolder) myViewHolder).mIvInquiryTag, R.drawable.inquiry_label_1);
                ((ViewHolder) myViewHolder).mViewOneBottom.setVisibility(View.VISIBLE);
                ((ViewHolder) myViewHolder).mViewOther.setVisibility(View.GONE);
                ((ViewHolder) myViewHolder).mViewTopOneBottom.setVisibility(View.VISIBLE);
                myViewHolder.itemView.setOnClickListener(null);
                // The original inquiry uses InquiryPointPicAdapter for its grid and replies use
                // InquiryReplyPicAdapter; with a single picture no grid adapter is set because the
                // grid stays hidden.
                if (pictureContentBeanList != null) {
                    if (pictureContentBeanList.size() > 1) {
                        InquiryPointPicAdapter inquiryPointPicAdapter = new InquiryPointPicAdapter(mContext, pictureContentBeanList);
                        ((ViewHolder) myViewHolder).mNoScrollGridView.setAdapter(inquiryPointPicAdapter);
                    }
                }
            } else {
                ((ViewHolder) myViewHolder).mTvTitle.setVisibility(View.GONE);
                ((ViewHolder) myViewHolder).mTvYear.setVisibility(View.VISIBLE);
                ((ViewHolder) myViewHolder).mRlLine.setVisibility(View.VISIBLE);
                ((ViewHolder) myViewHolder).mTvMonth.setVisibility(View.VISIBLE);
                ((ViewHolder) myViewHolder).mRlBottom.setVisibility(View.VISIBLE);
                ((ViewHolder) myViewHolder).mViewOneBottom.setVisibility(View.GONE);
                ((ViewHolder) myViewHolder).mViewOther.setVisibility(View.VISIBLE);
                ((ViewHolder) myViewHolder).mViewTopOneBottom.setVisibility(View.GONE);
                ((ViewHolder) myViewHolder).mTvInquiryStatus.setVisibility(View.VISIBLE);
                // Day above month in one TextView: the day in a large dark font, a line break,
                // then the month with a 月 suffix in a smaller grey font, both strings from
                // DateUtil for the creation timestamp.
                String month = DateUtil.getMM(createTime);
                Spanned spanned = Html.fromHtml("<font size='32' color='#282828'><big>" + DateUtil.getDD(createTime) + "</big></font><br/><font size='22' color='#8e8e93' ><small>\n" + month + "月</small></font>");
                ((ViewHolder) myViewHolder).mTvMonth.setText(spanned);

                // User type 1 or 2 selects the second label image and 0 the third; any other value
                // loads nothing, so the image from the holder's previous binding remains.
                final int fUserType = mInquiryBeans.get(position).getFUserType();
                switch (fUserType) {
                    case 1:
                    case 2:
                        LoadImageUtils.loadImageDrawable(((ViewHolder) myViewHolder).mIvInquiryTag, R.drawable.inquiry_label_2);
                        break;
                    case 0:
                        LoadImageUtils.loadImageDrawable(((ViewHolder) myViewHolder).mIvInquiryTag, R.drawable.inquiry_label_3);
                        break;
                }
                InquiryUtils.setCheckStatus(((ViewHolder) myViewHolder).mTvInquiryStatus, fCheckStatus);
                initInquiryYear(((ViewHolder) myViewHolder), position, createTime);
                if (pictureContentBeanList != null) {
                    if (pictureContentBeanList.size() > 1) {
                        InquiryReplyPicAdapter inquiryReplyPicAdapter = new InquiryReplyPicAdapter(mContext, pictureContentBeanList);
                        ((ViewHolder) myViewHolder).mNoScrollGridView.setAdapter(inquiryReplyPicAdapter);
                    }
                }
                praise(((ViewHolder) myViewHolder), position, fId, fCheckStatus);
                // Positive counts show the number; zero or less shows the literal 评论 label.
                int fCommentNum = mInquiryBeans.get(position).getFCommentNum();
                if (fCommentNum > 0) {
                    setCommentData(((ViewHolder) myViewHolder).mTvComment, String.valueOf(fCommentNum));
                } else {
                    setCommentData(((ViewHolder) myViewHolder).mTvComment, "评论");
                }

                myViewHolder.itemView.setOnClickListener(v -> mOnItemClickListener.setOnItemClick(position));
            }
            ((ViewHolder) myViewHolder).mTvShare.setOnClickListener(v -> {
                // Sharing is blocked under the same check-status rule as liking.
                if (InquiryUtils.check(fCheckStatus)) return;

                if (mInquiryBeans == null) return;
                ShareConstant.replyShare(mInquiryBeans.get(position));
            });

            LoadImageUtils.imageCenterCropDontAni(((ViewHolder) myViewHolder).mIvUserIcon, mInquiryBeans.get(position).getFCreateUserPic(), R.drawable.default_anchor);
            ((ViewHolder) myViewHolder).mIvUserIcon.setOnClickListener(v -> {
                UserHomePageActivity.open(mInquiryBeans.get(position).getFCreateUserid() + "", mInquiryBeans.get(position).getFCreateUserName());
            });
            String userName = mInquiryBeans.get(position).getFCreateUserName();
            // Truncates the name to 24 bytes in GBK, where a Chinese character takes two bytes, so
            // about 12 Chinese or 24 ASCII characters; an empty result falls back to the default
            // user name string.
            String data = SubStringByBytesUtils.subStrEndEllipsis(userName, 12 * 2, "gbk");
            ((ViewHolder) myViewHolder).mCreateName.setText(TextUtils.isEmpty(data) ? mContext.getResources().getString(R.string.ordinary_user_name) : data);
            ((ViewHolder) myViewHolder).mCreateTime.setText(Dynamic.formatCommentReleaseTime(new Date(), String.valueOf(createTime)));
            // Video is bound before the live check because showLiveView may end binding early, and
            // the video frame must still be reset on a recycled holder.
            showVideoView(((ViewHolder) myViewHolder), position);
            // true means the badge text is already in the content view, so the plain text body
            // must not overwrite it.
            boolean state = showLiveView(((ViewHolder) myViewHolder), position);
            if (state) {
                return;
            }
            showInquiryTextContent(((ViewHolder) myViewHolder), position);
        }
    }

    /**
     * Treats any non-null share object string as a shared live item: parses it into LiveBean with
     * fastjson, hides the viewer-count view, fills cover, name, time and tips through
     * InquiryUtils.showLiveView and writes the badge text. Taps send guests or users needing login
     * to LoginActivity and everyone else to FullScreenActivity with the share object id. A null
     * string hides the live block and returns false.
     */
    private boolean showLiveView(ViewHolder myViewHolder, final int position) {
        final String fShareObject = mInquiryBeans.get(position).getFShareObject();
        if (fShareObject != null) {
            mLiveBean = JSON.parseObject(fShareObject, LiveBean.class);
            myViewHolder.mLiveNum.setVisibility(View.GONE);
            InquiryUtils.showLiveView(mLiveBean, myViewHolder.mLlLiveLayout, myViewHolder.mIvLiveCover, myViewHolder.mLiveName, myViewHolder.mLiveTime, myViewHolder.mLiveTips);
            myViewHolder.mLlLiveLayout.setOnClickListener(v -> {
                if (LoginUserUtil.getLoginUser().isGuest() || LoginUserUtil.getLoginUser().isNeedLogin()) {
                    LoginActivity.open();
                } else {
                    FullScreenActivity.goToX5WebView(String.valueOf(mInquiryBeans.get(position).getFShareObjectId()), LoginUserUtil.getLoginUser());

                }
            });
            showInquiryLiveTextContent(myViewHolder, position);
            return true;
        } else myViewHolder.mLlLiveLayout.setVisibility(View.GONE);
        return false;
    }

    /**
     * 显示视频
     *
     * @param myViewHolder
     */
    private void showVideoView(ViewHolder myViewHolder, final int position) {
        // A non-null video URL shows the video frame with its first-frame thumbnail, and a tap
        // opens SmallVideoActivity with the video, thumbnail and title. A null URL hides the frame
        // so a recycled holder drops an earlier video.
        InquiryFirstRecordBean inquiryReplyBean = mInquiryBeans.get(position);
        if (inquiryReplyBean.getFVideoContent() != null) {
            myViewHolder.mFrameLayoutVideo.setVisibility(View.VISIBLE);
            final String videoThumbUrl = mInquiryBeans.get(position).getFVideoFirstImage();
            LoadImageUtils.showVideoThumbImg(videoThumbUrl, myViewHolder.mIvThumb);
            myViewHolder.mFrameLayoutVideo.setOnClickListener(v -> SmallVideoActivity.open(mInquiryBeans.get(position).getFVideoContent(), videoThumbUrl, mInquiryBeans.get(position).getfTitle()));
        } else {
            myViewHolder.mFrameLayoutVideo.setVisibility(View.GONE);
        }
    }


    /**
     * Views of item_inquiry_detail are looked up once here and reused across rebinds, with
     * visibility decided on each binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvTitle;
        private final TextView mTvYear;
        private final RelativeLayout mRlLine;
        private final TextView mTvMonth;
        private final CircleImageView mIvUserIcon;
        private final TextView mCreateName;
        private final TextView mCreateTime;
        private final RelativeLayout mRlBottom;
        private final ImageView mIvInquiryTag;
        private final TextView mTvInquiryContent;
        private final NoScrollGridView mNoScrollGridView;
        private final FrameLayout mFrameLayoutVideo;
        private final PrepareView mVideoPrepareView;
        private final ImageView mIvThumb;
        private final TextView mTvGood;
        private final TextView mTvComment;
        private final TextView mTvShare;
        private final View mViewOneBottom;
        private final View mViewOther;
        private final View mViewTopOneBottom;
        private final LinearLayout mLlLiveLayout;
        private final ImageView mIvLiveCover;
        private final TextView mLiveName;
        private final TextView mLiveTime;
        private final TextView mLiveNum;
        private final ImageView mLiveTips;
        private final ImageView mIvInquiryOneImg;
        private final TextView mTvInquiryStatus;

        public ViewHolder(View inflate) {
            super(inflate);
            mTvTitle = (TextView) inflate.findViewById(R.id.tv_inquiry_title);
            mTvYear = (TextView) inflate.findViewById(R.id.tv_inquiry_year);
            mRlLine = (RelativeLayout) inflate.findViewById(R.id.rl_line);
            mTvMonth = (TextView) inflate.findViewById(R.id.tv_inquiry_month);
            mIvUserIcon = (CircleImageView) inflate.findViewById(R.id.iv_inquiry_detail_user_icon);
            mCreateName = (TextView) inflate.findViewById(R.id.tv_inquiry_detail_user_name);
            mCreateTime = (TextView) inflate.findViewById(R.id.tv_inquiry_detail_time);
            mRlBottom = (RelativeLayout) inflate.findViewById(R.id.rl_inquiry_detail_bottom);
            mIvInquiryTag = (ImageView) inflate.findViewById(R.id.iv_inquiry_detail_tag);
            mTvInquiryContent = (TextView) inflate.findViewById(R.id.tv_inquiry_detail_item_content);
            mNoScrollGridView = (NoScrollGridView) inflate.findViewById(R.id.gv_inquiry_detail_pic);
            mFrameLayoutVideo = (FrameLayout) inflate.findViewById(R.id.fl_inquiry_detail_video);
            mVideoPrepareView = (PrepareView) inflate.findViewById(R.id.prepare_view_inquiry_item);
            // Looked up inside the PrepareView rather than the row root, so the id is resolved
            // within the video preview subtree.
            mIvThumb = (ImageView) mVideoPrepareView.findViewById(R.id.thumb);
            mTvGood = (TextView) inflate.findViewById(R.id.tv_inquiry_detail_good);
            mTvComment = (TextView) inflate.findViewById(R.id.tv_inquiry_detail_comment);
            mTvShare = (TextView) inflate.findViewById(R.id.tv_inquiry_detail_share);
            mViewOneBottom = inflate.findViewById(R.id.solideViewTopOne);
            mViewOther = inflate.findViewById(R.id.solideView1);
            mViewTopOneBottom = inflate.findViewById(R.id.solideViewTopOneBottom);
            mLlLiveLayout = (LinearLayout) inflate.findViewById(R.id.ll_inquiry_live);
            mIvLiveCover = (ImageView) inflate.findViewById(R.id.coverIv);
            mLiveName = (TextView) inflate.findViewById(R.id.activityName);
            mLiveTime = (TextView) inflate.findViewById(R.id.tv_column_time);
            mLiveNum = (TextView) inflate.findViewById(R.id.tv_collect_num);
            mLiveTips = (ImageView) inflate.findViewById(R.id.tips);
            mIvInquiryOneImg = (ImageView) inflate.findViewById(R.id.iv_inquiry_detail_one_img);
            mTvInquiryStatus = (TextView) inflate.findViewById(R.id.tv_inquiry_detail_status);
        }
    }

    /**
     * Holder for the empty-reply placeholder layout; nothing in it is filled with data.
     */
    public class NoInquiryReplyHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout mRlNoReply;

        public NoInquiryReplyHolder(View inflate) {
            super(inflate);
            mRlNoReply = (RelativeLayout) inflate.findViewById(R.id.inquiry_reply_empty_view);
        }
    }

//    ---------------------------------------    interface methods--------------------------------------

    public interface OnItemClickListener {
        /**
         * Receives the adapter position of a tapped reply row, captured when that row was bound.
         */
        void setOnItemClick(int position);
    }

    /**
     * Must be called before any reply row can be tapped, since the row listener calls through
     * without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}

/*
 * Binds each CommentListBean into a praise_list_item row: avatar, nickname, check status, optional
 * picture and text, a one-line summary of the object commented on, and a time. convert stores the
 * row's object bean, views and type codes in shared fields, and the private helpers read those
 * fields instead of taking parameters. A helper therefore describes whichever row convert is
 * binding at that moment. Clicks go to the reply listener, the creator's home page, or
 * TypeJumpUtil, depending on the view tapped. deleteItem edits the same list the superclass
 * displays.
 */
package com.eltevik.spring.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.bean.BannerBean;
import com.eltevik.spring.bean.CommenShareObjectBean;
import com.eltevik.spring.bean.CommentListBean;
import com.eltevik.spring.bean.PictureContentBean;
import com.eltevik.spring.common.TypeJumpUtil;
import com.eltevik.spring.emoji.widget.SmileUtils;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.Dynamic;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Date;
import java.util.List;

public class CommentListAdapter extends CommonAdapter<CommentListBean> {

    private static final String TAG = "SimpleCommentAdapter";
    /**
     * This reference date is taken once, when the adapter is built, and every row's time is
     * formatted against it.
     */
    private final Date standard = new Date();
    /**
     * The public fields below are overwritten on each convert call, so they refer to the row bound
     * last, not to a fixed row.
     */
    public ImageView mCommentPicture;
    public ImageView mImageView;
    public TextView mTextView;
    public ImageView mImageView1;
    public ImageView mReplyComment;
    public CommentListBean.ObjBean mObjBean;
    public String mFTextContent;
    public int mObjType;
    public String mFTopTopicTitle;
    public String mShareTopicType;
    public int mShareObjectTpye;
    public TextView mCotentText;
    public CommenShareObjectBean mCommenShareObjectBean;
    public ReplyCommentListener mReplyCommentListener = null;
    /**
     * This is the same list reference handed to the superclass, so removing from it changes what
     * the adapter shows.
     */
    private final List<CommentListBean> datas;

    public CommentListAdapter(Context context, List<CommentListBean> datas) {
        super(context, R.layout.praise_list_item, datas);
        this.datas = datas;
    }

    public void setOnRepleyCommentClickListener(ReplyCommentListener ReplyCommentListener) {
        mReplyCommentListener = ReplyCommentListener;
    }

    @Override
    protected void convert(final ViewHolder holder, final CommentListBean item, final int position) {

        // The tag keeps the position from bind time. deleteItem notifies a removal without
        // rebinding the rows after it, so a tag can later differ from getAdapterPosition.
        holder.itemView.setTag(position);
        // mObjBean must be set before the helpers below run, since they read it instead of taking
        // it as an argument.
        mObjBean = item.getObj();
        mCotentText = holder.getView(R.id.commentTv);

        LinearLayout linearLayout = holder.getView(R.id.ll_text);
        mImageView = holder.getView(R.id.iv_icon);
        mReplyComment = holder.getView(R.id.iv_comment_item_comment);
        mCommentPicture = holder.getView(R.id.iv_comment_item);

        mImageView1 = holder.getView(R.id.iv_comment_item_image);
        mTextView = holder.getView(R.id.tv_text);
        TextView tv_checkStatus = holder.getView(R.id.tv_checkStatus);
        tv_checkStatus.setText(item.getComment().getFCheckStatusStr());
        // The listener field is read at click time, so a listener set after binding still gets
        // clicks. The position is read from the holder at click time.
        mReplyComment.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            // getAdapterPosition returns -1 for a holder that is no longer bound, for example
            // during a removal, and such clicks are dropped.
            if (mReplyCommentListener != null && pos >= 0) {
                mReplyCommentListener.onClick(view, pos);
            }
        });
        // Visibility is set on both branches because a recycled view would otherwise keep the
        // previous row's state. Only null hides the view.
        if (item.getComment().getFPictureContent() != null) {
            mImageView1.setVisibility(View.VISIBLE);
            loadImage(item.getComment().getFPictureContent(), mImageView1, R.drawable.placehold_other);
        } else {
            mImageView1.setVisibility(View.GONE);
        }
        loadImage(item.getComment().getFCreateUserPicture(), mImageView, R.drawable.default_anchor);
        holder.setText(R.id.tv_name, item.getComment().getFCreateUserNickname());

        // Text is shown only when it is non-null, and it is passed through
        // SmileUtils.getSmiledText before display.
        if (item.getComment().getFContent() != null) {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(SmileUtils.getSmiledText(item.getComment().getFContent()));
        } else {
            mTextView.setVisibility(View.GONE);
        }


        // hasShareTopic reads mShareObjectTpye, so it has to be set here before the summary is
        // built.
        mShareObjectTpye = mObjBean.getFShareObjectType();
        // This needs mCotentText, which was assigned from this holder above.
        setDropLeftImage();
        mObjType = item.getObjType();
        // 根据对象类型设置前缀
        StringBuffer stringBuffer = new StringBuffer();
        String listItemTitle = "";
        // Several types append the object's name to the prefix; for example, type 5 with name "X"
        // gives "活动：X". Type 12 and any unlisted type give an empty prefix.
        switch (mObjType) {
            case 1://话题
                listItemTitle = "话题：";
                break;
            case 2://声音
                listItemTitle = "声音：";
                break;
            case 3://新闻
                listItemTitle = "新闻：";
                break;
            case 41://节目回看

                listItemTitle = "节目回看：" + mObjBean.getFName();
                break;
            case 42://节目回听
                // The present time and the name are joined with no separator between them.
                listItemTitle = "节目回听：" + mObjBean.getFPresentTime() + mObjBean.getFName();
                break;
            case 5://活动
                listItemTitle = "活动：" + mObjBean.getFName();
                break;
            case 6://参赛作品
                listItemTitle = "参赛作品：" + mObjBean.getFName();
                break;
            case 7://评论
                listItemTitle = "评论：";
                break;
            case 8://直播
                listItemTitle = "直播：";
                break;
            case 9://主播
                listItemTitle = "主播：";
                break;
            case 10://专辑
                listItemTitle = "专辑：";
                break;
            case 11://专题
                listItemTitle = "专题：";
                break;
            case 12://应用
                listItemTitle = "";
                break;
            case 13://社区
                listItemTitle = "社区：";
                break;
            case 14://答复
                listItemTitle = "答复：";
                break;
            case 15://问事
                listItemTitle = "问事：";
                break;
            case 16://电视直播
                listItemTitle = "电视直播：" + mObjBean.getFName() + "直播互动";
                break;
            case 17://电台频道
                listItemTitle = "电台频道: ";
                break;
            case 18://电视回看
                listItemTitle = "节目回看: ";
                break;
            case 19://电台回听
                listItemTitle = "节目回听：";
                break;
            case 99://url
                listItemTitle = "链接：";
                break;
            default:

                break;
        }
        stringBuffer.append(listItemTitle);
        // Comments on a comment take the tpyeComment branch. Every other type appends FTextContent
        // and then a marker chosen by FType, which is a separate code from the object type.
        if (mObjType == TypeJumpUtil.Type_Comment) {
            tpyeComment(stringBuffer);
        } else {
            int dataType = mObjBean.getFType();
            appendTextContent(stringBuffer, mObjBean.getFTextContent());
            switch (dataType) {
                case 1://文章

                    break;
                case 2://图片
                    // The picture JSON is parsed into a list and one marker is appended per
                    // picture, so three pictures give "[图片][图片][图片]".
                    List<PictureContentBean> pictureContentBeans = JSONArray.parseArray(
                            mObjBean.getFPictureContent(), PictureContentBean.class);
                    for (int i = 0; i < pictureContentBeans.size(); i++) {
                        stringBuffer.append("[图片]");
                    }

                    break;
                case 3://声音

                    stringBuffer.append("[声音]");

                    break;
                case 4://视频
                    // The video marker is left out when the object type equals Type_Channel_TV.
                    if (mObjType != TypeJumpUtil.Type_Channel_TV) {
                        stringBuffer.append("[视频]");
                    }
                    break;
                case 5://分享
                    hasShareTopic(stringBuffer);

                    break;
                default:

                    break;
            }
        }
        // This final setText covers both branches. When tpyeComment has already set the same
        // buffer, this sets it again.
        mCotentText.setText(stringBuffer);

        // The check time is turned into a string and formatted against the adapter-wide reference
        // date.
        holder.setText(R.id.tvTime, Dynamic.formatCommentReleaseTime(standard, String.valueOf(item.getComment().getFCheckTime())));
        mImageView.setOnClickListener(view -> UserHomePageActivity.open(item.getComment().getFCreateUserid()));
        // A row click builds a BannerBean from the object type and an id, then hands it to
        // TypeJumpUtil.jumpType. For Type_Inquiry the parent id is used, turned into a string by
        // concatenation, so the jump targets the parent rather than the object itself.
        linearLayout.setOnClickListener(view -> {
            BannerBean bannerBean = new BannerBean();
            bannerBean.setFObjType(item.getObjType());
            if (item.getObjType() == TypeJumpUtil.Type_Inquiry) { //提问类型，
                bannerBean.setFObjId(item.getObj().getfParentId()+"");//跳入原提问地址
            } else if (item.getObjType() == TypeJumpUtil.Type_Inquiry_Item) {// 答复类型，
                bannerBean.setFObjId(item.getObj().getFId());//跳入原答复地址
            } else {
                bannerBean.setFObjId(item.getObj().getFId());
            }
            TypeJumpUtil.jumpType(bannerBean);
        });
    }

    /**
     * The null check matters because StringBuffer.append with a null String appends the four
     * letters "null".
     */
    private void appendTextContent(StringBuffer stringBuffer, String content) {
        if (content != null) {
            stringBuffer.append(content);
        }
    }

    /**
     * The position must lie within the list, or remove throws IndexOutOfBoundsException.
     */
    public void deleteItem(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 评论操作
     */
    private void tpyeComment(StringBuffer stringBuffer) {
        // The only caller runs this when mObjType is already Type_Comment, so the picture test
        // decides the result. A comment with both a picture and text shows just one "[图片]" marker.
        if (mObjType == TypeJumpUtil.Type_Comment && mObjBean.getFPictureContent() != null) {
            stringBuffer.append("[图片]");
        } else {
            appendTextContent(stringBuffer, mObjBean.getFContent());
        }

        // This sets the text early; convert sets the same buffer again after this method returns.
        mCotentText.setText(stringBuffer);
    }

    private void hasShareTopic(StringBuffer stringBuffer) {
        // A null or "{}" share object falls back to media markers taken from the object's own
        // content, and the parsed bean is cleared. Otherwise the name is appended followed by the
        // type tag; for example, name "N" with type 8 gives "N[直播] ".
        String fShareObject = mObjBean.getFShareObject();
        //判断对象是否为空
        if (fShareObject == null || fShareObject.equals("{}")) {
            setTopicContent(stringBuffer, "");
            mCommenShareObjectBean = null;
        } else {//对象不为空
            mCommenShareObjectBean = JSON.parseObject(fShareObject, CommenShareObjectBean.class);
            String fName = mCommenShareObjectBean.getFName();
            // The two switches cover separate type values. A type that matches neither leaves
            // mShareTopicType empty.
            mShareTopicType = "";
            switch (mShareObjectTpye) {
                case 1:
                    mShareTopicType = "[话题] ";
                    break;
                case 2:
                    mShareTopicType = "[声音] ";
                    break;
                case 3:
                    mShareTopicType = "[新闻] ";
                    break;
                default:
                    break;
            }
            switch (mShareObjectTpye) {
                case 4:
                    mShareTopicType = "[回听] ";
                    break;

                case 5:
                    mShareTopicType = "[活动] ";
                    break;
                case 6:
                    mShareTopicType = "[活动作品] ";
                    break;
                case 8:
                    mShareTopicType = "[直播] ";
                    break;
                case 9:
                    mShareTopicType = "[主播] ";
                    break;
                case 10:
                    mShareTopicType = "[专辑] ";
                    break;
                case 11:
                    mShareTopicType = "[专题] ";
                    break;
                case 13:
                    mShareTopicType = "[社区] ";
                    break;
                case 16:
                    mShareTopicType = "[电视频道] ";
                    break;
                case 17:
                    mShareTopicType = "[电台频道] ";
                    break;
                case 18:
                    mShareTopicType = "[电视栏目] ";
                    break;
                case 19:
                    mShareTopicType = "[电台栏目] ";
                    break;
                case 99:
                    mShareTopicType = "[链接] ";
                    break;
                default:
                    break;
            }
            // The name comes first and the tag follows it, so the trailing space in each tag ends
            // the summary.
            stringBuffer.append(fName);
            stringBuffer.append(mShareTopicType);
        }

    }


    /**
     * Only one kind of marker is added, with video checked before sound and sound before pictures.
     * The pictures branch adds one "[图片]" per parsed picture.
     */
    private void setTopicContent(StringBuffer stringBuffer, String title) {

        stringBuffer.append(title);
        if (mObjBean.getFVideoContent() != null) {
            stringBuffer.append("[视频]");
        } else if (mObjBean.getFSoundContent() != null) {
            stringBuffer.append("[声音]");
        } else if (mObjBean.getFPictureContent() != null) {
            List<PictureContentBean> picList = JSONArray.parseArray(mObjBean.getFPictureContent(), PictureContentBean.class);
            for (int i = 0; i < picList.size(); i++) {
                stringBuffer.append("[图片]");
            }
        }
    }

    /**
     * Builds the title plus FTextContent as a plain string and sets it directly, without using a
     * shared buffer.
     */
    private void setContentData(CommentListBean.ObjBean objBean, String title) {
        String textContent = title;
        if (objBean.getFTextContent() != null) {
            textContent += objBean.getFTextContent();
        }

        mCotentText.setText(textContent);
    }

    /**
     * Shows "nickname: content" with the "nickname: " prefix made clickable and colored. For a
     * nickname "Ann", s is "Ann: " with length 5, so both spans cover characters 0 to 5.
     */
    private void setUserNameTextColor(final CommentListBean.ObjBean objBean) {
        final String s = objBean.getFCreateUserNickname() + ": ";
        if (objBean.getFContent() != null) {
            mCotentText.setText(s + objBean.getFContent());
        } else {
            mCotentText.setText(s);
        }
        Spannable spannable = new SpannableString(mCotentText.getText());
        ClickableSpan clickSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                UserHomePageActivity.open(objBean.getFCreateUserid());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The underline is removed while the rest of the link styling is kept; the
                // foreground span added below sets the color.
                ds.setUnderlineText(false);
            }
        };

        spannable.setSpan(clickSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        mCotentText.setText(spannable);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#1F5D9B"));
        spannable.setSpan(span, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive touches. The next line
        // also removes the left icon that setDropLeftImage placed.
        mCotentText.setMovementMethod(LinkMovementMethod.getInstance());
        mCotentText.setCompoundDrawables(null, null, null, null);
        // The text is set again after the color span is added, so the shown text carries both
        // spans.
        mCotentText.setText(spannable);

    }

    /**
     * 设置 评论文字 左侧小图片
     */
    private void setDropLeftImage() {
        // setCompoundDrawables draws a drawable only within bounds that are already set, so the 26
        // by 26 bounds are required for the icon to appear.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icom_comment_in);
        drawable.setBounds(0, 0, 26, 26);
        mCotentText.setCompoundDrawables(drawable, null,
                null, null);
    }

    /**
     * The id is the placeholder resource used while the image at url loads.
     */
    private void loadImage(String url, ImageView imageView, int id) {
        LoadImageUtils.imageDontAni(imageView, url, id);
    }

    /**
     * pos is the adapter position read at click time; convert calls this only when that position
     * is 0 or more.
     */
    public interface ReplyCommentListener {
        void onClick(View v, int pos);
    }
}

/*
 * Adapts a list of comments for a list view, and when the list is empty it reports a single row of
 * a second type that shows an empty-state layout. Comment rows are TopicCommentCell views: a long
 * press opens a CommentDialogMenuFragment for the comment, and a tap either notifies the
 * item-click listener when the host is one of two named activities or opens
 * ChildCommentListActivity for a result. deleteItem and revertItem remove a row and put it back,
 * and each removal refreshes the host activity's count and the registered callbacks. Audio goes
 * through a single MediaPlayer, and startPlayAudio stops any current playback before starting
 * again.
 */
package com.eltevik.spring.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.ChildCommentListActivity;
import com.eltevik.spring.activities.TopicDetailActivity;
import com.eltevik.spring.activities.inquiries.InquiryReplyDetailActivity;
import com.eltevik.spring.bean.TopicCommentEntity;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.fragment.CommentDialogMenuFragment;
import com.eltevik.spring.interfaces.CommentCountUpdateCallBack;
import com.eltevik.spring.interfaces.CreateComment;
import com.eltevik.spring.interfaces.DeleteComment;
import com.eltevik.spring.utils.tool.FileUtil;
import com.eltevik.spring.views.TopicCommentCell;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表页 Adapter
 * <p/>
 */
public class TopicCommentAdapter extends RefreshDeleteAdapter<TopicCommentEntity> {

    private String TAG = "TopicCommentAdapter";

    //评论Item点击事件
    public CommentItemClickListen mCommentItemClickListen;

    /**
     * 新增评论更新adapter接口
     */
    private CreateComment createCommentCallBack;
    /**
     * 删除评论后更新父评论回复数接口
     */
    private DeleteComment deleteComment;
    /**
     * 上下文对象
     */
    private Context mContext;
    /**
     * One player serves every row; startMediaPlay releases the previous instance before creating a
     * new one.
     */
    private MediaPlayer mediaPlayer;
    /**
     * When true, setData keeps only the first maxExpandSize comments.
     */
    private boolean isSimpleExpand;
    private int maxExpandSize;
    /**
     * Handed to the comment menu opened by a long press.
     */
    private TopicEntity mTopicBean;
    /**
     * 评论列表显示空白页面
     */
    private boolean isShowEmpty = true;

    /**
     * 设置是否展示空白页
     *
     * @param isShow
     */
    public void setIsShowEmpty(boolean isShow) {
        // Read only when the empty row is first inflated, so a change after that does not affect
        // an empty view the list is already reusing.
        this.isShowEmpty = isShow;
    }

    private List<TopicCommentEntity> dataList = new ArrayList<TopicCommentEntity>();
    /**
     * Request code for opening ChildCommentListActivity; the result goes to the host activity's
     * onActivityResult.
     */
    private final int REQUESTCODE_CHILD_COMMENT = 6;
    /**
     * Compared with getLocalClassName of the host activity to decide what a tap on a comment does.
     */
    public static final String ACTIVITIES_TV_TV_COLUMN_ACTIVITY = "activities.tv.TvColumnActivity";
    private boolean mPlayServiceIsPlaying = false;

    /**
     * 评论数更新Callback
     */
    public CommentCountUpdateCallBack mCommentCountUpdateCallBack;

    //删除数据
    @Override
    public void deleteItem(int adapterIndex) {
        // Replies are counted before the removal, because the entry is gone afterwards; a comment
        // with 3 replies reports 4 to commentUpdate, the comment plus its replies.
        int replyCount = 0;
        if (dataList.get(adapterIndex).getChildComments() != null) {
            replyCount = dataList.get(adapterIndex).getChildComments().size();
        }
        dataList.remove(adapterIndex);
        // Host activities of these two types are told to refresh their displayed comment count.
        if (mContext instanceof TopicDetailActivity) {
            ((TopicDetailActivity) mContext).refreshCommentNum();
        }
        else if (mContext instanceof InquiryReplyDetailActivity) {
            ((InquiryReplyDetailActivity) mContext).refreshCommentNum();
        }
        // 更新评论数
        if (mCommentCountUpdateCallBack != null) {
            mCommentCountUpdateCallBack.commentUpdate(replyCount + 1);
        }
        notifyDataSetChanged();
        // Receives the list as it is after the removal.
        if (deleteComment != null) {
            deleteComment.onDeleteComment(dataList);
        }
    }

    @Override
    public void revertItem(int adapterIndex, TopicCommentEntity removedData) {
        // Reinserts at the original index, so the index must not exceed the current size.
        dataList.add(adapterIndex, removedData);
        notifyDataSetChanged();
    }

    @Override
    public void updateCacheDate(TopicCommentEntity bean, boolean isDelete) {

    }

    @Override
    public void startPlayAudio(int playMode, TopicCommentEntity bean) {
        // Stopping first ensures only one clip plays at a time.
        stopMediaPlay(bean);
        startMediaPlay(bean);
    }

    @Override
    public void stopPlayAudio(int playMode, TopicCommentEntity bean) {
        stopMediaPlay(bean);
    }

    public TopicCommentAdapter(Context mContext, CreateComment createCommentCallBack) {
        this.mContext = mContext;
        this.createCommentCallBack = createCommentCallBack;
    }

    /**
     * Same as the two-argument constructor, and also registers the listener that deleteItem
     * notifies.
     */
    public TopicCommentAdapter(Context mContext, CreateComment createCommentCallBack, DeleteComment mDeleteComment) {
        this.mContext = mContext;
        this.createCommentCallBack = createCommentCallBack;
        this.deleteComment = mDeleteComment;
    }

    /**
     * 设置数据
     *
     * @param comments 评论数据集合
     */
    public void setData(List<TopicCommentEntity> comments) {
        // Clears in place so the list object stays the same one returned by getArray and getData.
        if (dataList == null) {
            dataList = new ArrayList<TopicCommentEntity>();
        }
        else if (dataList.size() > 0) {
            dataList.clear();
        }
        // Example with maxExpandSize 3 and 5 comments: only the first 3 are kept; addAll copies
        // them out of the subList view.
        if (isSimpleExpand && comments != null && comments.size() > maxExpandSize) {
            dataList.addAll(comments.subList(0, maxExpandSize));
        }
        else {
            if (comments != null)
                dataList.addAll(comments);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取数据
     *
     * @return List<TopicCommentEntity> 评论数据集合
     */
    public List<TopicCommentEntity> getArray() {
        // Returns the live backing list, not a copy.
        return this.dataList;
    }

    //设置话题
    public void setTopicBean(TopicEntity bean) {
        mTopicBean = bean;
    }

    /**
     * 获取数据
     *
     * @return List<TopicCommentEntity> 评论数据集合
     */
    public List<TopicCommentEntity> getData() {
        if (dataList == null) {
            dataList = new ArrayList<TopicCommentEntity>();
        }
        return dataList;
    }

    /**
     * 追加数据
     *
     * @param comments 评论数据集合
     */
    public void appendData(List<TopicCommentEntity> comments) {
        // Never applies the simple-expand limit; comments must be non-null.
        if (dataList == null) {
            dataList = new ArrayList<TopicCommentEntity>();
        }
        // comments must not be null here. addAll throws NullPointerException on null.
        dataList.addAll(comments);
        notifyDataSetChanged();
    }
    /**
     * 新增
     *
     * @param bean
     */
    public void appendData(TopicCommentEntity bean) {
        if (dataList == null) {
            dataList = new ArrayList<TopicCommentEntity>();
        }
        // A null bean is ignored and no refresh is requested.
        if (bean != null) {
            dataList.add(bean);
            notifyDataSetChanged();
        }
    }

    public void insertData(TopicCommentEntity bean) {
        if (dataList == null) {
            dataList = new ArrayList<TopicCommentEntity>();
        }
        if (bean != null) {
            // New comments go to the top of the list.
            dataList.add(0, bean);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // An empty list still reports one row, so the empty-state view can be shown.
        if (dataList == null || dataList.size() == 0) return 1;
        return dataList.size();
    }

    @Override
    public TopicCommentEntity getItem(int i) {
        // The empty-state row at position 0 therefore has no item.
        if (dataList == null || dataList.size() == 0) return null;
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * 获取缩放后的像素
     */
    public int getRealSize(int size) {
        // Converts a size for the current screen through FileUtil using this adapter's context.
        return FileUtil.getRealSize(size, mContext);
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a comment row and type 1 is the empty-state row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has the same type, because the type depends only on whether the list is
        // empty.
        if (dataList == null || dataList.size() == 0)
            return 1;
        else
            return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0:
                if (convertView == null) {
                    // The position is given to the cell only when it is created; a recycled cell
                    // receives the new item through setData instead.
                    convertView = new TopicCommentCell(mContext, position, createCommentCallBack);
                    convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    ((TopicCommentCell) convertView).setChildCommentItemClick(this::notifyCommentItemClick);
                }
                TopicCommentEntity bean = getItem(position);
                if (convertView instanceof TopicCommentCell) {
                    ((TopicCommentCell) convertView).setData(bean,this);
                }
                // Rebuilt on every bind so the menu gets this row's bean and position; the cast
                // requires the context to be an AppCompatActivity.
                convertView.setOnLongClickListener((v)->{
                    CommentDialogMenuFragment delg = CommentDialogMenuFragment.getInstance(mTopicBean, bean,position);
                    delg.setAdapter(this);
                    delg.setCommentListener(createCommentCallBack);
                    delg.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "comment_option");
                    return true;
                });
                convertView.setOnClickListener((v)->{
                    // 跳转详情页
                    if (mContext instanceof Activity) {
                        String localClassName = ((Activity) mContext).getLocalClassName();
                        // Inside these two activities a tap only reports the comment id to the
                        // listener; in any other activity it opens the child-comment list.
                        if (ACTIVITIES_TV_TV_COLUMN_ACTIVITY.equals(localClassName) || "activities.tv.TvLiveActivity".equals(localClassName)) {
                            notifyCommentItemClick(bean.getFId());
                        } else {
                            Intent intent = new Intent(mContext, ChildCommentListActivity.class);
                            // The child-comment screen receives the comment id under the key
                            // comment_id.
                            intent.putExtra("comment_id", bean.getFId());
                            ((Activity) mContext).startActivityForResult(intent, REQUESTCODE_CHILD_COMMENT);
                        }
                    }
                });
                break;
            case 1:
                LinearLayout empty = null;
                AbsListView.LayoutParams params = null;
                // The empty layout is set up only at inflation; a recycled empty view keeps the
                // visibility it was given then.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, parent, false);
                    empty = (LinearLayout) convertView.findViewById(R.id.ll_empty);
                    if (isShowEmpty == false) {
                        empty.setVisibility(View.GONE);
                    } else {
                        params = (AbsListView.LayoutParams) empty.getLayoutParams();
                        empty.setGravity(Gravity.TOP);
                        // Pushes the placeholder content upward with 100dp of bottom padding,
                        // converted to pixels for the screen.
                        empty.setPadding(0, 0, 0, FileUtil.dip2px(mContext, 100));
                        TextView message = (TextView) convertView.findViewById(R.id.empty_message);
                        ImageView img = (ImageView) convertView.findViewById(R.id.empty_img);
                        message.setVisibility(View.GONE);
                        img.setImageResource(R.drawable.no_comment_grey);
                    }
                }
                break;
        }
        return convertView;
    }

    /**
     * Does nothing when no listener has been registered.
     */
    private void notifyCommentItemClick(String commentId) {
        if (mCommentItemClickListen != null) {
            mCommentItemClickListen.itemClick(commentId);
        }
    }

    public void startMediaPlay(TopicCommentEntity bean) {
        // Any previous player is released before a new one is created, prepared and started; when
        // playback completes it calls stopMediaPlay, and the caught exceptions are printed rather
        // than passed to the caller.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener((MediaPlayer mediaPlayer) -> {
                stopMediaPlay(bean);
            });
        }
        catch (IllegalArgumentException e) { // 非法参数异常
            e.printStackTrace();
        }
        catch (IllegalStateException e) { // 非法状态异常
            e.printStackTrace();
        }
        catch (IOException e) { // IO异常
            e.printStackTrace();
        }
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            TopicCommentEntity object = dataList.get(i);
        }
    }

    public void stopMediaPlay(TopicCommentEntity bean) {
        // Stops only while playing and does not release the player; the next startMediaPlay does
        // that.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (bean == null) return;


        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            TopicCommentEntity object = dataList.get(i);
        }

    }

    /**
     * 是否简单展开
     */
    public void IsSimpleExpand(boolean simpleExpand, int max) {
        // Applied by the next setData call only; appendData and insertData ignore the limit.
        isSimpleExpand = simpleExpand;
        maxExpandSize = max;

    }

    public void setCommentItemClick(CommentItemClickListen mCommentItemClickListen) {
        this.mCommentItemClickListen = mCommentItemClickListen;
    }

    /**
     * The callback registered here is told how many comments a deletion removed.
     */
    public void addCommentDeleteListen(CommentCountUpdateCallBack mCommentCountUpdateCallBack) {
        this.mCommentCountUpdateCallBack = mCommentCountUpdateCallBack;
    }

    public interface CommentItemClickListen {
        public void itemClick(String commentId);
    }

}

/*
 * Backs a list of second-level comments on a topic, with a single placeholder row standing in for
 * an empty list. Data comes in through setData, appendData or insertData, and each of these
 * notifies the list. getCount and getItemViewType then choose between the placeholder (type 1) and
 * a TopicCommentCell (type 0). A long press on a comment opens a CommentDialogMenuFragment that
 * receives this adapter, the topic set by setTopicBean and the row position. The context must be
 * an AppCompatActivity, because getView casts it both for the screen height and for the fragment
 * manager.
 */
package com.eltevik.spring.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.TopicDetailActivity;
import com.eltevik.spring.bean.TopicCommentEntity;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.fragment.CommentDialogMenuFragment;
import com.eltevik.spring.interfaces.CreateComment;
import com.eltevik.spring.utils.tool.FileUtil;
import com.eltevik.spring.views.TopicCommentCell;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级评论列表
 */
public class ChildCommentListAdapter extends RefreshDeleteAdapter {
    /**
     * Null until data is set or a getter or append creates it; setData keeps the caller's list
     * object itself, so later changes to that list show on the next notify.
     */
    private List<TopicCommentEntity> mArray;
    private Context mContext;
    private CreateComment createCommentCallBack;
    /**
     * Set on every delete; nothing in this class reads it.
     */
    private boolean freshWithoutloadMore = false;
    private TopicEntity mTopicBean;

    public void setIsShowEmpty(boolean isShowEmpty) {
        this.isShowEmpty = isShowEmpty;
    }

    /**
     * Read only when a placeholder view is first inflated, so changing it later has no effect on a
     * placeholder view that is being reused.
     */
    private boolean isShowEmpty = true;

    public ChildCommentListAdapter(Context context, CreateComment createCallBack) {
        mContext = context;
        this.createCommentCallBack = createCallBack;

    }

    /**
     * Removes by index, so position must be within the current list; if the context is a
     * TopicDetailActivity, it recounts its comments before the list is redrawn.
     */
    @Override
    public void deleteItem(int position) {
        mArray.remove(position);
        if (mContext instanceof TopicDetailActivity) {
            ((TopicDetailActivity) mContext).refreshCommentNum();
        }
        freshWithoutloadMore = true;
        notifyDataSetChanged();
    }

    public void setData(List<TopicCommentEntity> array) {
        this.mArray = array;
        this.notifyDataSetChanged();
    }

    public void setTopicBean(TopicEntity topicBean){
        this.mTopicBean = topicBean;
    }
    /**
     * Creates an empty list on first call so callers never get null.
     */
    public List<TopicCommentEntity> getData() {
        if (mArray == null) {
            mArray = new ArrayList<>();
        }
        return mArray;
    }

    /**
     * The list is created even when the input is null or empty, so getData afterwards returns an
     * empty list rather than null; empty input skips the redraw.
     */
    public void appendData(List<TopicCommentEntity> array) {
        if (mArray == null) {
            mArray = new ArrayList<>();
        }
        if (array == null || array.size() == 0) {
            return;
        }
        mArray.addAll(array);
        this.notifyDataSetChanged();
    }

    public void appendData(TopicCommentEntity comentbean) {
        if (mArray == null) {
            mArray = new ArrayList<>();
        }
        if (comentbean == null) {
            return;
        }
        mArray.add(comentbean);
        this.notifyDataSetChanged();
    }

    /**
     * Adds at index 0 so the new comment shows at the top, unlike appendData, which adds at the
     * end.
     */
    public void insertData(TopicCommentEntity comentbean) {
        if (mArray == null) {
            mArray = new ArrayList<>();
        }
        if (comentbean == null) {
            return;
        }
        mArray.add(0, comentbean);
        this.notifyDataSetChanged();
    }

    /**
     * Reports one row when there are no comments so the placeholder can be drawn; for example, an
     * empty list gives 1 and three comments give 3.
     */
    @Override
    public int getCount() {
        if (mArray == null || mArray.size() == 0) {
            return 1;
        } else {
            return mArray.size();
        }
    }

    /**
     * Null on an empty list, matching the placeholder row at position 0.
     */
    @Override
    public TopicCommentEntity getItem(int position) {
        if (mArray != null && mArray.size() != 0)
            return mArray.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public int getRealSize(int position) {
        return FileUtil.getRealSize(position, mContext);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Must agree with getCount: an empty list means the only row is the placeholder (type 1), and
     * otherwise every row is a comment (type 0), whatever the position.
     */
    @Override
    public int getItemViewType(int position) {
        if (mArray == null || mArray.size() == 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, parent, false);
                    LinearLayout emptyLayout = (LinearLayout) convertView.findViewById(R.id.ll_empty);
                    if (!isShowEmpty) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        // The placeholder takes half the screen height, for example 960 px on a
                        // 1920 px screen; the cast requires the parent to be an AbsListView.
                        AbsListView.LayoutParams params = (AbsListView.LayoutParams) emptyLayout.getLayoutParams();
                        params.height = FileUtil.getScreenHeight(((Activity) mContext)) / 2;
                        TextView emptyTxt = (TextView) convertView.findViewById(R.id.empty_message);
                        ImageView emptyImg = (ImageView) convertView.findViewById(R.id.empty_img);
                        emptyTxt.setVisibility(View.GONE);
                        emptyImg.setImageResource(R.drawable.no_comment_grey);
                    }
                }
                break;
            case 0:
                if (convertView == null) {
                    convertView = new TopicCommentCell(mContext, createCommentCallBack);
                    convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_main_color));
                }
                // Comment rows are rebound on every call, including reused cells, while the
                // placeholder branch only sets up freshly inflated views.
                final TopicCommentEntity comentbean = getItem(position);
                if (convertView instanceof TopicCommentCell) {
                    ((TopicCommentCell) convertView).setData(comentbean, ChildCommentListAdapter.this);
                }
                // The listener captures this row's comment and position, and it replaces the
                // previous listener each time the view is bound.
                convertView.setOnLongClickListener(v -> {
                    CommentDialogMenuFragment mCommentDialogMenuFragment = CommentDialogMenuFragment
                            .getInstance("child_comment", mTopicBean, comentbean, position);
                    mCommentDialogMenuFragment.setAdapter(ChildCommentListAdapter.this);
                    mCommentDialogMenuFragment.setCommentListener(createCommentCallBack);
                    mCommentDialogMenuFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "comment_option");
                    return true;
                });
                break;
        }
        return convertView;
    }

    /**
     * Empty here, as are the three overrides that follow; none of them does anything for child
     * comments.
     */
    @Override
    public void updateCacheDate(TopicCommentEntity comentbean, boolean assistId) {

    }

    @Override
    public void startPlayAudio(int position, TopicCommentEntity comentbean) {

    }

    @Override
    public void stopPlayAudio(int position, TopicCommentEntity comentbean) {

    }

    @Override
    public void revertItem(int position, TopicCommentEntity comentbean) {
    }
}

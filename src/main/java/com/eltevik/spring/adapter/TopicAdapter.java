/*
 * Backs a list with two sections: pinned topics come first, then ordinary topics, and a position
 * below the pinned count maps into the pinned list while every later position maps into the
 * ordinary list offset by that count. The two sections use separate view types, so pinned rows are
 * inflated from a layout with a holder and ordinary rows are TopicCell views. getView records the
 * parent it renders into, and each ordinary row's holder records its position, so getItemView can
 * find the visible view for an adapter position. Audio callbacks raised by a cell are forwarded to
 * the listener given to the constructor.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.emoji.widget.SmileUtils;
import com.eltevik.spring.fragment.TopicDialogFragment;
import com.eltevik.spring.utils.tool.FileUtil;
import com.eltevik.spring.views.TopicCell;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends MediaControlAdapter {

    private String TAG = "TopicAdapter";

    /**
     * Receives playback events from the rows; getView forwards each cell's onAudioPlay and
     * onAudioStop here, and the same listener is also handed to every TopicCell it creates.
     */
    public interface onSoundPlayListener {
        void onSoundPlay(int position, View view, boolean isLastItem);

        void onVideoStart(int position);

        void onAudioPlay(int position, ImageView imageView, boolean isChildAdapter, TopicEntity baseBean);

        void onAudioStop();
    }

    /**
     * 直属子评论数据
     */
    private List<TopicEntity> mCommonTopic = new ArrayList<TopicEntity>();

    /**
     * 置顶话题数据
     */
    private List<TopicEntity> mTopTopic = new ArrayList<TopicEntity>();

    /**
     * 上下文对象
     */
    private Context mContext;

    /**
     * LayoutInflater对象
     */
    private LayoutInflater mLayoutInflater;
    /**
     * TopicCell对象
     */
    private TopicCell topicCell;
    /**
     * 数据回调
     */
    private TopicDialogFragment.IReceiveResult mCallback;
    /**
     * 音频播放监听
     */
    private onSoundPlayListener playListener;


    /**
     * 当前正在播放音频
     */
    public boolean mPlayServiceIsPlaying = false;
    /**
     * ListView对象
     */
    ViewGroup mListView;

    /**
     * Passed unchanged to every TopicCell.setData call when an ordinary row is bound.
     */
    private String mColumnId;

    /**
     * 更新数据
     *
     * @param bean baseBean
     */
    public void updateCacheDate(TopicEntity bean, boolean isDelete) {
        // With no ordinary topics there is nothing to scan, so the method returns at once.
        if (mCommonTopic == null || mCommonTopic.size() <= 0) {
            return;
        }
        for (int i = 0; i < mCommonTopic.size(); i++) {
            TopicEntity object = mCommonTopic.get(i);
        }
    }

    /**
     * The inflater is built once from the context; the callback and listener are not used here
     * directly but are passed into each TopicCell that getView creates.
     */
    public TopicAdapter(Context context, String mColumnId,
                        TopicDialogFragment.IReceiveResult mCallback, onSoundPlayListener mPlayListener) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mCallback = mCallback;
        this.mColumnId = mColumnId;
        playListener = mPlayListener;
    }

    /**
     * 是否独立部署媒体中心
     */
    private boolean mIndependentCommunityManager;

    /**
     * 设置子评论界面数据
     */
    public void setCommData(List<TopicEntity> object) {
        // Clears and refills the same list object rather than replacing it, so a reference taken
        // earlier from getCommonData stays valid; null or empty input leaves the section empty.
        mCommonTopic.clear();
        if (object != null && object.size() > 0) {
            mCommonTopic.addAll(object);
        }
        notifyDataSetChanged();
    }


    public void setCommData(List<TopicEntity> object, boolean isIndependentCommunityManager) {
        mCommonTopic.clear();
        // The flag is stored before the refresh, but it only affects cells created afterwards,
        // because getView reads it only when it has to build a new TopicCell.
        mIndependentCommunityManager = isIndependentCommunityManager;
        if (object != null && object.size() > 0) {
            mCommonTopic.addAll(object);
        }
        notifyDataSetChanged();
    }

    /**
     * 初始化数据
     */
    public void clearData() {
        mTopTopic.clear();
        mCommonTopic.clear();
        notifyDataSetChanged();
    }

    /**
     * 追加子评论数据
     */
    public void appendCommData(List<TopicEntity> object) {
        // Null or empty input changes nothing and triggers no refresh.
        if (object != null && object.size() > 0) {
            mCommonTopic.addAll(object);
            notifyDataSetChanged();
        }
    }


    public void appendCommData(List<TopicEntity> object, boolean isIndependentCommunityManager) {
        if (object != null && object.size() > 0) {
            mCommonTopic.addAll(object);
            notifyDataSetChanged();
            // The flag is updated only when rows were actually appended, after the refresh has
            // been requested.
            mIndependentCommunityManager = isIndependentCommunityManager;
        }
    }

    /**
     * 置顶话题
     */
    public void setTopData(List<TopicEntity> object) {
        // Keeps the caller's list itself, not a copy, so later clearTopTopicData, removeTopBean
        // and insertHeadBean also change the caller's list.
        mTopTopic = object;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; changes made through it appear only after the next
     * notifyDataSetChanged.
     */
    public List<TopicEntity> getCommonData() {
        return mCommonTopic;
    }

    public List<TopicEntity> getTopData() {
        return mTopTopic;
    }

    public void clearTopTopicData() {
        mTopTopic.clear();
        notifyDataSetChanged();
    }

    public void removeTopBean(TopicEntity bean) {
        // Matching uses the entity's equals, and the view refreshes only when something was
        // actually removed.
        if (mTopTopic == null || mTopTopic.size() <= 0) return;

        if (mTopTopic.contains(bean)) {
            mTopTopic.remove(bean);
            notifyDataSetChanged();
        }
    }

    public void insertNewsTopic(TopicEntity bean) {
        // The new topic goes to index 0 of the ordinary list, which is adapter position topSize; a
        // null bean still causes a refresh.
        if (mCommonTopic == null) {
            mCommonTopic = new ArrayList<TopicEntity>();
        }
        if (bean != null) {
            mCommonTopic.add(0, bean);
        }
        notifyDataSetChanged();
    }


    /**
     * 追加子评论数据
     */
    public void appendData(List<TopicEntity> object) {
        // Unlike appendCommData, this refreshes even when given nothing to add.
        if (mCommonTopic == null) {
            mCommonTopic = new ArrayList<TopicEntity>();
        }
        if (object == null || object.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        mCommonTopic.addAll(object);
        notifyDataSetChanged();
    }

    /**
     * Playback requests addressed to this adapter are accepted and ignored.
     */
    @Override
    public void stopPlayAudio(int playMode, Object object) {

    }

    @Override
    public void startPlayAudio(int playMode, Object object) {

    }

    @Override
    public int getCount() {
        // Total rows are both sections added, e.g. 2 pinned plus 5 ordinary gives 7; a null list
        // counts as 0.
        int topSize = mTopTopic == null ? 0 : mTopTopic.size();
        int commSize = mCommonTopic == null ? 0 : mCommonTopic.size();
        return topSize + commSize;
    }

    @Override
    public TopicEntity getItem(int i) {
        // Example with 2 pinned topics: positions 0 and 1 return pinned entries, and position 3
        // returns mCommonTopic.get(1); with no ordinary topics, a position past the pinned ones
        // returns null.
        int topSize = mTopTopic == null ? 0 : mTopTopic.size();
        if (mTopTopic.size() > 0 && i < topSize) {
            return mTopTopic.get(i);
        } else if (mCommonTopic.size() > 0) {
            return mCommonTopic.get(i - topSize);
        }

        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids shift whenever items are inserted or removed.
        return i;
    }

    public int getRealSize(int size) {
        return FileUtil.getRealSize(size, mContext);
    }

    @Override
    public boolean hasStableIds() {
        // False because ids are positions, which change when rows are inserted at the top or
        // removed.
        return false;
    }

    /**
     * 置顶图片设置
     */
    public static final int VIEW_TYPE_TOP_TOPIC = 0;
    /**
     * 普通话题设置
     */
    public static final int VIEW_TYPE_TOPIC = 1;

    @Override
    public int getViewTypeCount() {
        // Matches the two constants below; ListView recycles views per type, so a pinned row is
        // never handed a TopicCell and the reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the position falls inside the pinned section.
        int topSize = mTopTopic == null ? 0 : mTopTopic.size();
        if (position < topSize) {
            return VIEW_TYPE_TOP_TOPIC;
        }
        return VIEW_TYPE_TOPIC;
    }

    /**
     * 置顶话题
     */
    private class TopHolder {
        /**
         * Views are looked up once at inflation and reused when the ListView hands the row back.
         */
        private TextView topName;
        private View innerDivide;
        public View bottomDivide;
    }

    /**
     * 添加话题
     */
    public void insertHeadBean(TopicEntity bean) {
        // Removing first moves an entry that is already present to the front instead of showing it
        // twice.
        mTopTopic.remove(bean);
        mTopTopic.add(0, bean);
        notifyDataSetChanged();
    }

    /**
     * A recycled view already carries its TopHolder as its tag, so only a null convertView is
     * inflated.
     */
    private View setTopTopic(int position, View convertView, ViewGroup parent) {
        TopHolder topHolder;
        if (convertView == null) {
            topHolder = new TopHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_community_toptopic, parent, false);
            topHolder.topName = (TextView) convertView.findViewById(R.id.tv_topic_name);
            topHolder.innerDivide = convertView.findViewById(R.id.item_divide_inner);
            topHolder.bottomDivide = convertView.findViewById(R.id.item_divide_bottom);
            convertView.setTag(topHolder);
        }
        else {
            topHolder = (TopHolder) convertView.getTag();
        }
        TopicEntity bean = getItem(position);
        if (topHolder != null) {
            topHolder.topName.setText(SmileUtils.getSmiledText(bean.getfTopTopicTitle()));
            // Only the last pinned row shows the bottom divider; with 3 pinned topics, positions 0
            // and 1 show the inner divider and position 2 shows the bottom one.
            int len = mTopTopic.size() - 1;
            if (position != len) {
                topHolder.bottomDivide.setVisibility(View.GONE);
                topHolder.innerDivide.setVisibility(View.VISIBLE);
            } else if (position == len) { // 最后一行，不显示内部分割线
                topHolder.innerDivide.setVisibility(View.GONE);
                topHolder.bottomDivide.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    public View getItemView(int position) {
        // Scans only the currently attached children of the parent saved in getView, so it
        // requires getView to have run and returns null for rows that are scrolled off screen.
        int count = mListView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mListView.getChildAt(i);
            // Pinned rows carry a TopHolder tag and are skipped.
            if (!(view.getTag() instanceof CommonTopicViewHolder)) continue;
            CommonTopicViewHolder viewHolder = (CommonTopicViewHolder) view.getTag();
            if (viewHolder == null) continue;
            if (position == viewHolder.mPosition) {
                return view;
            }
        }
        return null;
    }

    /*****************************子评论设置****************************************************/

    public class CommonTopicViewHolder {
        public  TopicCell mTopicCell;
        /**
         * Adapter position last bound into this cell; getItemView compares against it.
         */
        public int mPosition;

        public CommonTopicViewHolder(View view) {
            mTopicCell = (TopicCell) view;
        }
    }


    /**
     * 停止播放音频
     */
    public void replayBottomSound() {
        // Only clears the playing flag; no player is touched here.
        if (mPlayServiceIsPlaying) {
            mPlayServiceIsPlaying = false;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Saved so getItemView can search the visible rows later.
        mListView = parent;
        TopicEntity bean = null;
        int type = getItemViewType(position);
        switch (type) {
            case VIEW_TYPE_TOP_TOPIC:
                convertView = setTopTopic(position, convertView, parent);
                break;
            case VIEW_TYPE_TOPIC:
                CommonTopicViewHolder mHolder;
                if (convertView == null) {
                    // The constructor variant is chosen only when a new cell is built; a recycled
                    // cell keeps whichever variant it was created with.
                    if (mIndependentCommunityManager) {
                        topicCell = new TopicCell(mContext, true, this, this, mCallback, playListener, mIndependentCommunityManager);
                    } else {
                        topicCell = new TopicCell(mContext, true, this, this, mCallback, playListener);
                    }
                    convertView = topicCell;
                    mHolder = new CommonTopicViewHolder(convertView);
                    convertView.setTag(mHolder);
                } else {
                    mHolder = (CommonTopicViewHolder) convertView.getTag();
                }
                bean = getItem(position);
                // When no item is found, the row is returned without binding data or updating
                // mPosition.
                if (bean == null) {
                    break;
                }
                mHolder.mPosition = position;
                if (convertView instanceof TopicCell) {
                    // The first ordinary row, at position topSize, is bound with the flag true;
                    // with 2 pinned topics that is position 2.
                    if (position == mTopTopic.size()) {
                        mHolder.mTopicCell.setData(bean, mColumnId, position, true);
                    } else {
                        mHolder.mTopicCell.setData(bean, mColumnId, position, false);
                    }
                    // A fresh listener is set on every bind, so the cell always forwards audio
                    // events to the current playListener.
                    mHolder.mTopicCell.setOnTopicListener(new TopicCell.OnTopicListener() {
                        @Override
                        public void onAudioPlay(int position, ImageView imageView, boolean isChildAdapter,
                                                TopicEntity bean) {
                            playListener.onAudioPlay(position, imageView, isChildAdapter, bean);
                        }

                        @Override
                        public void onAudioStop() {
                            playListener.onAudioStop();
                        }
                    });
                }
                break;
        }
        return convertView;
    }


}

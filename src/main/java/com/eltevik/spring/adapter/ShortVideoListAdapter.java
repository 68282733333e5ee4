/*
 * Shows short videos as cards whose cover width is half the screen width less 6dp, with each
 * cover's height scaled to keep its aspect ratio. Each card also shows duration, title with emoji,
 * author avatar and name, and a like label. Tapping a card reports its position to the listener.
 * Tapping the like label checks login and sends a praise toggle through PraiseUtils. On success it
 * flips the item's praise flag and count in the shared list and redraws the label. The list is
 * kept by reference, so callers that change it must notify the adapter.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.FirstImageInfoBean;
import com.eltevik.spring.bean.VideoInfoBean;
import com.eltevik.spring.emoji.widget.SmileUtils;
import com.eltevik.spring.interfaces.OnItemClickListener;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.PraiseUtils;
import com.eltevik.spring.utils.blankj.ScreenUtils;
import com.eltevik.spring.utils.blankj.SizeUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.LoginUtils;

import java.util.List;

public class ShortVideoListAdapter extends RecyclerView.Adapter<ShortVideoListAdapter.VideoListViewHolder> {

    /**
     * Must be set before rows are bound, because a row's click handler is attached only if this is
     * non-null at bind time.
     */
    private OnItemClickListener onItemClickListener;
    private final List<VideoInfoBean> list;
    private final Context context;

    public ShortVideoListAdapter(List<VideoInfoBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public VideoListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_short_video_list, parent, false);
        return new VideoListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final VideoListViewHolder vh, final int position) {
        VideoInfoBean item = list.get(position);
        String fVideoFirstImage = item.getfVideoFirstImage();
        // The trimmed check also sends whitespace-only values to the placeholder branch instead of
        // the JSON parser.
        if (!TextUtils.isEmpty(fVideoFirstImage) && !TextUtils.isEmpty(fVideoFirstImage.trim())) {
            // The cover field holds JSON that is parsed for the image url and its pixel width and
            // height.
            FirstImageInfoBean firstImageInfoBean = JSON.parseObject(fVideoFirstImage, FirstImageInfoBean.class);
            ViewGroup.LayoutParams layoutParams = vh.iv_video.getLayoutParams();
            // Example: a 1080px-wide screen with 6dp = 18px gives width 531. A 720x1280 cover then
            // gets scale 531/720 = 0.7375 and height 944.
            int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(6)) / 2;
            float scale = (width + 0.0F) / firstImageInfoBean.getW();
            layoutParams.height = (int) (firstImageInfoBean.getH() * scale);
            layoutParams.width = width;
            vh.iv_video.setLayoutParams(layoutParams);
            LoadImageUtils.loadImage(vh.iv_video, firstImageInfoBean.getUrl(), R.drawable.placehold_other);
        } else {
            vh.iv_video.setImageResource(R.drawable.placehold_other);
        }
        // Duration is multiplied by 1000 because stringForTime takes milliseconds.
        vh.tv_time.setText(PlayerUtils.stringForTime(item.fVideoDuration * 1000));
        String fTextContent = item.fTextContent;
        // Empty text shows a fixed caption; otherwise the text is turned into a Spannable with
        // emoji images.
        vh.tv_title.setText(TextUtils.isEmpty(fTextContent) ? "分享视频" : SmileUtils.getSmiledText(fTextContent));

        LoadImageUtils.loadImage(vh.iv_author, item.fCreateUserPic, R.drawable.default_anchor);
        vh.tv_name.setText(item.fCreateUserName);

        setGoodState(item, vh.tv_like);

        if (onItemClickListener != null) {
            // The lambda captures the position at bind time, so a row moved without rebinding
            // reports its old index.
            vh.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(position));
        }

        vh.tv_like.setOnClickListener(v -> {
            // Disabled at once to stop repeat taps while the request runs. It is re-enabled on the
            // login failure path or when the callback gets a non-null result.
            vh.tv_like.setClickable(false);
            if (!LoginUtils.loginToDo(Utils.getApp(), false)) {
                ToastUtils.showCustomeShortToast("请先登录");
                vh.tv_like.setClickable(true);
                return;
            }
            PraiseUtils.videoPraise(item.isPraise, String.valueOf(item.fId), 1, back -> {
                // A null result returns before the label is re-enabled.
                if (back == null) return;
                vh.tv_like.setClickable(true);
                if (back.isSuccess()) {
                    // Example: liked with 12 likes becomes unliked with 11; unliked with 12
                    // becomes liked with 13.
                    int res = item.isPraise ? item.fLikeNum - 1 : item.fLikeNum + 1;
                    item.setPraise(!item.isPraise);
                    item.setfLikeNum(res);
                    setGoodState(item, vh.tv_like);
                }
            });
        });
    }

    /**
     * The icon reflects the praise flag. A zero count shows a fixed word in gray instead of "0";
     * any other count shows the number in the selected color.
     */
    private void setGoodState(VideoInfoBean item, TextView tv_good) {
        if (item.isPraise) {
            tv_good.setCompoundDrawablesWithIntrinsicBounds(R.drawable.topic_praise_2, 0, 0, 0);
        } else {
            tv_good.setCompoundDrawablesWithIntrinsicBounds(R.drawable.topic_praise_1, 0, 0, 0);
        }
        if (item.fLikeNum == 0) {
            tv_good.setText("赞");
            tv_good.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            tv_good.setText(String.valueOf(item.fLikeNum));
            tv_good.setTextColor(context.getResources().getColor(R.color.text_color_selected));
        }

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Fields are package-visible so the binding class can assign them; ButterKnife.bind fills them
     * when the holder is built.
     */
    public static class VideoListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_video)
        ImageView iv_video;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.iv_author)
        ImageView iv_author;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_like)
        TextView tv_like;

        public VideoListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

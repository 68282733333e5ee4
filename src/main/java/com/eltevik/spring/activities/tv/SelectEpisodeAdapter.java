/*
 * Binds replay ("huikan") entries into list rows, using the item_tv_column_episode layout. The
 * first row stands for the live broadcast when it has no replay URL: it shows a live badge and
 * hides the date. Every other row shows the day above the month, both taken from the entry's
 * present time. The row whose entry is flagged as playing gets a playing icon and the selected
 * text colour.
 */
package com.eltevik.spring.activities.tv;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.DateUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SelectEpisodeAdapter extends CommonAdapter<TvProgramBean.HuikanBean> {

    /**
     * Used only to look up colour resources when tinting the date text.
     */
    private final Context mContext;

    public SelectEpisodeAdapter(Context context, List<TvProgramBean.HuikanBean> datas) {
        super(context, R.layout.item_tv_column_episode, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, TvProgramBean.HuikanBean huikanBean, int position) {
        ImageView ivLiving = holder.getView(R.id.iv_tv_living);
        TextView tvTime = holder.getView(R.id.tv_column_time);

        // Only position 0 can become the live row. A null replay URL at any later position still
        // gets a date row. Each branch sets the visibility of both the badge and the status icon,
        // because recycled holders keep whatever the previous binding left.
        if (huikanBean.getFReplayUrl() == null && position == 0){
            ivLiving.setVisibility(View.VISIBLE);
            LoadImageUtils.loadImageDrawable(ivLiving, R.drawable.show_video_living);
            tvTime.setVisibility(View.GONE);
            holder.getView(R.id.iv_current_play_statue).setVisibility(View.GONE);
        }else {
            ivLiving.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);

            // DateUtil extracts the month and day from this string, so its format must be one
            // DateUtil can parse.
            String startTime = huikanBean.getFPresentTime();
            int month = DateUtil.getMonth(startTime);
            int day = DateUtil.getDay(startTime);
            // Renders the day in a larger font, then a line break, then the month followed by 月.
            // For example, a present time in month 3 on day 15 shows "15" above "3月". The "\n" is
            // ordinary whitespace inside HTML; the <br/> is what makes the break.
            tvTime.setText(Html.fromHtml("<font size='30'>" + "<big>" + day + "</big>"
                    + "</font>" + "<br/>"
                    + "<font size='20'>" + "<small>" + "\n" + month + "月" + "</small>"
                    + "</font>"));

            ImageView ivPlayStatus = holder.getView(R.id.iv_current_play_statue);
            // Exactly one style is applied per non-live row, so a row that stops playing loses its
            // highlight when it is rebound.
            if (huikanBean.isPlaying()){
                ivPlayStatus.setVisibility(View.VISIBLE);
                LoadImageUtils.loadImageDrawable(ivPlayStatus, R.drawable.show_video_playing);
                tvTime.setTextColor(mContext.getResources().getColor(R.color.text_color_selected));
            }else {
                tvTime.setTextColor(mContext.getResources().getColor(R.color.main_text_color));
                ivPlayStatus.setVisibility(View.GONE);
            }

        }

    }
}

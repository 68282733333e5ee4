/*
 * Renders a row of navigation titles, one per ModulesBean, and reports taps by position to a
 * listener. Each bind shows the module's navigation name and uses the module's own text color when
 * it has one. The selected module gets bold text and a visible indicator image. The others get
 * normal text and have the indicator removed. Selection comes only from each bean's isSelected
 * flag, which this adapter reads but never sets.
 */
package com.eltevik.spring.activities.subject.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.subject.SpecialUtils;
import com.eltevik.spring.activities.subject.beans.ModulesBean;

import java.util.List;

public class ZhuanTiTitleAadpter extends RecyclerView.Adapter<ZhuanTiTitleAadpter.TestViewHolder> {
    private  List<ModulesBean> mModulesBeans;
    private String textColor;

    public ZhuanTiTitleAadpter(List<ModulesBean> modulesBeans, String textColor) {
        mModulesBeans = modulesBeans;
        this.textColor=textColor;
    }

    private static final String TAG = "ZhuanTiTitleAadpter";

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false);
        return new TestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TestViewHolder holder, int position) {
        String moduleTextColor = mModulesBeans.get(position).getTextColor();
        // With a null module color, the TextView keeps whatever color the recycled view already
        // had.
        if (moduleTextColor != null) {
            SpecialUtils.setTextColor(holder.mTextView, moduleTextColor);
        }
        // Both branches set the typeface and the indicator, so a recycled holder never keeps the
        // previous row's selected look.
        if (mModulesBeans.get(position).isSelected()) {
            holder.mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.mIvTitleSelect.setVisibility(View.VISIBLE);
        } else {
            holder.mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.mIvTitleSelect.setVisibility(View.GONE);
        }
        holder.mTextView.setText(mModulesBeans.get(position).getfNvaName());
        // The listener is called without a null check, so setTitleItemClickListener must run
        // before any title can be tapped.
        holder.itemView.setOnClickListener(v ->mTitleItemClickListener.titleItemClick(position));
    }

    @Override
    public int getItemCount() {
        return mModulesBeans.size();
    }

    static class TestViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTextView;
        private final ImageView mIvTitleSelect;

        public TestViewHolder(View view) {
            super(view);
            mTextView = view.findViewById(R.id.tv_title);
            mIvTitleSelect = view.findViewById(R.id.iv_special_select);
        }
    }

    /**
     * Stores the color and also writes it onto the first module, where onBindViewHolder picks it
     * up; the list must hold at least one module, or get(0) throws.
     */
    public void setTextColor(String textColor) {
        this.textColor = textColor;
        mModulesBeans.get(0).setTextColor(textColor);

    }

    /**
     * Receives the adapter position of the tapped title.
     */
    public interface TitleItemClickListener {
         void titleItemClick(int position);
    }
    private TitleItemClickListener mTitleItemClickListener;

    public void setTitleItemClickListener(TitleItemClickListener titleItemClickListener) {
        mTitleItemClickListener = titleItemClickListener;
    }
}

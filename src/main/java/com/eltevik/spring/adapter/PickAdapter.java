/*
 * Shows album parts as buttons with single selection: after a tap, exactly one AlbumPartBean is
 * checked. convert sets margins from the grid column, colors each button by its checked state, and
 * wires a click handler. On click the handler clears every item's flag, checks the tapped one,
 * redraws the list and then reports the choice through OnButtonClick. The listener starts as a
 * no-op, so clicks before setOnButtonClick have no outside effect beyond the selection change.
 */
package com.eltevik.spring.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.AlbumPartBean;
import com.eltevik.spring.utils.blankj.SizeUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import java8.util.stream.StreamSupport;

public class PickAdapter extends CommonAdapter<AlbumPartBean> {

    public interface OnButtonClick{
        void OnButtonClicked(AlbumPartBean albumPartBean);
    }
    /**
     * A no-op default, so the click handler calls it without a null check.
     */
    private OnButtonClick onBtnClick = albumPartBean -> {};


    /**
     * Used to read the span count. Margins depend on whether it is a GridLayoutManager.
     */
    private RecyclerView.LayoutManager layoutManager;

    public PickAdapter(Context context,RecyclerView.LayoutManager layoutManager, List datas) {
        super(context, R.layout.popwindow_album_detail_item, datas);
        this.layoutManager = layoutManager;
    }

    @Override
    protected void convert(ViewHolder holder, AlbumPartBean albumPartBean, int position) {
        // Every item except the last in each grid row gets a 21dp right margin. Example: with 3
        // spans, positions 0 and 1 get the margin and position 2 gets 0 because 3 % 3 is 0. With
        // any other layout manager the margin is always 0.
        if(layoutManager instanceof GridLayoutManager && (position+1)%((GridLayoutManager) layoutManager).getSpanCount()!=0){
            ((RecyclerView.LayoutParams) holder.getView(R.id.itemSb).getLayoutParams())
                    .rightMargin = SizeUtils.dp2px(21);
        }else{
            ((RecyclerView.LayoutParams) holder.getView(R.id.itemSb).getLayoutParams())
                    .rightMargin = 0;
        }
        ((RecyclerView.LayoutParams) holder.getView(R.id.itemSb).getLayoutParams())
                .bottomMargin = SizeUtils.dp2px(21);
        holder.setText(R.id.itemSb,albumPartBean.getText());
        SuperButton sb = holder.getView(R.id.itemSb);
        // Checked items use the bg_blue fill with white text. Unchecked items use bc_main_color
        // with main_text_color.
        if(albumPartBean.isChecked()){
            sb.setShapeSolidColor(mContext.getResources().getColor(R.color.bg_blue)).setUseShape();
            sb.setTextColor(mContext.getResources().getColor(R.color.white));
        }else{
            sb.setShapeSolidColor(mContext.getResources().getColor(R.color.bc_main_color)).setUseShape();
            sb.setTextColor(mContext.getResources().getColor(R.color.main_text_color));
        }
        // The flags are cleared over mDatas with a parallel stream. forEach returns only after
        // every item is done, so the tapped item is left as the only checked one.
        sb.setOnClickListener(v -> {
            //取消其他项的选中状态
            StreamSupport.stream(mDatas)
                    .parallel()
                    .forEach(b -> {b.setChecked(false);});
            albumPartBean.setChecked(true);
            // A full refresh is needed so the button that was checked before is recolored too.
            notifyDataSetChanged();
            // Called after the redraw is queued, with the tapped bean.
            onBtnClick.OnButtonClicked(albumPartBean);
        });
    }



    public void setOnButtonClick(OnButtonClick onBtnClick){
        this.onBtnClick = onBtnClick;
    }
}

/*
 * Binds SoundBookBean albums into rows of a layout chosen by the caller. That layout must contain
 * the icon, albumName, albumIntroduct, playTime and times views. Each row shows a cover, name,
 * introduction, formatted play count, and a sound count next to an album icon.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.SoundBookBean;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.NumberUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SoundBookAdapter extends CommonAdapter<SoundBookBean> {

    public SoundBookAdapter(Context context, int layoutId, List<SoundBookBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SoundBookBean bookBean, int position) {
        ImageView imageView = holder.getView(R.id.icon);
        LoadImageUtils.loadImage(imageView,bookBean.getFPicture(), R.drawable.placehold_portrait);
        holder.setText(R.id.albumName,bookBean.getFName());
        holder.setText(R.id.albumIntroduct,bookBean.getFBriefIntroduction());
        holder.setText(R.id.playTime,NumberUtils.getNumberFormatCharacter(bookBean.getFPlayNum()));
        TextView soundCountTv = holder.getView(R.id.times);
        Drawable albumIcon = mContext.getResources().getDrawable(R.drawable.find_icon_alubm);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
        // size first. Without this the icon would have no drawable area.
        albumIcon.setBounds(0, 0, albumIcon.getMinimumWidth(), albumIcon.getMinimumHeight());
        soundCountTv.setCompoundDrawables(albumIcon, null, null, null);
        // String concatenation turns the sound count into text before it is set.
        holder.setText(R.id.times,""+bookBean.getFSoundNum());
    }
}

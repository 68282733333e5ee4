/*
 * Binds album type beans into album_type_item rows of a RecyclerView, showing a cover, name, sound
 * count and formatted play count for each. The adapter registers itself as its own item click
 * listener, and a tapped row opens the album detail screen for that album.
 */
package com.eltevik.spring.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.AlbumDetailActivity;
import com.eltevik.spring.activities.AlbumTypeActivity;
import com.eltevik.spring.bean.AlbumTypeBean;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.NumberUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class AlbumTypeAdapter extends CommonAdapter<AlbumTypeBean> implements MultiItemTypeAdapter.OnItemClickListener {


    public AlbumTypeAdapter(AlbumTypeActivity activity, ArrayList<AlbumTypeBean> list) {
        super(activity, R.layout.album_type_item,list);
        // Registering itself means the base adapter routes row taps to onItemClick below.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(ViewHolder holder, AlbumTypeBean albumTypeBean, int position) {
        LoadImageUtils.loadImage((ImageView) holder.getView(R.id.icon),albumTypeBean.getFPicture(), R.drawable.placehold_sound);
        holder.setText(R.id.albumName,albumTypeBean.getFName());
        // Appending an empty string turns the count into a String for setText.
        holder.setText(R.id.times,albumTypeBean.getFSoundNum()+"");
        holder.setText(R.id.playTime, NumberUtils.getNumberFormatCharacter(albumTypeBean.getFPlayNum()));
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
       // position indexes mDatas, the list given to the constructor, so the detail screen opens
       // with that row's FId.
       AlbumDetailActivity.open( mDatas.get(position).getFId());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}

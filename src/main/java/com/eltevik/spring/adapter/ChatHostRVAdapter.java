/*
 * Shows the hosts of a chat room as avatar, name and a follow icon that appears only for hosts not
 * yet liked. Item sizes switch between two sets depending on the BigTextUtils large-text setting.
 * Tapping the avatar opens the host's home page. Tapping the icon sends updateLike through
 * Retrofit on the io scheduler and handles the reply on the main thread, where success hides the
 * icon and marks the bean liked. notifyDataSetChanged(List) swaps in a new list and redraws every
 * item.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.CircleImageView;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.BigTextUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.ViewParamsUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/** 聊天室主播列表适配器 */
public class ChatHostRVAdapter extends RecyclerView.Adapter<ChatHostRVAdapter.MyViewHolder>{

    /**
     * Holds only the most recently inflated item view; each onCreateViewHolder call overwrites it.
     */
    public View mView;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<UserHostBean> mList;

    public ChatHostRVAdapter(List<UserHostBean> mList, Context context) {
        this.mList = mList;
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item root's own layout_width and layout_height are not
        // applied.
        mView = layoutInflater.inflate(R.layout.item_chat_host,null);
        MyViewHolder myViewHolder = new MyViewHolder(mView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Stays null when there is no list entry to show, so that item's avatar tap passes null to
        // open.
        String hostId = null;
        // A null list still yields one item, because getItemCount returns 1. That item takes the
        // else branch and shows only a hidden follow icon. An empty list yields zero items, so
        // this method is not called.
        if (mList!=null&&mList.size()>0) {
            UserHostBean userHostBean = mList.get(position);
            holder.tvLiveHostName.setText(userHostBean.getFHostName());
            // Visibility is set in both branches because holders are recycled between hosts.
            if (userHostBean.isIsLike()) {
                holder.ivLiveFocuseHost.setVisibility(View.GONE);
            }else {
                holder.ivLiveFocuseHost.setVisibility(View.VISIBLE);
            }
            String imgIcon = userHostBean.getImgIcon();
            hostId = userHostBean.getFHostId();
            if (!TextUtils.isEmpty(imgIcon)) {
                LoadImageUtils.imageCenterCropDontAni(holder.hostAvatar, imgIcon, R.drawable.default_anchor);
            } else {
                holder.hostAvatar.setImageResource(R.drawable.default_anchor);
            }
            // Large-text mode uses 90-unit avatar dimensions, 14sp names and a different follow
            // drawable. Otherwise the avatar uses 66 units, names use 10sp, and the icon uses the
            // regular drawable. setTextSize(float) takes sp.
            if (BigTextUtils.getmTextInstance().getBigText()) {
                ViewParamsUtils.setViewParams(holder.hostAvatar,R.dimen.qb_px_90,R.dimen.qb_px_90);
                holder.tvLiveHostName.setTextSize(14);
                holder.ivLiveFocuseHost.setImageResource(R.drawable.radio_live_concern_t);
            }else {
                ViewParamsUtils.setViewParams(holder.hostAvatar,R.dimen.qb_px_66,R.dimen.qb_px_66);
                holder.tvLiveHostName.setTextSize(10);
                holder.ivLiveFocuseHost.setImageResource(R.drawable.ic_unfocused_whitefont_);
            }

        }else {
            holder.ivLiveFocuseHost.setVisibility(View.GONE);
        }
        // The position is captured at bind time, and focusHost reads mList at that index when the
        // icon is tapped.
        holder.ivLiveFocuseHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusHost(position,v);
            }
        });

        // Copied into a local that is not reassigned, so the anonymous listener can capture it.
        String finalHostId = hostId;
        holder.hostAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomePageActivity.open(finalHostId);
            }
        });
    }

    /**
     * 关注和取消关注
     * @param position
     */
    private void focusHost(int position, View v) {

        // Sends a like update from the logged-in user for the host at this position. On success
        // the tapped button is hidden and the bean is marked liked. On failure the error message
        // is shown.
        LoginUserEntity loginUser = LoginUserUtil.getLoginUser();

        // The request sends the host id as starid, the logged-in user's id as userid, and a fixed
        // os value of "1".
        HashMap<String, String> map = new HashMap<>();
        map.put("starid", mList.get(position).getFHostId());
        map.put("userid", loginUser.getUser_id());
        map.put("os", "1");


        // The call runs on the io scheduler, while results are delivered on the main thread
        // because they touch views and show toasts.
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .updateLike(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean bean) {
                        // A response that is not successful changes nothing and shows no message.
                        if (bean.isSuccess()) {
                            ToastUtils.showCustomeShortToast("关注成功");
                            //更新界面
                            v.setVisibility(View.GONE);
                            // Marking the bean liked keeps the icon hidden when the item is bound
                            // again, since binding hides it for liked hosts.
                            mList.get(position).setIsLike(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showCustomeShortToast(e.getMessage());
                    }
                });
    }

    @Override
    public int getItemCount() {
        // Returns 1 when the list is null, so one placeholder item is drawn instead of an empty
        // list.
        return mList==null?1:mList.size();
    }

    /**
     * Replaces the held list reference, then calls the inherited no-argument notifyDataSetChanged
     * so every item is rebound from the new list.
     */
    public void notifyDataSetChanged(List<UserHostBean> hostEntityList) {
        this.mList = hostEntityList;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_live_focuse_host)
        ImageView ivLiveFocuseHost;


        @BindView(R.id.host_avatar)
        CircleImageView hostAvatar;
        @BindView(R.id.tv_live_host_name)
        TextView tvLiveHostName;

        /**
         * ButterKnife.bind fills the three annotated fields from the item view.
         */
        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}

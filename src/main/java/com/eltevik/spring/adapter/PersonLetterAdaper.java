package com.eltevik.spring.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.Dynamic;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonLetterAdaper extends CommonAdapter<V2TIMConversation> {
    public PersonLetterAdaper(Context context, int layoutId, List<V2TIMConversation> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, V2TIMConversation bean, int position) {
        updateItem(holder,bean);
    }

    /**
     * Shared by the full bind and the payload bind, so both paths redraw the whole row.
     */
    private void updateItem(ViewHolder holder,V2TIMConversation bean){
        int unreadnum = bean.getUnreadCount();
        // Unread messages replace the arrow with a count badge. Counts of 100 or more show "..."
        // instead of the number, so 99 shows "99".
        if (unreadnum>0){
            TextView tvRedMsgNum = holder.getView(R.id.iv_red_cricle_msg);
            holder.getView(R.id.iv_arrow_msg).setVisibility(View.GONE);
            tvRedMsgNum.setVisibility(View.VISIBLE);
            if (unreadnum>=100){
                tvRedMsgNum.setText("...");
            }else {
                tvRedMsgNum.setText(unreadnum+"");
            }
        }else {
            ImageView ivarrow = holder.getView(R.id.iv_arrow_msg);
            ivarrow.setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_red_cricle_msg).setVisibility(View.GONE);
        }
        V2TIMMessage msg = bean.getLastMessage();
        // Name, icon, time and preview are filled only when the conversation has a last message.
        if (msg!=null){
            String userid = bean.getUserID();
            ArrayList<String> array = new ArrayList<>();
            array.add(userid);
            // The profile lookup is asynchronous. Title and icon are set in the callback, after
            // the rest of the row is already bound.
            V2TIMManager.getInstance().getUsersInfo(array, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                @Override
                public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                    // Only one user ID was requested, so the first entry is the one of interest.
                    V2TIMUserFullInfo info = v2TIMUserFullInfos.get(0);
                    String nickName = info.getNickName();
                    String faceurl = info.getFaceUrl();
                    holder.setText(R.id.tv_title_name,nickName);
                    // An IllegalArgumentException from the image load is caught and logged, so it
                    // does not crash the callback.
                    try {
                        LoadImageUtils.imageDontAni((ImageView) holder.getView(R.id.iv_msg_icon),faceurl,R.drawable.default_anchor);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                // On failure the title and icon keep whatever they showed before.
                @Override
                public void onError(int code, String desc) {

                }
            });
            holder.getView(R.id.tv_msg_time).setVisibility(View.VISIBLE);
            // The message timestamp is multiplied by 1000 and passed as a string. A value of 1,700
            // becomes "1700000".
            holder.setText(R.id.tv_msg_time, Dynamic.formatCommentReleaseTime(new Date(),msg.getTimestamp()*1000+""));
            // 1: 文本消息, 3: 图片消息
            switch (msg.getElemType()){
                case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                    holder.setText(R.id.tv_msg_dec, msg.getTextElem().getText());
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                    holder.setText(R.id.tv_msg_dec, "[图片]");
                    break;
                // Other message types leave the preview text unchanged.
                default:
                    break;
            }

        }
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else {
            updateItem(holder,mDatas.get(position));
        }
    }
}

/*
 * ItemViewDelegate for a multi-type message list that draws revoked messages. A letter is handled
 * here when isHasRevoke() is true, and an error is logged if its TIMMessage was never set. The
 * notice reads differently for the user's own messages and for others' messages, where the
 * sender's nickname comes first. Its text size follows the app-wide large-text setting.
 */
package com.eltevik.spring.adapter;

import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.PersonLetter;
import com.eltevik.spring.utils.blankj.LogUtils;
import com.eltevik.spring.utils.tool.BigTextUtils;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RevokeMessageItemView implements ItemViewDelegate<PersonLetter> {



    @Override
    public boolean isForViewType(PersonLetter personLetter, int position) {
        // Only logs; the letter is still matched on its revoke flag, and convert will fail if the
        // message is still null.
        if(personLetter.getTIMMessage() == null){
            LogUtils.e("PersonLetter-->"+personLetter.toString()+"需要调用setTIMMessage设置TimMessage方法");
        }
        return   personLetter.isHasRevoke();
    }

    @Override
    public void convert(ViewHolder holder, PersonLetter personLetter, int position) {
        TextView revokeMessageTv= (TextView) holder.getView(R.id.revokeMessageTv);
        // isSelf() on the attached message picks the own-message wording or the nickname-prefixed
        // one.
        if(personLetter.getTIMMessage().isSelf()){
         revokeMessageTv.setText("您撤回了一条消息");
        }else{
            revokeMessageTv.setText(personLetter.getNickName()+"撤回了一条消息");
        }
        // 21 when large text is on, 14 otherwise; both are set each time so a recycled row takes
        // the current setting.
        if (BigTextUtils.getmTextInstance().getBigText()){
            revokeMessageTv.setTextSize(21);
        }else{
            revokeMessageTv.setTextSize(14);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.revoke_message;
    }

    /**
     * Group member list supplied through setAdminList; null until set.
     */
    private List<V2TIMGroupMemberFullInfo> adminList;

    public List<V2TIMGroupMemberFullInfo> getAdminList() {
        return adminList;
    }

    public void setAdminList(List<V2TIMGroupMemberFullInfo> adminList) {
        this.adminList = adminList;
    }
}

/*
 * Shows an action menu for one entry in a comment record list, using LVDialogFragment's list and
 * adapter. The factory stores the CommentListBean, its row position and a record type, and
 * onCreateView unpacks the inner comment. The details, reply and copy entries are always listed,
 * and delete is added only when the type equals CommentRecordFragment.TYPE_SEND. Reply is handed
 * to a CommentMenuReplyListener. A successful delete removes the row through a CommentListAdapter,
 * and both are attached through setters.
 */
package com.eltevik.spring.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.CommentListBean;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.interfaces.CreateComment;
import com.eltevik.spring.message.CommentListAdapter;
import com.eltevik.spring.message.CommentRecordFragment;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.CommentPraiseRecordUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentDialogReciveMenuFragment extends LVDialogFragment {
    /**
     * Argument keys written by getInstance and read back in onCreateView.
     */
    public static final String COMMENT_BEAN = "CommentBean";
    public static final String COMMENT_POSITION = "CommentPosition";
    public static final String COMMENT_TYPE = "CommentType";
    private CommentListBean mCommentListBean;
    /**
     * Inner comment of mCommentListBean; it stays null when no bean was passed.
     */
    private CommentListBean.CommentBean mCommentBean;
    CommentListAdapter mChildAdapter;
    private CreateComment creatCommentListener;

    private CommentMenuReplyListener mCommentMenuReplyListener;

    public static CommentDialogReciveMenuFragment getInstance(int position, int commentType, CommentListBean bean ){
        CommentDialogReciveMenuFragment dialog = new CommentDialogReciveMenuFragment();
        Bundle args = new Bundle();
        args.putSerializable(COMMENT_BEAN,bean);
        args.putInt(COMMENT_POSITION,position);
        args.putInt(COMMENT_TYPE,commentType);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        Bundle args =getArguments();
        // Row in the record list; it is used for reply and for removing the row after a delete,
        // and defaults to 0 if missing.
        int commentPostion = args.getInt(COMMENT_POSITION);
        mCommentListBean = (CommentListBean) args.getSerializable(COMMENT_BEAN);
        if(mCommentListBean!=null) {
            mCommentBean = mCommentListBean.getComment();
        }

        // Record type; any value other than TYPE_SEND, including the default 0, leaves out the
        // delete entry.
        int type = args.getInt(COMMENT_TYPE);

        List<String> arrayList = new ArrayList();
        LoginUserEntity loginUser = LoginUserUtil.getLoginUser(SpringApplication.getAppContext());
        arrayList.add("查看评论详情");
        arrayList.add("回复");
        arrayList.add("拷贝");

        // Appended last, so in a sent-records menu delete is position 3.
        if(type == CommentRecordFragment.TYPE_SEND) {
            arrayList.add("删除");
        }

        arrayAdapter.addAll(arrayList);
        listView.setOnItemClickListener((parent,view1, position, id) -> {
            // The switch matches on label text; there is no default branch, so any other label
            // just falls through to dismiss.
            switch (arrayAdapter.getItem(position)) {
                case "查看评论详情":
                    // Opens the detail view through CommentPraiseRecordUtils using the wrapped
                    // comment.
                    CommentPraiseRecordUtils.commentJump(mCommentListBean.getComment());
                    break;
                case "回复":
                    if(mCommentMenuReplyListener!=null) {
                        // Passes the entry's row in the record list, which commentReply reads.
                        mCommentMenuReplyListener.commentReply(commentPostion);
                    }
                    break;
                case "拷贝":
                    copyCommentContent();
                    break;
                case "删除":
                    // This only opens a confirmation, or returns early; the request follows the
                    // user's confirmation.
                    deleteComment(parent,loginUser,commentPostion);
                    break;
            }
            // Closes the menu after every choice.
            dismiss();
        });

        return view;
    }

    /**
     * Copies the wrapped comment's text, using the legacy text clipboard below API 11 and a
     * plain-text clip with a null label from API 11 on.
     */
    private void copyCommentContent() {
        String content = "";
        content=mCommentListBean.getComment().getFContent();
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content);
        } else {
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null, content));
        }
        Toast.makeText(SpringApplication.getAppContext(),"内容复制到剪贴板上了~", Toast.LENGTH_SHORT).show();
    }

    private void deleteComment(AdapterView<?> parent, LoginUserEntity mUser, int position) {
        // With no comment id there is nothing to delete, so no confirmation is shown and no
        // request is sent.
        if(  mCommentBean.getFId() == null){
            return ;
        }
        DialogUtil.CommonDialogSureListener(parent.getContext(), "提示", "确认删除此评论吗？", () -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("userid", mUser.getUser_id());
            map.put("commentid", mCommentBean.getFId());
            // Sends delComment with the user id and comment id on the io scheduler and handles the
            // result on the main thread.
            RetrofitManager.getInstance().create(RetrofitInterface.class).delComment(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<CommonResonseBean>() {
                        @Override
                        public void onSuccess(CommonResonseBean model) {
                            if (model.isSuccess()) {
                                ToastUtils.showCustomeShortToast("删除成功");
                                // The row is removed only on reported success and only if an
                                // adapter was attached.
                                if(mChildAdapter!=null){
                                    mChildAdapter.deleteItem(position);
                                }
                            }
                        }
                    });
        });
    }

    /**
     * Adapter whose row at the stored position is removed after a successful delete.
     */
    public void setAdapter(CommentListAdapter mChildAdapter){
        this.mChildAdapter = mChildAdapter;
    }


    /**
     * Without this listener, the reply entry only closes the menu.
     */
    public void setCommentReplyMenuClick(CommentMenuReplyListener commentMenuReplyListener){
        mCommentMenuReplyListener = commentMenuReplyListener;
    }

    /**
     * Receives the record list row of the entry to reply to.
     */
    public interface CommentMenuReplyListener{
        /**
         * Called before the menu dismisses, with the position exactly as given to getInstance.
         */
        void commentReply(int position);
    }
}

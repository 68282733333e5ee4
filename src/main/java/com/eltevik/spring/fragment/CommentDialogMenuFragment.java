/*
 * Shows a menu of actions for one topic comment or child comment, using the list and array adapter
 * inherited from LVDialogFragment. A factory stores the comment and its list index in the
 * arguments, and onCreateView reads them back. A null "type" marks the comment as top-level
 * (commentBean) and any non-null type marks it as a child (childCommentBean). Delete is listed
 * only for the comment's author or a manager of the current column, while reply, copy and report
 * are always listed. The setters must be called before an entry is tapped, because the reply
 * choice and a successful delete reach the screen only through the listener and adapters they set.
 */
package com.eltevik.spring.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevik.spring.activities.ReportActivity;
import com.eltevik.spring.adapter.ChildCommentListAdapter;
import com.eltevik.spring.adapter.TopicCommentAdapter;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.TopicCommentEntity;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.interfaces.CreateComment;
import com.eltevik.spring.manager.DataManager;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentDialogMenuFragment extends LVDialogFragment {
    private TopicCommentEntity commentBean;
    private TopicCommentEntity childCommentBean;
    /**
     * Top-level list adapter; after a confirmed, successful delete its row at the argument index
     * is removed.
     */
    TopicCommentAdapter mAdapter;
    /**
     * Child list adapter; treated the same way as mAdapter on a successful delete, so if both are
     * set both remove that index.
     */
    ChildCommentListAdapter mChildAdapter;
    private CreateComment creatCommentListener;
    private EditText etTextContent;
    private ImageView sendBtn;
    private TextView tvInputNum;
    private String topicId;
    private String mType;

    private Dialog replyDialog;

    /**
     * No "type" is stored, so onCreateView treats bean as a top-level comment held in commentBean.
     */
    public static CommentDialogMenuFragment getInstance(TopicEntity topicEntity,TopicCommentEntity bean,int index){
        CommentDialogMenuFragment dialog = new CommentDialogMenuFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean",bean);
        args.putSerializable("topic_bean",topicEntity);
        args.putInt("index",index);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Any non-null type, even an empty string, makes onCreateView treat bean as a child comment
     * held in childCommentBean.
     */
    public static CommentDialogMenuFragment getInstance(String type,TopicEntity topicEntity,TopicCommentEntity bean,int index ){
        CommentDialogMenuFragment dialog = new CommentDialogMenuFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean",bean);
        args.putInt("index",index);
        args.putString("type",type);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        Bundle args =getArguments();
        // Passed unchanged to the reply listener and to deleteItem; getInt yields 0 if the key is
        // missing.
        int index = args.getInt("index");
        mType = args.getString("type");
        if(mType==null){
            commentBean = (TopicCommentEntity)args.getSerializable("bean");
        }else{
            childCommentBean = (TopicCommentEntity)args.getSerializable("bean");
        }
        List<String> arrayList = new ArrayList();
        // The manager flag is looked up by the current column id; the map can return null for an
        // unknown column, hence the null check below.
        String columnId= DataManager.columnMap.get("columnid");
        Boolean isManager = DataManager.managerMap.get(columnId);

        LoginUserEntity mUser = LoginUserUtil.getLoginUser(SpringApplication.getAppContext());
        if(mType==null){
            // Example: a user who is not the author, with no managerMap entry for the column, gets
            // isManager null, so no delete entry is added and the menu shows three entries.
            if(mUser.getUser_id().equals(commentBean.getFCreateUserid())||(isManager!=null&&isManager)) {
                arrayList.add("删除评论");
            }
        }else{
            if(mUser.getUser_id().equals(childCommentBean.getFCreateUserid())||(isManager!=null&&isManager)) {
                arrayList.add("删除评论");
            }
        }

        // These three are appended after the optional delete entry, so delete, when present, is
        // always position 0.
        arrayList.add("回复评论");
        arrayList.add("复制评论");
        arrayList.add("举报评论");
        arrayAdapter.addAll(arrayList);

        listView.setOnItemClickListener((parent,view1, position, id) -> {
            // The switch matches on the label text rather than the position, because every
            // action's position shifts by one depending on whether delete was added.
            switch (arrayAdapter.getItem(position)) {
                case "回复评论":
                    if(creatCommentListener!=null){
                        if(mType==null){
                            creatCommentListener.onCreateComment(commentBean,index);
                        }else{
                            creatCommentListener.onCreateComment(childCommentBean,index);
                        }
                    }
                    break;
                case "复制评论":
                    String content = "";
                    if(mType==null){
                        content=commentBean.getFContent();
                    }else{
                        content=childCommentBean.getFContent();
                    }
                    // Below API 11 only the legacy text clipboard exists; from 11 on, the text is
                    // set as a plain-text clip with a null label.
                    if (Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB) {
                        android.text.ClipboardManager cmb = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(content);
                    } else {
                        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText(null, content));
                    }
                    Toast.makeText(SpringApplication.getAppContext(),"内容复制到剪贴板上了~",Toast.LENGTH_SHORT).show();
                    break;
                case "举报评论":
                    // The report screen opens only when LoginUtils.loginToDo returns true.
                    if(LoginUtils.loginToDo(view1.getContext(),false)) {
                        ReportActivity.open(mType==null?commentBean.getFId():childCommentBean.getFId(),ReportActivity.TYPE_COMMENT);
                    }
                    break;
                case "删除评论":
                    // This only opens a confirmation; the request is sent from its confirm
                    // callback.
                    deleteComment(parent,mUser,index);
                    break;
                default:
                    break;

            }
            // Runs after every choice, including delete, whose confirmation was opened just
            // before.
            dismiss();;
        });
        return view;
    }

    /**
     * Builds a request map from the user id and the id of whichever comment is active, sends
     * delComment on the io scheduler and handles the reply on the main thread.
     */
    private void deleteComment(AdapterView<?> parent, LoginUserEntity mUser, int index) {
        DialogUtil.CommonDialogSureListener(parent.getContext(), "提示", "确认删除此评论吗？", () -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("userid", mUser.getUser_id());
            if(mType==null) {
                map.put("commentid", commentBean.getFId());
            }else{
                map.put("commentid", childCommentBean.getFId());
            }
            RetrofitManager.getInstance().create(RetrofitInterface.class).delComment(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<CommonResonseBean>() {
                        @Override
                        public void onSuccess(CommonResonseBean model) {
                            // Rows are removed only when the response reports success; otherwise
                            // the lists are left unchanged.
                            if (model.isSuccess()) {
                                ToastUtils.showCustomeShortToast("删除成功");
                                if(mAdapter!=null) {
                                    mAdapter.deleteItem(index);
                                }
                                if(mChildAdapter!=null) {
                                    mChildAdapter.deleteItem(index);
                                }
                            }
                        }
                    });
        });
    }

    /**
     * Overloaded with the child-adapter setter below; the argument's type decides which field is
     * set.
     */
    public void setAdapter(TopicCommentAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    /**
     * Receives the active comment and its index when the reply entry is chosen.
     */
    public void setCommentListener(CreateComment listener){
        this.creatCommentListener = listener;
    }

    public void setAdapter(ChildCommentListAdapter mChildAdapter){
        this.mChildAdapter = mChildAdapter;
    }

}

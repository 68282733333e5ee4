/*
 * Builds and runs a popup action menu for one inquiry. onCreate reads the inquiry id, creator id,
 * comment flag, review status, inquiry type and page type from the argument bundle, and
 * onCreateView turns them into a list of option labels for the inherited adapter. A tap goes
 * through one click listener to delete, toggle comments, cancel the collect, or report. The
 * network-backed actions report success through an optional listener, which must be set before the
 * user taps to receive the result codes.
 */
package com.eltevik.spring.activities.inquiries;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.eltevik.spring.activities.ReportActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.fragment.LVDialogFragment;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.CollectUtils;
import com.eltevik.spring.utils.CommentUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class InquiryDialogFragment extends LVDialogFragment {

    /**
     * 弹窗选项:取消收藏、删除、允许/禁止评论、投诉举报
     */
    public static final String TYPE_CANCEL_COLLECT = "取消收藏";
    public static final String TYPE_DELETE = "删除";
    public static final String TYPE_ALLOW_COMMENT = "允许评论";
    public static final String TYPE_BAN_COMMENT = "禁止评论";
    /**
     * Each label is both shown in the list and matched by the switch in itemClickListener, so all
     * five must stay distinct.
     */
    public static final String TYPE_REPORT = "投诉举报";

    public static final String COLLECT_INQUIRY_FRAGMENT = "CollectInquiryFragment";
    public static final String ARG_INQUIRY_ID = "INQUIRY_ID";
    public static final String ARG_CREATE_USER_ID = "CREATE_USER_ID";
    public static final String ARG_IS_ALLOW_COMMENT = "IS_ALLOW_COMMENT";
    public static final String ARG_CHECK_STATUS = "CHECK_STATUS";
    public static final String ARG_INQUIRY_TYPE = "INQUIRY_TYPE";
    private static final String ARG_PAGE_TYPE = "PAGE_TYPE";
    public static final String ARG_PAGE_NAME = "Page_name";

    /**
     * This factory omits the comment flag and review status, so onCreate reads false and 0 for
     * them; a status of 0 makes the comment toggle and report show only the "under review" toast.
     */
    public static InquiryDialogFragment newInstance(
            int inquiryID, int createUserID,
            int inquiryType, int pageType) {
        InquiryDialogFragment fragment =
                new InquiryDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INQUIRY_ID, inquiryID);
        args.putInt(ARG_CREATE_USER_ID, createUserID);
        args.putInt(ARG_INQUIRY_TYPE, inquiryType);
        args.putInt(ARG_PAGE_TYPE, pageType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Full factory carrying the comment flag and review status, which the comment toggle and
     * report options need to act.
     */
    public static InquiryDialogFragment newInstance(
            int inquiryID, int createUserID,
            boolean mIsAllowComment, int mCheckStatus,
            int inquiryType, int pageType) {
        InquiryDialogFragment fragment =
                new InquiryDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INQUIRY_ID, inquiryID);
        args.putInt(ARG_CREATE_USER_ID, createUserID);
        args.putBoolean(ARG_IS_ALLOW_COMMENT,mIsAllowComment);
        args.putInt(ARG_CHECK_STATUS, mCheckStatus);
        args.putInt(ARG_INQUIRY_TYPE, inquiryType);
        args.putInt(ARG_PAGE_TYPE, pageType);
        fragment.setArguments(args);
        return fragment;
    }

    private int inquiryID;
    private int createUserID;
    private boolean mIsAllowComment;
    private int mCheckStatus;
    private int mInquiryType;
    private int mPageType;
    private String mLoginUserID;
    public List<String> mDataList;//弹窗list

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every int stays 0 and the flag false, which selects page type 0.
        if (getArguments() != null) {
            inquiryID = getArguments().getInt(ARG_INQUIRY_ID);
            createUserID = getArguments().getInt(ARG_CREATE_USER_ID);
            mIsAllowComment = getArguments().getBoolean(ARG_IS_ALLOW_COMMENT);
            mCheckStatus = getArguments().getInt(ARG_CHECK_STATUS);
            mInquiryType = getArguments().getInt(ARG_INQUIRY_TYPE);
            mPageType = getArguments().getInt(ARG_PAGE_TYPE);
        }
        mDataList = new ArrayList<>();
        // The login user id is kept as text, so onCreateView compares it with createUserID turned
        // into a string.
        mLoginUserID = LoginUserUtil.getLoginUser().getUser_id();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Page type 0 offers delete unconditionally. Page type 1 offers cancel-collect, and offers
        // delete only to the creator. Any other page type gets just report. For example, page type
        // 1, login id "42", creator 42, type 14 and comments allowed gives cancel-collect, delete,
        // ban comment, report.
        switch (mPageType) {
            case 0:
                mDataList.add(TYPE_DELETE);
                allowBanComment();
                break;
            case 1:
                mDataList.add(TYPE_CANCEL_COLLECT);

                if (mLoginUserID.equals(createUserID + "")) {
                    mDataList.add(TYPE_DELETE);
                }
                allowBanComment();
                break;
        }
        // Report is appended last for every page type.
        mDataList.add(TYPE_REPORT);
        // arrayAdapter and listView come from LVDialogFragment; the labels are copied into the
        // adapter once the list is complete.
        arrayAdapter.addAll(mDataList);
        listView.setOnItemClickListener(itemClickListener);
        return view;
    }

    /**
     * 添加允许/禁止评论选项
     */
    private void allowBanComment() {
        // Only inquiry type 14 gets a comment option, and it offers the opposite of the current
        // state: allowed shows ban, disallowed shows allow.
        switch (mInquiryType) {
            case 14:
                if (mIsAllowComment)
                    mDataList.add(TYPE_BAN_COMMENT);
                else
                    mDataList.add(TYPE_ALLOW_COMMENT);
                break;
        }
    }

    AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> {
        // The option is identified by its label text, not its position, because the set of labels
        // varies with page and inquiry type.
        String text = arrayAdapter.getItem(position);
        if (text == null)
            return;
        switch (text) {
            case TYPE_DELETE:
                deleteInquiryDialog();
                break;
            case TYPE_ALLOW_COMMENT:
            case TYPE_BAN_COMMENT:
                banAllowComment();
                break;
            case TYPE_CANCEL_COLLECT:
                collect();
                break;
            case TYPE_REPORT:
                report(view);
                break;
        }

    };

    /**
     * 允许禁止-评论
     */
    private void banAllowComment() {
        // Only status 1 performs the request; statuses 0 and 2 show a toast, and any other value
        // does nothing before dismissing.
        switch (mCheckStatus) {
            case 0:
                ToastUtils.showShort("审核中暂不允许此操作");
                break;
            case 1://审核通过
                // The current flag is passed so the request can switch it; on success listeners
                // receive code 1.
                CommentUtils.commentInquiry(mIsAllowComment, inquiryID, mInquiryType, bean -> {
                    if (bean.isSuccess())
                        itemClick(1);
                });
                break;
            case 2:
                ToastUtils.showShort("审核未通过不允许此操作");
                break;
        }
        // The dialog closes at once, before the asynchronous result arrives.
        dismiss();
    }

    /**
     * The login check runs first. The menu is dismissed before the confirmation dialog appears,
     * and the delete request is only sent when the user confirms.
     */
    protected void deleteInquiryDialog() {
        if (!LoginUserUtil.loginToDo())
            return;
        String id = LoginUserUtil.getLoginUser().getUser_id();

        dismiss();

        DialogUtils.showCancelYesDialog("确认删除吗?", "确认", v -> {
            // The request runs on the io scheduler and its result is delivered on the main thread,
            // where listeners receive code 2 and a success toast.
            RetrofitManager.getInstance().create(RetrofitInterface.class)
                    .deleteInquiry(id, mInquiryType, inquiryID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<CommonResonseBean>() {
                        @Override
                        public void onSuccess(CommonResonseBean commonResponse) {
                            if (commonResponse.isSuccess()) {
                                itemClick(2);
                                ToastUtils.showCustomeShortToast("删除成功");
                            }
                        }
                    });
            dismiss();
        });
    }

    /**
     * This follows the same status gate as the comment toggle, and the report screen also requires
     * login.
     */
    private void report(View view) {
        switch (mCheckStatus) {
            case 0:
                ToastUtils.showShort("审核中暂不允许此操作");
                break;
            case 1://审核通过
                if (LoginUtils.loginToDo(getActivity(), false)) {
                    Intent intent = new Intent(view.getContext(), ReportActivity.class);
                    // Type 15 reports the inquiry and type 14 reports an inquiry item; for other
                    // types the extra is not set.
                    if (mInquiryType == 15) {
                        intent.putExtra("objecttype", ReportActivity.TYPE_INQUIRY);
                    } else if (mInquiryType == 14) {
                        intent.putExtra("objecttype", ReportActivity.TYPE_INQUIRY_ITEM);
                    }
                    // The report screen receives the id as a string.
                    intent.putExtra("objid", inquiryID + "");
                    startActivity(intent);
                }
                break;
            case 2:
                ToastUtils.showShort("审核未通过不允许此操作");
                break;
        }
        dismiss();
    }

    /**
     * 取消收藏
     */
    private void collect() {
        // The true flag and the type, converted to a string, are passed to CollectUtils; on
        // success listeners receive code 0.
        CollectUtils.collect(inquiryID + "", true, mInquiryType + "", bean -> {
            if (bean.isSuccess())
                itemClick(0);
        });
        dismiss();
    }

    /**
     * Forwards a result code to the registered listener; nothing happens if none is set.
     */
    final void itemClick(int which) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.setOnItemClick(which);
        }
    }


    private OnItemClickListener mOnItemClickListener;//点击item监听

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * The which codes are 0 for cancel-collect, 1 for the comment toggle and 2 for delete.
     */
    public interface OnItemClickListener {
        void setOnItemClick(int which);
    }


}

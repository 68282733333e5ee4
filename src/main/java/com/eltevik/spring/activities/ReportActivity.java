/*
 * Lets a logged-in user report an object, given by an id and a type code passed as intent extras,
 * by checking reasons in a list and/or typing a note. onCreate checks login, builds the views,
 * then calls queryReportInfo to fetch reason texts for the object type. mReasons stays empty and
 * the send button stays disabled until that fetch succeeds. The ListView itself keeps the checked
 * positions, and both the adapter and onItemClick draw the check icons from it. submitData gathers
 * the checked reason texts and the note, then addReport posts them and closes the screen on
 * success.
 */
package com.eltevik.spring.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.ReportDataEntity;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.AppUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Compared in onActivityResult; any other request code, or any result that is not OK, resets
     * the remembered row's icon.
     */
    public static final int REQ_CODE_EDIT = 0;
    /**
     * Object type codes. Callers pass one of them to open, and queryReportInfo and addReport send
     * it unchanged as objtype.
     */
    public static final String TYPE_NEWS = "3";
    public static final String TYPE_REVIEW = "4";
    public static final String TYPE_TOPIC = "1";
    public static final String TYPE_VOICE = "2";
    public static final String TYPE_COLUMN = "0";
    public static final String TYPE_COMMENT = "7";
    public static final String TYPE_USER = "9";
    public static final String TYPE_INQUIRY_ITEM = "14";
    public static final String TYPE_INQUIRY = "15";


    private ViewHolder chosedViewHolder;

    EditText mEditReport;
    ListView mReportReasons;
    private ReportReasonAdapter mAdapter;
    private View sendBtn;
    private String mObjectId;
    private String mObjectType;


    CommonTitleBar titlebar;
    MultipleStatusView multipleStatusViewSmall;
    private StringBuilder mStringBuilder;
    private String editContent;
    private LoginUserEntity loginUser;

    /**
     * Starts from whatever activity ActivityUtils reports as topmost, so callers need no Context.
     * The extra keys objecttype and objid must match the keys read in onCreate.
     */
    public static void open(String objectId, String objectType) {
        Activity topActivity = ActivityUtils.getTopActivity();
        final Intent intent = new Intent(topActivity, ReportActivity.class);
        intent.putExtra("objecttype", objectType);
        intent.putExtra("objid", objectId);
        topActivity.startActivity(intent);
    }

    /**
     * Empty until queryReportInfo succeeds. The adapter, onItemClick and submitData all index into
     * it, and after loading its last entry is the "other" option.
     */
    private String[] mReasons = new String[]{
    };
    /**
     * Staging list: the server's descriptions plus a trailing "other" entry are appended here,
     * then copied into mReasons.
     */
    private final List<String> reportArray = new ArrayList<>();

    /**
     * Skips the last row, which shows no icon. For other rows it repaints the icon from the
     * ListView's checked state, which the ListView has already toggled before calling this.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != mReasons.length - 1) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            Boolean isChecked = mReportReasons.getCheckedItemPositions().get(position);
            if (isChecked) {
                viewHolder.status.setImageResource(R.drawable.ic_check_on_clip);
            } else {
                viewHolder.status.setImageResource(R.drawable.ic_check_off_grey);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than an OK answer to REQ_CODE_EDIT turns the remembered row's icon back
        // off and forgets that row.
        if (requestCode != REQ_CODE_EDIT || resultCode != RESULT_OK) {
            chosedViewHolder.status.setImageResource(R.drawable.ic_check_off_grey);
            chosedViewHolder = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Data loading happens in queryReportInfo, called from onCreate, so this base-class hook does
     * nothing here.
     */
    @Override
    protected void loadData(boolean isRefresh) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so a logged-out user is sent to login and the screen closes
        // without inflating its layout or querying reasons.
        if (LoginUserUtil.getLoginUser().isNeedLogin()) {
            ToastUtils.showCustomeShortToast("请先登录");
            LoginActivity.open();
            finish();
            return;
        }
        setContentView(R.layout.activity_report);
        initView();
        // A missing objid leaves mObjectId null, and addReport then returns without sending
        // anything.
        mObjectType = getIntent().getStringExtra("objecttype");
        mObjectId = getIntent().getStringExtra("objid");
        mAdapter = new ReportReasonAdapter();
        mReportReasons.setAdapter(mAdapter);
        mReportReasons.setOnItemClickListener(this);
        // Send stays disabled until the reasons load. If the query fails, it stays disabled.
        sendBtn.setEnabled(false);
        queryReportInfo();
    }

    private void initView() {
        titlebar = findViewById(R.id.titlebar);
        multipleStatusViewSmall = findViewById(R.id.multiple_status_view_small);
        initMultiPleStatusView(multipleStatusViewSmall);
        mReportReasons = findViewById(R.id.lv_report_reasons);
        mEditReport = findViewById(R.id.et_report_content);
        // The send button sits in the title bar's custom right view, so it is looked up there and
        // not in the activity layout.
        sendBtn = titlebar.getRightCustomView().findViewById(R.id.sendBtn);
        sendBtn.setOnClickListener(v -> {
            submitData();
        });
        titlebar.getLeftImageButton().setOnClickListener(v -> {
            finish();
        });
    }


    /**
     * Checks login again, since the session may have changed after onCreate.
     */
    private void submitData() {
        if (!LoginUtils.isSomeoneLogin(this)) {
            AppUtils.startActivity(this, LoginActivity.class);
            return;
        }
        editContent = mEditReport.getText().toString().trim();
        SparseBooleanArray checkedItemPositions = mReportReasons.getCheckedItemPositions();
        mStringBuilder = new StringBuilder();
        // The sparse array can keep positions that were checked and later unchecked, stored with
        // value false, so each entry's value is tested, not just its key. Example: with reasons
        // [A, B, C, other] and rows 0 and 2 checked, the builder ends up as "A,C,", trailing comma
        // included.
        for (int i = 0; i < checkedItemPositions.size(); i++) {
            if (checkedItemPositions.get(checkedItemPositions.keyAt(i))) {
                mStringBuilder.append(mReasons[checkedItemPositions.keyAt(i)]).append(",");
            }
        }
        // Refuses to send only when no reason is checked and the trimmed note is empty; either one
        // is enough.
        if (TextUtils.isEmpty(mStringBuilder) && TextUtils.isEmpty(editContent)) {
            ToastUtils.showCustomeShortToast("请选择举报的原因");
            return;
        }
        addReport();
    }

    private void queryReportInfo() {
        loginUser = LoginUserUtil.getLoginUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("objtype", mObjectType);
        // The request runs on an IO thread and its result is handled on the main thread, where the
        // views are updated.
        RetrofitManager.getInstance().create(RetrofitInterface.class).queryReportInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<ReportDataEntity>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<ReportDataEntity>> bean) {
                        // With data, the server's descriptions come first and a fixed "other"
                        // entry follows. With null data, a built-in list is used that also ends
                        // with "other", so the last-row rule holds in both cases.
                        if (bean.getData() != null) {
                            List<ReportDataEntity> data = bean.getData();
                            for (int i = 0; i < data.size(); i++) {
                                reportArray.add(data.get(i).getFReportDesc());
                            }
                            reportArray.add("其他");
                            mReasons = new String[reportArray.size()];
                            reportArray.toArray(mReasons);
                        } else {
                            mReasons = new String[]{"无法播放，播放无故暂停", "节目质量不高", "内容无版权", "收听中有杂音", "含有反动、欺诈、色情等内容",
                                    "配图违规、不美观", "其他"};
                        }
                        // Sending is enabled and the list redrawn only after mReasons has been
                        // filled.
                        sendBtn.setEnabled(true);
                        multipleStatusViewSmall.showContent();

                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        multipleStatusViewSmall.showError();
                    }
                });

    }

    /**
     * Sends userid, objid, objtype, the comma-joined reason texts as desc, and the note as
     * owndesc. The screen closes only when the response reports success.
     */
    private void addReport() {
        loginUser = LoginUserUtil.getLoginUser();
        if (mObjectId == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", loginUser.getUser_id());
        params.put("objid", mObjectId);
        params.put("objtype", mObjectType);
        params.put("desc", mStringBuilder.toString());
        params.put("owndesc", editContent);
        RetrofitManager.getInstance().create(RetrofitInterface.class).reportInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean bean) {
                        if (bean.isSuccess()) {
                            ToastUtils.showCustomeShortToast("谢谢您的反馈！");
                            ReportActivity.this.finish();
                        }
                    }
                });
    }

    /**
     * Reads mReasons directly, so replacing that array and calling notifyDataSetChanged is enough
     * to refresh the list.
     */
    private class ReportReasonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mReasons.length;
        }

        @Override
        public String getItem(int position) {
            return mReasons[position];
        }

        @Override
        public long getItemId(int position) {
            // Item ids are not used; every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new view and holder are built only when there is no view to recycle; otherwise the
            // holder stored in the view's tag is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(ReportActivity.this).inflate(R.layout.item_report, null);
                viewHolder.status = (ImageView) convertView.findViewById(R.id.iv_status);
                viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.title.setText(mReasons[position]);
            // The last reason ("other") shows no check icon
            if (position == mReasons.length - 1) {
                viewHolder.status.setVisibility(View.INVISIBLE);
            } else {
                // Visibility and icon are set on every call, because a recycled row may have been
                // the hidden last row or may show another position's check state.
                viewHolder.status.setVisibility(View.VISIBLE);
                viewHolder.status.setImageResource(mReportReasons.isItemChecked(position)
                        ? R.drawable.ic_check_on_clip : R.drawable.ic_check_off_grey);
            }

            return convertView;
        }
    }

    /**
     * Caches a row's title and icon views in the row's tag, so getView and onItemClick skip
     * findViewById.
     */
    static class ViewHolder {
        private TextView title;
        private ImageView status;
    }
}

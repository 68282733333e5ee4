/*
 * Shows album categories from the server in a four-column grid, under a title bar whose left
 * button goes back and beside four shortcut image buttons. onViewCreated binds the views and calls
 * initView, which builds the adapter over the shared mlist and starts loadData. loadData shows a
 * loading dialog and fetches the categories on an IO thread. It then sorts them by dictionary key
 * on the main thread and refills mlist in place. Tapping a grid item opens a per-category fragment
 * inside the host activity, which is cast to ProgramSortActivity, so the fragment only works
 * inside that activity.
 */
package com.eltevik.spring.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.LiveListActivity;
import com.eltevik.spring.activities.ProgramSortActivity;
import com.eltevik.spring.activities.wonderful.WonderfulActivity;
import com.eltevik.spring.adapter.ProgramCataAdapter;
import com.eltevik.spring.bean.AlbumCataGory;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.trello.rxlifecycle4.components.support.RxFragment;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 分类节目
 */
public class ProgramCataMainFragment extends RxFragment implements CommonTitleBar.OnTitleBarListener {
    private ImmersionBar mImmersionBar;
    private ProgramCataAdapter mAdapter;
    @BindView(R.id.rlv_program)
    RecyclerView recyclerView;
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    private Dialog dialog;
    /**
     * The single list the adapter was built over; it is cleared and refilled, never replaced, so
     * positions in click callbacks match what the adapter shows.
     */
    private List<AlbumCataGory> mlist;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pro_cata_main, container, false);
        return v;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only on API levels above KITKAT (20 and up): a transparent status bar with light text,
        // matching the transparent title bar set up in initView.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            mImmersionBar = ImmersionBar.with(getActivity());
            mImmersionBar.statusBarDarkFont(false);
            mImmersionBar.transparentStatusBar().init();
        }
        // Must run before initView, which dereferences titlebar and recyclerView.
        ButterKnife.bind(this, view);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        titlebar.getCenterTextView().setText("分类");
        titlebar.getLeftImageButton().setImageResource(R.drawable.radio_return_2);
        titlebar.getBottomLine().setVisibility(View.GONE);
        titlebar.getCenterTextView().setTextColor(getResources().getColor(R.color.white));
        titlebar.setStatusBarColor(R.color.transparent);
        titlebar.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Four items per row, so for example 10 categories lay out as rows of 4, 4 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        mlist = new ArrayList<>();
        mAdapter = new ProgramCataAdapter(getActivity(), R.layout.item_program_cata, mlist);
        recyclerView.setAdapter(mAdapter);
        loadData(false);

        titlebar.setListener(this);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // mlist holds the same sorted items the adapter displays, so the position indexes
                // it directly.
                AlbumCataGory item = mlist.get(position);
                ProgramCataFragment programCataFragment = ProgramCataFragment.newInstanse(item.getFDictionaryKey(), item.getFDictionaryValue());
                ((ProgramSortActivity) getActivity()).addFragment(programCataFragment, true);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    /**
     * Shortcut buttons: the second returns RESULT_OK with an empty intent and closes the host
     * activity, so a caller that started it for a result gets control back; the third and fourth
     * open other screens through their static open methods.
     */
    @OnClick({R.id.iv_program_1, R.id.iv_program_2, R.id.iv_program_3, R.id.iv_program_4})
    void onViewsClick(View view) {
        switch (view.getId()) {
            case R.id.iv_program_1:
                break;
            case R.id.iv_program_2:
                Intent intent1 = new Intent();
                getActivity().setResult(Activity.RESULT_OK, intent1);
                getActivity().finish();

                break;
            case R.id.iv_program_3:
                LiveListActivity.open();
                break;
            case R.id.iv_program_4:
                //精彩专题
                WonderfulActivity.open();

                break;
            default:
                break;
        }
    }

    /**
     * Each call creates a new loading dialog and replaces the list contents only on a non-null
     * response; the isRefresh argument is not read.
     */
    protected void loadData(boolean isRefresh) {
        showDialog("加载中...");
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getAlbumCatagory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<List<AlbumCataGory>>>() {

                    @Override
                    public void onSuccess(CommonResonseBean<List<AlbumCataGory>> bean) {
                        if (bean.getData() != null) {
                            List<AlbumCataGory> data = bean.getData();
                            // Ascending by dictionary key: keys 3, 1, 2 come out as 1, 2, 3,
                            // because the subtraction is negative when o1's key is smaller.
                            Collections.sort(data, new Comparator<AlbumCataGory>() {
                                @Override
                                public int compare(AlbumCataGory o1, AlbumCataGory o2) {
                                    return o1.getFDictionaryKey() - o2.getFDictionaryKey();
                                }
                            });
                            hideDialog();
                            mlist.clear();
                            mlist.addAll(data);
                            mAdapter.notifyDataSetChanged(mlist);
                        } else {
                            hideDialog();
                            ToastUtils.showShort("没有更多数据");
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        // The dialog is dismissed first, then CommonObserver's default failure
                        // handling runs and its result is returned unchanged.
                        hideDialog();
                        return super.onFailure(e);
                    }
                });
    }

    protected void showDialog(String msg) {
        // Stores the dialog so hideDialog can later dismiss the same instance.
        dialog = DialogUtil.customLoadingDialogWhiteInfo(getActivity(), msg);
        dialog.show();
    }

    protected void hideDialog() {
        // Does nothing when no dialog is showing; the reference is cleared after dismissal, so
        // repeated calls do no harm.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        // Title bar actions other than 2 are ignored.
        switch (action) {
            case 2: // left button
                getActivity().onBackPressed();
                break;
        }
    }
}

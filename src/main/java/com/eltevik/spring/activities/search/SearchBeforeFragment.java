/*
 * Shows the screen seen before a search runs: a horizontal list of hot keywords fetched from the
 * server, and a flow layout of the user's past search keywords. initView wires the views and opens
 * the preferences file, then starts the hot-keyword request and loads the saved history. mHisList
 * is the in-memory copy of the history. addHisSearch and deleteHisSearch change it, write it back
 * to SharedPreferences and rebuild the chips through initHisSearchView. Tapping a history chip
 * reports its full keyword to the listener set with setOnClickHotList.
 */
package com.eltevik.spring.activities.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.base.FlowLayoutAdapter;
import com.eltevik.spring.base.MyFlowLayout;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.HotSearchBean;
import com.eltevik.spring.fragment.core.LazyAndroidXFragment;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.SubStringByBytesUtils;
import com.eltevik.spring.utils.tool.SharedPreferenceUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchBeforeFragment extends LazyAndroidXFragment implements View.OnClickListener {

    private Context mContext;
    private TextView tvHisText;
    private ImageView ivHisRemove;
    private MyFlowLayout mFlowLayout;
    private RecyclerView rvList;
    /**
     * Full history keywords, newest first. Its indices match the chips built by initHisSearchView,
     * so a chip position maps straight back to a keyword.
     */
    private List<String> mHisList = new ArrayList<>();
    private SearchHotPageAdapter searchHotPageAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_before;
    }

    public static SearchBeforeFragment newInstance() {
        Bundle args = new Bundle();
        SearchBeforeFragment fragment = new SearchBeforeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = getContext();
        tvHisText = mView.findViewById(R.id.tv_seach_his_text);
        ivHisRemove = mView.findViewById(R.id.iv_remove_his);
        mFlowLayout = mView.findViewById(R.id.fl_his);
        rvList = mView.findViewById(R.id.rv_list);
        ivHisRemove.setOnClickListener(this);
        // Opened before getHistorySearch runs below, because that method and every later history
        // write read mHisSp.
        mHisSp=SpringApplication.getAppContext().getSharedPreferences("common_search_hislist",
                Context.MODE_PRIVATE);
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setHasFixedSize(true);
        rvList.addItemDecoration(new HorizontalItemDecoration(20,mContext));
        // The hot request completes asynchronously, while history is read synchronously from
        // preferences, so the history chips can appear before the hot list.
        getHotSearch();
        getHistorySearch();
    }

    private void getHotSearch(){
        // Runs the request on an IO thread and handles the result on the main thread.
        // SearchHotPageAdapter shows at most 30 entries, as three pages of ten. A null or empty
        // list leaves rvList without an adapter, so nothing is drawn there.
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getSearchKeywords("30")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<HotSearchBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<HotSearchBean>> listCommonResonseBean) {
                        List<HotSearchBean> list=listCommonResonseBean.getData();
                        if(list!=null&&list.size()>0){
                            Log.d("qqq","条数"+list.size());
                            searchHotPageAdapter=new SearchHotPageAdapter(mContext,list);
                            rvList.setAdapter(searchHotPageAdapter);
                        }
                    }
                });
    }

    interface OnClickHotList{
        public void onClick(String tag);
    }

    /**
     * Receives the full keyword when a history chip is tapped; while it is null, taps only log.
     */
    private OnClickHotList onClickHotList;

    public void setOnClickHotList(OnClickHotList onClickHotList) {
        this.onClickHotList = onClickHotList;
    }

    private SharedPreferences mHisSp;
    /**
     * Moves tag to the front of the history. Earlier copies are removed by a loop that runs from
     * the end, so a removal never shifts an index still to be visited: [b, a, b] plus b becomes
     * [b, a]. The list is then saved and redrawn.
     */
    public void addHisSearch(String tag){
        for(int i=mHisList.size()-1;i>-1;i--){
            if(mHisList.get(i).equals(tag)){
                mHisList.remove(i);
            }
        }
        mHisList.add(0,tag);
        // At 41 entries the loop removes indices 40 and 39 and leaves 39, so the stored list never
        // exceeds 40.
        if(null!=mHisList&&mHisList.size()>40){
            for (int i=mHisList.size()-1;i>38;i--){
                mHisList.remove(i);
            }
        }
        SharedPreferenceUtils.putListData(mHisSp,"common_search_hiskey",mHisList);
        initHisSearchView();
    }

    private void deleteHisSearch(){
        // clear() empties the whole common_search_hislist preferences file, not only the history
        // key. commit() writes synchronously before the chips are rebuilt.
        mHisSp.edit().clear().commit();
        mHisList.clear();
        initHisSearchView();
    }

    private void getHistorySearch(){
        List<String> mList;
        // Runs once per initView. The saved keywords are appended to mHisList, and
        // initHisSearchView below sets the final visibility from mHisList.
        mList = SharedPreferenceUtils.getListData(mHisSp, "common_search_hiskey", String.class);
        if(mList!=null&&mList.size()>0){
            tvHisText.setVisibility(View.VISIBLE);
            ivHisRemove.setVisibility(View.VISIBLE);
            mFlowLayout.setVisibility(View.VISIBLE);
            mHisList.addAll(mList);
        }else{
            tvHisText.setVisibility(View.GONE);
            ivHisRemove.setVisibility(View.GONE);
            mFlowLayout.setVisibility(View.GONE);
        }

        initHisSearchView();
    }

    /**
     * Rebuilds the flow layout from mHisList on every call. When the history is empty it hides the
     * title, the remove icon and the chips.
     */
    private void initHisSearchView(){
        if(null!=mHisList&&mHisList.size()>0){
            tvHisText.setVisibility(View.VISIBLE);
            ivHisRemove.setVisibility(View.VISIBLE);
            mFlowLayout.setVisibility(View.VISIBLE);
            int maxLength = 20;
            // shortened texts are only for display; mHisList keeps the full keywords
            List<String> showList = new ArrayList<>();
            for (int i=0;i<mHisList.size();i++){
                showList.add(SubStringByBytesUtils.subStrEndEllipsis(mHisList.get(i),maxLength,"gbk"));
            }
            FlowLayoutAdapter keyAdapter =  new FlowLayoutAdapter<String>(showList) {
                @Override
                public void bindDataToView(ViewHolder holder, int position, String s) {
                    holder.setText(R.id.tv_his_text,s);
                }

                @Override
                public void onItemClick(int position, String s) {
                    Log.d("qqq","点击"+position);
                    if(onClickHotList!=null){
                        // Uses mHisList.get(position) instead of s, so the listener gets the
                        // untruncated keyword.
                        onClickHotList.onClick(mHisList.get(position));
                    }
                }

                @Override
                public int getItemLayoutID(int position, String s) {
                    return R.layout.item_search_his;
                }
            };
            mFlowLayout.setAdapter(keyAdapter);
        }else{
            tvHisText.setVisibility(View.GONE);
            ivHisRemove.setVisibility(View.GONE);
            mFlowLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the remove-history icon is registered with this listener, in initView.
        switch (view.getId()){
            case R.id.iv_remove_his:
                deleteHisSearch();
                break;
        }
    }
}

/*
 * Lets the user reorder navigation channels by dragging and returns the new order to the caller.
 * It receives the currently shown order and the original order as string-list extras. It edits a
 * working copy in mChannelList through a drag-enabled adapter, and a default checkbox resets that
 * copy to the original order. The right title-bar text returns the adapter's channel names under
 * NOW_SHOW_LIST with RESULT_OK; the left button finishes without a result.
 */
package com.eltevik.spring.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.adapter.ChangeChannelAdapter;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.recycleviewutils.RecyclerItemTouchHelperCallBack;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;

public class ChannelOrderActivity extends BaseActivity {
    public static final String NOW_SHOW_LIST = "now_show_list";
    public static final String ORIGIN_ORDER_LIST = "origin_order_list";
    private CommonTitleBar titlebar;
    private ChangeChannelAdapter mChangeChannelAdapter;
    private CheckBox mCheckBox;
    private ArrayList<String> mNowShowList;
    private ArrayList<String> mOriginOrderList;
    /**
     * Working list owned by this activity and handed to the adapter; the reset checkbox refills it
     * in place.
     */
    private ArrayList<String> mChannelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_order);
        Intent intent = getIntent();
        if (intent != null) {
            mNowShowList = intent.getStringArrayListExtra(NOW_SHOW_LIST);
            mOriginOrderList = intent.getStringArrayListExtra(ORIGIN_ORDER_LIST);
        }
        initView();

    }

    private void initView() {
        titlebar = findViewById(R.id.titlebar);
        RecyclerView recyclerChannel = (RecyclerView) findViewById(R.id.recyclerChannel);
        recyclerChannel.setLayoutManager(new LinearLayoutManager(this));
        // The current order is shown if it is non-null and non-empty; otherwise the original order
        // is used, which must then be non-null.
        mChannelList = new ArrayList<>();
        //优先显示当前的频道顺序
        if (mNowShowList != null && mNowShowList.size() > 0) {
            mChannelList.addAll(mNowShowList);
        } else {
            //为空时显示原始顺序
            mChannelList.addAll(mOriginOrderList);
        }

        // The callback unchecks the default box when the adapter invokes it; it reads mCheckBox at
        // call time, so the box assigned further down must exist before any callback fires.
        mChangeChannelAdapter = new ChangeChannelAdapter(mChannelList, () -> {
            if (mCheckBox.isChecked()) {
                mCheckBox.setChecked(false);
            }
        });
        recyclerChannel.setAdapter(mChangeChannelAdapter);
        //实现拖拽
        RecyclerItemTouchHelperCallBack callback = new RecyclerItemTouchHelperCallBack(mChangeChannelAdapter);
        //可以上下拖动
        callback.setCanUpDownDrag(true);
        //不可以滑动删除
        callback.setCanSwipe(false);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerChannel);
        mCheckBox = (CheckBox) findViewById(R.id.checkboxDefault);
        mCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
            // Only checking resets the order; unchecking leaves the current list as it is.
            if (b) {
                mChannelList.clear();
                mChannelList.addAll(mOriginOrderList);
                mChangeChannelAdapter.notifyDataSetChanged();
            }
        });

        initTitleBar();

    }

    private void initTitleBar() {
        titlebar.getRightTextView().setOnClickListener(view -> {
            ArrayList<String> channelNames = mChangeChannelAdapter.getChannelNames();
            // A null list from the adapter leaves the screen open with no result set.
            if (channelNames != null) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra(NOW_SHOW_LIST, channelNames);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        titlebar.getCenterTextView().setText("导航设置");

        titlebar.getLeftImageButton().setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {

    }


}

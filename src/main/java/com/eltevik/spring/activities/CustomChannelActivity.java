/*
 * Lets the user reorder and select home tabs, which arrive as a `HomeTabItem` list in the
 * `tab_list` extra. The tabs are shown by a `ChannelView` under a single group whose first three
 * entries are fixed. `finishSelect()` runs when editing finishes, and when the title bar's right
 * button is pressed mid-edit. It rebuilds `myChannel` in the order the view reports, matching
 * entries by name, and saves it to preferences under `home_tab_list`. The right button then
 * finishes the screen and returns the updated list as `RESULT_OK` only when the view reports a
 * change.
 */
package com.eltevik.spring.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cheng.channel.Channel;
import com.cheng.channel.ChannelView;
import com.cheng.channel.ViewHolder;
import com.cheng.channel.adapter.BaseStyleAdapter;
import com.cheng.channel.adapter.ChannelListenerAdapter;
import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.HomeTabItem;
import com.eltevik.spring.utils.tool.SharedPreferenceUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CustomChannelActivity extends BaseActivity {
    private ChannelView channelView;

    /**
     * The caller's tab list. `finishSelect()` reorders it in place, and it is the list returned as
     * the result.
     */
    private List<HomeTabItem> myChannel;

    private SharedPreferences sp;
    private List<Channel> myChannelList;
    private List<Channel> otherChannelList;
    /**
     * Insertion-ordered, so groups are shown in the order they are put in. The `MyAdapter`
     * instance hands this same map to the view.
     */
    private LinkedHashMap<String, List<Channel>> data = new LinkedHashMap<>();//用于channelView的数据

    /**
     * True once an edit has been completed, so leaving does not run `finishSelect()` a second
     * time. It is reset when a new edit starts.
     */
    private boolean channelEditFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_channel);
        setSwipeBackEnable(false);
        channelView = findViewById(R.id.channelView);
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        myChannel = getIntent().getParcelableArrayListExtra("tab_list");
        sp = getSharedPreferences("common_sp", Context.MODE_PRIVATE);

        titleBar.getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the user leaves while still editing, the current order is applied and saved
                // first.
                if (!channelEditFinish) {
                    finishSelect();
                }
                // The result is set only on a change. Otherwise the activity finishes without
                // calling `setResult`, and Android then reports `RESULT_CANCELED` to the caller.
                if (channelView.isChange()) {
                    Intent intent = new Intent();
                    // Sends back the same list object that `finishSelect()` rebuilt, so it holds
                    // the new order.
                    intent.putParcelableArrayListExtra("tab_list", (ArrayList<? extends Parcelable>) myChannel);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
        initView();
    }

    @Override
    protected void loadData(boolean isRefresh) {

    }


    private void initView() {

        myChannelList = new ArrayList<>();
        otherChannelList = new ArrayList<>();
        // One `Channel` per tab, named by the tab's name and given its index. The names are the
        // only link back to the `HomeTabItem`s later on.
        for (int i = 0; i < myChannel.size(); i++) {
            String theme = myChannel.get(i).getfName();
            Channel channel = new Channel(theme, i);
            myChannelList.add(channel);
        }

        data.put("我的分类", myChannelList);

        // Per the adjacent comment, the first three channels stay fixed while editing.
        channelView.setChannelFixedCount(3);//固定前3个频道
        channelView.setStyleAdapter(new MyAdapter());
        channelView.setOnChannelListener(new ChannelListenerAdapter() {

            @Override
            public void channelItemClick(int position, Channel model) {
                //不编辑状态下的点击事件
                Log.i(TAG, position + ".." + model);
            }

            @Override
            public void channelEditStateItemClick(int position, Channel model) {
                //编辑状态下的点击事件
                Log.i(TAG + "EditState:", position + ".." + model);
            }

            @Override
            public void channelEditFinish(List<Channel> sortedList) {
                channelEditFinish = true;
                finishSelect();
            }

            @Override
            public void channelEditStart() {
                channelEditFinish = false;
            }
        });
    }

    /**
     * Builds each channel cell and switches the `iv` marker by state: hidden in normal mode, shown
     * with the select icon in edit mode, and shown for other channels. It leaves fixed and dragged
     * cells unchanged.
     */
    private class MyAdapter extends BaseStyleAdapter<MyAdapter.MyViewHolder> {
        @Override
        public MyViewHolder createStyleView(ViewGroup parent, String s) {
            View itemV = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_custom_channel, null);
            MyViewHolder vh = new MyViewHolder(itemV);
            vh.tv.setText(s);
            return vh;
        }

        @Override
        public LinkedHashMap<String, List<Channel>> getChannelData() {
            return data;
        }

        //正常状态的样式
        @Override
        public void setNormalStyle(MyViewHolder viewHolder) {
            viewHolder.iv.setVisibility(View.INVISIBLE);//只修改对应位置的辅助标签样式
        }

        //编辑状态的样式
        @Override
        public void setEditStyle(MyViewHolder vh) {
            vh.iv.setVisibility(View.VISIBLE);
            vh.iv.setImageResource(R.drawable.channel_select_icon);
        }

        //固定的(不可编辑的)的样式
        @Override
        public void setFixedStyle(MyViewHolder vh) {
        }

        //可编辑的其他频道的样式
        @Override
        public void setOtherChannelStyle(MyViewHolder vh) {
            vh.iv.setVisibility(View.VISIBLE);
        }

        //拖动中的样式
        @Override
        public void setFocusedStyle(MyViewHolder vh) {
        }

        class MyViewHolder extends ViewHolder {
            TextView tv;
            ImageView iv;

            public MyViewHolder(View view) {
                super(view);
                tv = (TextView) view.findViewById(R.id.tv_channel);
                iv = (ImageView) view.findViewById(R.id.iv_delete);
            }
        }

    }

    /**
     * Maps the view's channel order back to tab items by name. For tabs A, B, C, D and a view
     * order of A, B, D, C, `myChannel` becomes A, B, D, C. A name with no match is dropped, and a
     * repeated name always resolves to the first tab with that name.
     */
    private void finishSelect() {
        //添加选中的频道
        myChannelList.clear();
        myChannelList.addAll(channelView.getMyChannel());
        // Copies the tabs before clearing, so the originals can still be looked up while
        // `myChannel` is refilled.
        List<HomeTabItem> tempList = new ArrayList<>(myChannel);
        myChannel.clear();
        for (int i = 0; i < myChannelList.size(); i++) {
            for (int j = 0; j < tempList.size(); j++) {
                HomeTabItem homeTabItem = tempList.get(j);
                if (myChannelList.get(i).getChannelName().equals(homeTabItem.getfName())) {
                    myChannel.add(homeTabItem);
                    break;
                }
            }

        }


        // Saves the new order under `home_tab_list` in the `common_sp` preferences on every call,
        // whether or not the order changed.
        SharedPreferenceUtils.putListData(sp, "home_tab_list", myChannel);
    }

}

/*
 * Shows a tabbed pager of radio channels. onCreate requests the channel list on an io thread and
 * receives it on the main thread. On success it builds one titled page per channel, each a
 * ChannelHostFragment keyed by the channel id. The views it fills are bound in onCreateView and
 * unbound in onDestroyView, so the response handler must first check that a view exists. After the
 * tabs are attached, a posted reflective pass resizes each tab around a seventh of the screen
 * width.
 */
package com.eltevik.spring.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.eltevik.spring.R;
import com.eltevik.spring.adapter.CommonPagerAdapter;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.ChannelDataEntity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ScreenUtils;
import com.eltevik.spring.utils.blankj.SizeUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * @description    电台主持人Fragment
 */
public class RadioHostFragment extends Fragment {

    @BindView(R.id.titlebar)
    CommonTitleBar titleBar;
    @BindView(R.id.vp_radio_channel)
    ViewPager vpRadioChannel;
    @BindView(R.id.tab_radio)
    TabLayout tabRadio;
    Unbinder unbinder;

    private CommonPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      // The request starts before any view exists, so the result may arrive before, during or
      // after the view's lifetime.
      RetrofitInterface retrofitInterface =  RetrofitManager.getInstance().create(RetrofitInterface.class);
      retrofitInterface.QueryRadioMedia()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new CommonObserver<CommonResonseBean<List<ChannelDataEntity>>>(){

            @Override public void onSuccess(CommonResonseBean<List<ChannelDataEntity>> bean) {
              // getView() is null before onCreateView returns and after the view is destroyed; in
              // that case the response is dropped and not requested again.
              if (getView() == null) {
                return;
              }
              List<ChannelDataEntity> data = bean.getData();
              // A null or empty list leaves the pager without an adapter, so no tabs appear.
              if (data!=null && data.size()>0){
                ArrayList<String> title = new ArrayList<>();
                ArrayList<Fragment> list = new ArrayList<>();
                for (ChannelDataEntity datum : data) {
                  title.add(datum.getfName());
                  list.add(ChannelHostFragment.newInstance(datum.getfId()));
                }
                // The child fragment manager ties the page fragments to this fragment's lifecycle.
                adapter = new CommonPagerAdapter(RadioHostFragment.this.getChildFragmentManager());
                adapter.setData(title,list);
                vpRadioChannel.setAdapter(adapter);
                tabRadio.setupWithViewPager(vpRadioChannel);
                changetablayoutwidth(tabRadio);
              }

            }
          });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_radio_host,container,false);
        unbinder = ButterKnife.bind(this, view);

        //设置title
        ((BaseActivity)getActivity()).setTitleBar(titleBar,"电台主持人");
        return view;
    }
    /**
     * 反射动态设置TabLayout的宽度
     * @param tabLayout
     */
    private void changetablayoutwidth(TabLayout tabLayout) {
        // Target slot per tab: on a 1080px-wide screen w is about 154.3px.
        float w=ScreenUtils.getScreenWidth() * 1.0f / 7;
        // Posting defers the pass until the tabs have been laid out, so getWidth can return real
        // sizes.
        tabLayout.post(() -> {
            try {
                // Reads TabLayout's private tab strip by name; if the field is not found, the
                // stack trace is printed and the tabs keep their default layout.
                Field field = tabLayout.getClass().getDeclaredField("slidingTabIndicator");
                field.setAccessible(true);
                LinearLayout ll_tab = null;
                ll_tab = (LinearLayout) field.get(tabLayout);
                int dp10 = SizeUtils.dp2px(10);
                for (int i = 0; i < ll_tab.getChildCount(); i++) {
                    View child = ll_tab.getChildAt(i);
                    Field textViewField = child.getClass().getDeclaredField("textView");
                    textViewField.setAccessible(true);
                    TextView mTextView = (TextView) textViewField.get(child);
                    child.setPadding(0, 0, 0, 0);
                    //获取文字的实际宽度
                    int width = mTextView.getWidth();
                    if (width == 0) {
                        mTextView.measure(0, 0);
                        width = mTextView.getMeasuredWidth();
                    }
                    // Half the slot space left around the label becomes each side margin: with w
                    // 154.3 and an 84px label, w1 is 35.1 and the margin is 35. A label wider than
                    // the slot gives a negative value, which is raised to 10dp.
                    float w1=(w-width)/2;
                    if (w1 < dp10) {
                        w1 = dp10;
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                    params.width = width;
                    params.leftMargin =(int) w1;
                    params.rightMargin =(int) w1;
                    params.weight = 1;
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three bound fields; a second unbind on the same binding would throw.
        unbinder.unbind();
    }

}

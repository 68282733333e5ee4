/*
 * Shows a titled module of up to three recommended sounds, with a "switch" control that pages
 * through the full set. postBindView reads "Title" and "HotSoundData". Only when the data's
 * moduleName equals the title does it build mSoundRecommendBeans field by field. It then takes a
 * page of three from a lazily created SwitchList and renders it through bandSwitchData. Each
 * switch tap animates the icon, advances the SwitchList, fetches the new page and renders again.
 * postUnBindView drops the SwitchList so the next bind pages over fresh data. Tapping the header
 * opens the album of the first item.
 */
package com.eltevik.spring.fragment.recommend;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.AlbumTypeActivity;
import com.eltevik.spring.bean.SoundRecommendBean;
import com.eltevik.spring.bean.SwitchList;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.util.ArrayList;
import java.util.List;

public class HotSoundView extends LinearLayout implements ITangramViewLifeCycle {
    private static final String TAG = "HotSoundView";
    private SoundItemView mSoundItemView1;
    private SoundItemView mSoundItemView2;
    private SoundItemView mSoundItemView3;
    private LinearLayout mLlSwitch;
    private TextView mTvSwitch;
    private RelativeLayout mRlHeader;
    private List<SoundRecommendBean> mSoundRecommendBeans;
    private SwitchList<SoundRecommendBean> soundRecommendBeanSwitchList;
    private String mTitle;//头部title
    /**
     * Holds the page currently on screen. It is reset to an empty list at the start of every bind.
     */
    public List<SoundRecommendBean> switchResult;
    private TextView mTvHeaderTitle;
    private BaseCell cell;

    public HotSoundView(Context context) {
        this(context, null);
    }

    public HotSoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotSoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.recommend_hot_sound, this);

        mTvHeaderTitle = findViewById(R.id.tv_recommend_header_name);

        mRlHeader = findViewById(R.id.rl_header);
        mSoundItemView1 = findViewById(R.id.soundItem1);
        mSoundItemView2 = findViewById(R.id.soundItem2);
        mSoundItemView3 = findViewById(R.id.soundItem3);
        mLlSwitch = findViewById(R.id.switchLl);//换一换布局
        mTvSwitch = findViewById(R.id.switchTv);//换一换文字
        // Uses the album id and name from the first item's fObj. It does nothing while the list is
        // empty, for example when the module name did not match the title.
        mRlHeader.setOnClickListener(v -> {
            if (mSoundRecommendBeans != null && mSoundRecommendBeans.size() > 0) {
                AlbumTypeActivity.open(mSoundRecommendBeans.get(0).getFObj().getFAlbumId(),
                        mSoundRecommendBeans.get(0).getFObj().getFName());
            }
        });

    }

    @Override
    public void cellInited(BaseCell cell) {
        this.cell = cell;
    }

    @Override
    public void postBindView(BaseCell cell) {
        mSoundRecommendBeans = new ArrayList<>();
        mTitle = cell.optStringParam("Title");
        JSONObject moduleBeanJson = JSON.parseObject(cell.optStringParam("HotSoundData"));
        String moduleName = moduleBeanJson.getString("moduleName");
        switchResult = new ArrayList<>();
        // When the names differ, the bean list stays empty, the header title is not set, and the
        // three item views keep whatever they showed before.
        if( moduleName.equals(mTitle)){
            String moduleContent = moduleBeanJson.getString("moduleContent");
            JSONArray soundRecommendBeans = JSONArray.parseArray(moduleContent);
            for(int x=0;x<soundRecommendBeans.size();x++){
                JSONObject childJson = soundRecommendBeans.getJSONObject(x);
                SoundRecommendBean bean = new SoundRecommendBean();
                // getLongValue and getIntValue give 0 for absent fields, so missing dates or order
                // numbers become 0 instead of failing.
                bean.setFChdate(childJson.getLongValue("fChdate"));
                bean.setFCrdate(childJson.getLongValue("fCrdate"));
                bean.setFId(childJson.getString("fId"));
                bean.setFNavigationId(childJson.getString("fNavigationId"));
                String fObjString = childJson.getString("fObj");
                JSONObject object = JSONObject.parseObject(fObjString);
                // fObj is parsed to a JSONObject, serialized back to text and then mapped onto the
                // OBJ class.
                bean.setFObj(JSONObject.parseObject(object.toJSONString(), SoundRecommendBean.OBJ.class));
                bean.setFObjName(childJson.getString("fObjName"));
                bean.setFObjPic(childJson.getString("fObjPic"));
                bean.setFOrderNo(childJson.getIntValue("fOrderNo"));
                mSoundRecommendBeans.add(bean);
            }
            // Because postUnBindView nulled the SwitchList, this call builds a new one over the
            // beans just parsed, starting from its first page.
            switchResult = getSubRecommendSoundBeans();
            mTvHeaderTitle.setText(mTitle);
            bandSwitchData();
        }

        //”换一换“
        mLlSwitch.setOnClickListener(v -> {
            // Sweeps the level of the left compound drawable across the full Drawable level range,
            // 0 to 10000, as tap feedback.
            ObjectAnimator.ofInt(mTvSwitch.getCompoundDrawables()[0], "level", new int[]{0, 10000}).start();
            // The order matters: first advance the position, then fetch that page, then render it.
            // Fetching first would redisplay the old page.
            switchRecommendSounds();
            switchResult = getSubRecommendSoundBeans();
            bandSwitchData();
        });
    }


    @Override
    public void postUnBindView(BaseCell cell) {
        soundRecommendBeanSwitchList = null;
    }

    /**
     * 绑定数据
     */
    private void bandSwitchData() {
        // Views beyond the page size are hidden first. With size 2, item 3 is hidden and items 1
        // and 2 are filled and made visible. With size 0 the method returns before the loop, so no
        // view changes visibility. Indices above 2 fall through the switch unused.
        int size = switchResult.size();
        if (size == 1) {
            mSoundItemView2.setVisibility(GONE);
            mSoundItemView3.setVisibility(GONE);
        } else if (size == 2) {
            mSoundItemView3.setVisibility(GONE);
        }
        if (size <= 0) {
            return;
        }
        for (int i = 0;i<size;i++) {
            switch (i){
                case 0:
                    mSoundItemView1.setVisibility(VISIBLE);
                    mSoundItemView1.setItemData(switchResult.get(0));
                    break;
                case 1:
                    mSoundItemView2.setVisibility(VISIBLE);
                    mSoundItemView2.setItemData(switchResult.get(1));
                    break;
                case 2:
                    mSoundItemView3.setVisibility(VISIBLE);
                    mSoundItemView3.setItemData(switchResult.get(2));
                    break;
            }
        }
    }

    // 获取本地推荐的bean List 每次获取三个
    public List<SoundRecommendBean> getSubRecommendSoundBeans() {
        // Created on first use after a bind, with a page size of 3. It keeps its position across
        // switch taps until postUnBindView clears it.
        if (soundRecommendBeanSwitchList == null) {
            soundRecommendBeanSwitchList = new SwitchList<>(3, mSoundRecommendBeans);
        }
        return soundRecommendBeanSwitchList.getSubList();
    }

    // 换一换 切换位置
    public void switchRecommendSounds() {
        // Before any page has been fetched the list is null, so a tap here changes nothing.
        if (soundRecommendBeanSwitchList != null)
            soundRecommendBeanSwitchList.switchPosition();
    }

}

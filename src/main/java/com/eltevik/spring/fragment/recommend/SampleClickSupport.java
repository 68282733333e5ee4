/*
 * Routes clicks on Tangram recommend cells to navigation. defaultClick first lets the base class
 * handle the event, then branches on the cell's string type. Some branches post an EventBus event.
 * Others parse a JSON parameter of the cell into a bean and open an activity with its ids. Header
 * cells read an integer moduleType and either switch a tab on the hosting MainActivity or open a
 * list activity. Tab switching casts the activity given to the one-argument constructor, so that
 * instance must be built with a MainActivity.
 */
package com.eltevik.spring.fragment.recommend;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.MainActivity;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.activities.LiveListActivity;
import com.eltevik.spring.activities.RadioHostActivity;
import com.eltevik.spring.activities.subject.SubjectDetailActivity;
import com.eltevik.spring.activities.subject.SubjectListNewActivity;
import com.eltevik.spring.activities.wonderful.WonderfulActivity;
import com.eltevik.spring.bean.ColumnRecommendBean;
import com.eltevik.spring.bean.ProjectBean;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.enums.ModuleEnum;
import com.eltevik.spring.events.EventString;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.SimpleClickSupport;

import org.greenrobot.eventbus.EventBus;

/**
 * 点击事件处理
 */
public class SampleClickSupport extends SimpleClickSupport {

    /**
     * Read only by the Header branch to switch tabs; it stays null when the no-argument
     * constructor is used.
     */
    private FragmentActivity mFragmentActivity;

    public SampleClickSupport(FragmentActivity fragmentActivity) {
        mFragmentActivity = fragmentActivity;
    }

    /**
     * Turns on the base class's optimized mode; the other constructor leaves the base default.
     */
    public SampleClickSupport() {
        setOptimizedMode(true);
    }

    @Override
    public void defaultClick(View targetView, BaseCell cell, int eventType) {
        // Base handling runs first, then the type-specific routing below.
        super.defaultClick(targetView, cell, eventType);
        // Matching is exact and case-sensitive; types not listed get nothing beyond the base
        // handling.
        switch (cell.stringType) {
            case "news":
                // Posts a fixed string event and does nothing more here; receivers elsewhere react
                // to it.
                EventBus.getDefault().post(EventString.RECOMMEND_CLICK_NEWS);
                break;
            case "hotTopic":
                TopicEntity topicEntity = JSONObject.parseObject(cell.optStringParam("items"), TopicEntity.class);
                topicEntity.getfRedirectColumnId();
                break;
            case "Header":
                // moduleType selects the section the header leads to
                switch (cell.optIntParam("moduleType")) {
                    case 109:
                        ((MainActivity)mFragmentActivity).setCurrentItem(ModuleEnum.TV);
                        break;

                    // Both 100 and 101 switch to the radio tab; a moduleType not listed in this
                    // switch does nothing.
                    case 100:
                        ((MainActivity)mFragmentActivity).setCurrentItem(ModuleEnum.RADIO);
                        break;
                    case 105:
                        SubjectListNewActivity.open();
                        break;
                    case 101:
                        ((MainActivity)mFragmentActivity).setCurrentItem(ModuleEnum.RADIO);
                        break;

                    case 104:
                        WonderfulActivity.open();
                        break;

                    case 103:
                        RadioHostActivity.open();
                        break;

                    case 106:
                        LiveListActivity.open();
                        break;
                }
                break;
            case "ColumnRecommend":
                // LiveData holds a JSON object, and the column id parsed from it opens
                // ColumnActivity with the string "community".
                ColumnRecommendBean columnRecommendBean = JSONObject.parseObject(cell.optStringParam("LiveData"), ColumnRecommendBean.class);
                ColumnActivity.open(columnRecommendBean.getFColumnId(), "community");
                break;
            case "HotThematic":
                // HotThematicData parses to a ProjectBean. The detail screen gets its id, picture
                // and name plus the title of its nested object, so that nested object must be
                // present.
                ProjectBean hotThematicBean = JSONObject.parseObject(cell.optStringParam("HotThematicData"), ProjectBean.class);
                SubjectDetailActivity.open(hotThematicBean.getFObjId(), hotThematicBean.getFObjPic(),
                        hotThematicBean.getFObjName(), hotThematicBean.getFOBJ().getFTitle());
                break;
        }
    }
}

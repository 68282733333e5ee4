/*
 * Opens one topic as a web page. open() makes sure a title and summary are at hand, fetching the
 * topic first when either is empty; then start() packs the id, icon, title, summary and a page URL
 * into extras and launches the activity. onCreate reads those extras and sets up the title bar
 * with a share button that passes them on to ShareListActivity.
 */
package com.eltevik.spring.activities.subject;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.ShareListActivity;
import com.eltevik.spring.base.BaseWebActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.SubjectBean;
import com.eltevik.spring.interfaces.JNTV;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.TextUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SubjectDetailActivity extends BaseWebActivity {

    private static final String TAG = "SubjectDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the keys that start() puts into the bundle.
        String title = getIntent().getExtras().getString("title");
        String id = getIntent().getExtras().getString("id");
        String icon = getIntent().getExtras().getString("icon");
        String dec = getIntent().getExtras().getString("dec");
        SubjectBean subjectBean = getIntent().getExtras().getParcelable("subjectBean");
        setTitleBar(titleBar,"专题详情",R.drawable.arrow_share_black,new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 点击分享"+title+"  "+dec);
                // The share title is the topic title prefixed with 专题|.
                ShareListActivity.open(SubjectDetailActivity.this,icon,"专题|"+title,dec, 11,"",id,false);
            }
        });
    }

    public static void open(String id,String icon,String title,String dec){
        // A missing title or summary is fetched from the server first, then the page is started
        // with the returned values.
        if(TextUtils.isEmpty(title)||TextUtils.isEmpty(dec)){
            // A loading dialog is shown over the top activity and handed to the observer while the
            // fetch runs.
            Dialog dialog = DialogUtil.customLoadingDialog(ActivityUtils.getTopActivity(), "请等待");
            dialog.show();
            //连接接口获取数据
            RetrofitManager
                    .getInstance()
                    .create(RetrofitInterface.class)
                    .getZhuanti(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<CommonResonseBean<SubjectBean>>(dialog){
                        @Override
                        public void onSuccess(CommonResonseBean<SubjectBean> subjectBeanCommonResonseBean) {
                            // If the response is not a success, no page is opened.
                            if(subjectBeanCommonResonseBean.isSuccess()){
                                SubjectBean subjectBean = subjectBeanCommonResonseBean.getData();
                                // The fetched icon, title and summary replace the ones passed in,
                                // while the caller's id is kept.
                                start(id,subjectBean.getFIcon(),subjectBean.getFTitle(),subjectBean.getFSummary());
                            }
                        }
                    });
        }else{
            // With both title and summary present, the page starts at once and no request is made.
            start(id,icon,title,dec);
        }
    }

    private static void start(String id,String icon,String title,String dec){
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        bundle.putString("icon",icon);
        bundle.putString("title",title);
        bundle.putString("dec",dec);
        // Example: id 42 gives WEB_PREFIX followed by /wx/specialAppIndex?specialId=42.
        bundle.putString("url", JNTV.WEB_PREFIX+"/wx/specialAppIndex?specialId="+id);
        ActivityUtils.startActivity(bundle, SubjectDetailActivity.class);
    }
}

/*
 * Shows one feedback entry as a single block of text. open puts the FeedBackBean into the extras
 * under "feedBackBean". onCreate reads it back, joins the report text, the answer and the creation
 * time, and sets the result on one TextView; nothing is loaded from the network.
 */
package com.eltevik.spring.activities.help;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.base.MultiStatusActivity;
import com.eltevik.spring.bean.FeedBackBean;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.tool.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FeedBackDetailActivity extends MultiStatusActivity {


    @BindView(R.id.tv)
    TextView tv;
    private  FeedBackBean feedBackBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titleBar,"反馈详情");
        ButterKnife.bind(this);
        // Requires the extra that open() puts in the bundle; there is no fallback if it is absent.
        feedBackBean = getIntent().getExtras().getParcelable("feedBackBean");


        // Both descriptions are joined with no separator and followed by a CRLF, and an answer
        // adds a line of its own. For example, desc "A", own desc "B" and answer "C" give
        // "AB\r\nC\r\n", followed by the time.
        StringBuilder sb = new StringBuilder();
        if(!TextUtils.isEmpty(feedBackBean.getFReportDesc())){
            sb.append(feedBackBean.getFReportDesc());
        }
        if(!TextUtils.isEmpty(feedBackBean.getFReportOwnDesc())){
            sb.append(feedBackBean.getFReportOwnDesc());
        }
        sb.append("\r\n");

        String fFeedbackAnswer = feedBackBean.getFFeedbackAnswer();
        if(!TextUtils.isEmpty(fFeedbackAnswer)){
            sb.append(fFeedbackAnswer);
            sb.append("\r\n");
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        Log.d(TAG, "onCreate: "+feedBackBean.getFCrdate());

        // FCrdate holds epoch milliseconds as text; when it is null or "0" the time is left out.
        if(feedBackBean.getFCrdate()!=null&&!feedBackBean.getFCrdate().equals("0")){
            sb.append(sdf.format(new Date(Long.parseLong(feedBackBean.getFCrdate()))));
        }

        tv.setText(sb.toString());
    }


    @Override
    protected void loadData(boolean isRefresh) {

    }

    public static void open(FeedBackBean item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("feedBackBean",item);
        ActivityUtils.startActivity(bundle,FeedBackDetailActivity.class);
    }

    @Override
    public int getContentView() {
        return  R.layout.activity_feed_back_detail;
    }
}

/*
 * Records audio through RecordWithTipsView and returns the recording to the caller. A "next" image
 * in the title bar stays disabled until onRecordComplete supplies a path, and it is disabled again
 * on cancel or error. Tapping it puts the path and the view's recorded time into a RESULT_OK
 * intent and then finishes. openForResult starts the activity through AvoidOnResult, which passes
 * the outcome to the callback.
 */
package com.eltevik.spring.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.utils.tool.AvoidOnResult;
import com.eltevik.spring.utils.tool.TextUtils;
import com.eltevik.spring.views.RecordImageView;
import com.eltevik.spring.views.RecordWithTipsView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class RecordActivity extends BaseActivity implements RecordImageView.OnInfoListener, View.OnClickListener {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;


    private ImageView imageView;

    @BindView(R.id.recordTipsView)
    RecordWithTipsView recordTipsView;

    /**
     * Holds the last path from onRecordComplete and is read when the next image is tapped.
     */
    private String recordPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        setTitleBar(titlebar, "录音");
        imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.next_step_drawable);
        titlebar.setRightView(imageView);
        // getLayoutParams is only non-null after setRightView attaches the view, and the cast
        // relies on the title bar's container using RelativeLayout params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.distance_15dp);
        // Disabled until a recording completes, so the image ignores taps before then.
        imageView.setEnabled(false);
        imageView.setOnClickListener(this);
        recordTipsView.setOnInfoListener(this);
    }

    @Override
    protected void loadData(boolean isRefresh) {

    }


    /**
     * The caller's callback receives this activity's result code and intent.
     */
    public static void openForResult(Activity activity, AvoidOnResult.Callback callback){
        new AvoidOnResult(activity).startForResult(RecordActivity.class, callback);
    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayComplete() {

    }

    @Override
    public void onRecordBegin(long time) {

    }

    @Override
    public void onRecordComplete(String path) {
        imageView.setEnabled(true);
        recordPath = path;
    }

    @Override
    public void onRecordCancle() {
        imageView.setEnabled(false);
    }

    @Override
    public void onRecordError(String error) {
        imageView.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (v == imageView) {
            // With no path, the activity finishes without calling setResult, so the caller gets
            // the default cancelled result.
            if(!TextUtils.isEmpty(recordPath)){
                Intent intent = new Intent();
                intent.putExtra("recordPath",recordPath);
                // Callers must read these exact extra keys, "recordPath" and "recodeTime".
                intent.putExtra("recodeTime",recordTipsView.getRecordTime());
                setResult(RESULT_OK,intent);
            }
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}

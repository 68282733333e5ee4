/*
 * Submits a text-only work. The button is enabled only while the text field holds 1 to 1999
 * characters. A tap sends the trimmed text in a JSON body whose other content fields are empty
 * strings, through the same submit pipeline as the other work types but with no upload step first.
 */
package com.eltevik.spring.activities.wonderful;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.OnClick;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.utils.blankj.ActivityUtils;

import io.reactivex.rxjava3.core.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @explain : 上传文字作品
 */
public class SubmitWorkTextActivity extends SubmitWorkBaseActivity {

    private EditText workContentEt;

    /**
     * Only the entity is passed; the text is typed on this page.
     */
    public static void open( WonderfulItemEntity wonderfulEntity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("wonderfulEntity", wonderfulEntity);
        ActivityUtils.startActivity(bundle, SubmitWorkTextActivity.class);
    }

    @Override
    protected int getChildContentView() {
        return R.layout.activity_submit_work_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        workContentEt=findViewById(R.id.workContentEt);
        workContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Both bounds are strict: an empty field, or one with 2000 or more characters,
                // disables the button.
                if(editable.length()<2000&&editable.length()>0){
                    btn.setEnabled(true);
                }else{
                    btn.setEnabled(false);
                }

            }
        });
    }

    @Override
    @OnClick(R.id.btn)
    public void onViewClicked() {
        submitText();

    }

    private void submitText() {
        dialog.show();

        JSONObject json=new JSONObject();
        try {
            json.put("fTextContent",workContentEt.getText().toString().trim());
            json.put("fPicture","");
            json.put("fBriefIntroduction","");
            json.put("fName", "");
            json.put("fPictureContent", "");
            json.put("fSoundContent", "");
            json.put("fSoundDuration", "");
            json.put("fVideoContent", "");
            json.put("fVideoFirstImage", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Observable.just wraps the finished body so it can flatMap into submit like the pages
        // that upload first.
        execute(Observable.just(json.toString()).flatMap(s ->
                        submit(s))
        );
    }
}

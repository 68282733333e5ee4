/*
 * Reuses the nickname editing screen to edit the user's profile brief. It reconfigures the
 * inherited editor as a tall multi-line field limited to 300 characters and prefills it from the
 * passed user data. On save it checks that the text is 4 to 300 characters and differs from the
 * stored brief, then hands off to the inherited submit. The overridden text watcher updates the
 * character count and save icon, and buildUpdateBody sends only the brief as JSON.
 */
package com.eltevik.spring.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.UserInfoDataEntity;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BriefIntroActivity extends NickNameEditActivity {
    public static final String INPUT_TIPS = "请输入4-300个字";
    public static final String INPUT_TIPS_2 = "已输入300个字";
    /**
     * Suppresses the 300-character toast on the first afterTextChanged call after the watcher is
     * attached.
     */
    private boolean isFirstOpen = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar, "编辑简介");
        initView();
    }

    /**
     * 绘制界面数据
     */
    private void initView() {
        // Leaving with non-empty text asks for confirmation even if the text is unchanged; empty
        // text finishes directly.
        titlebar.getLeftImageButton().setOnClickListener(v -> {//用户点击左上角退出按钮操作
            if (!TextUtils.isEmpty(nickEtv.getText().toString())) {
                new AlertDialog.Builder(this)
                        .setTitle("确定退出编辑")
                        .setPositiveButton("退出", (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        })
                        .setNegativeButton("取消",(dialog,which)->{
                            dialog.dismiss();
                        })
                        .show();
            }else {
                finish();
            }

        });

        delete.setVisibility(View.GONE);
        nickEtv.setMinHeight(850);
        nickEtv.setGravity(Gravity.TOP | Gravity.LEFT);
        nickEtv.setHint("介绍下自己吧");
        // LengthFilter(300) drops typed or pasted input beyond 300 characters.
        nickEtv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        String fBrief = data.getfBrief();
        if (!TextUtils.isEmpty(fBrief)) {
            nickEtv.setText(fBrief);
        } else {
            nickEtv.setText("");
        }

        characterCount.setVisibility(View.VISIBLE);
        nickEtv.requestFocus();
        // Puts the cursor after the prefilled text so typing continues at the end.
        nickEtv.setSelection(nickEtv.getText().length());
        rightTopBtn.setOnClickListener((View v) -> {//用户点击右上角保存按钮操作
            String text = nickEtv.getText().toString();

            // Example: a 3-character brief is rejected with the 4-300 tip; the upper check stands
            // beside the length filter.
            if (text.length() > 300 || text.length() < 4) {
                ToastUtils.showDownloadCustomToast(INPUT_TIPS);
                return;
            }
            // fBrief is captured when initView runs, so an unchanged save compares against the
            // brief passed in at launch; if fBrief is null, equals returns false.
            if (text.equals(fBrief)) {
                ToastUtils.showCustomeShortToast("简介未经修改，无需保存");
                return;
            }
            submitData();
        });

    }


    @Override
    protected void addEditListener() {
        nickEtv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        nickEtv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                characterCount.setText(s.length() + "字");
                // The filter caps length at 300, so these branches cover every length: under 4
                // uses one save icon, 4 to 300 the other.
                if (s.length() < 4) {
                    rightTopBtn.setImageResource(R.drawable.personal_preserve_2);
                } else if (s.length() <= 300) {
                    rightTopBtn.setImageResource(R.drawable.personal_preserve_1);
                    if (s.length() == 300 && !isFirstOpen) {
                        ToastUtils.showDownloadCustomToast(INPUT_TIPS_2);
                    }
                }
                if (isFirstOpen) {
                    isFirstOpen = false;
                }

            }
        });
    }

    @Override
    protected RequestBody buildUpdateBody() {
        JSONObject jsonObject = new JSONObject();
        Map<String, RequestBody> map = new HashMap<>();
        try {
            // The body holds only the fBrief key, e.g. {"fBrief":"hello world"}.
            jsonObject.put("fBrief", nickEtv.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    }

    public static void openForResult(UserInfoDataEntity data, int requestCode) {
        // The activity is started from the current top activity, so the result returns to that
        // activity's onActivityResult with requestCode.
        Intent intent = new Intent(ActivityUtils.getTopActivity(), BriefIntroActivity.class);
        intent.putExtra("data", data);
        ActivityUtils.getTopActivity().startActivityForResult(intent, requestCode);
    }
}

/*
 * Lets the user edit their signature on the inherited nickname screen. onCreate retitles the
 * screen, preloads the current fHostDetail and replaces the top-right button's action with a check
 * that rejects blank or unchanged text before calling the inherited submitData. The inherited flow
 * takes its request body from buildUpdateBody, so only the body differs from a nickname save.
 * addEditListener is overridden to cap the field at MAX_LENGTH and keep the character counter
 * current.
 */
package com.eltevik.spring.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.eltevik.spring.bean.UserInfoDataEntity;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑个性签名
 * The signature is the user's fHostDetail. It is saved like the nickname, through
 * NickNameEditActivity.submitData, which returns the updated data to ProfileEditActivity.
 */
public class EditSignActivity extends NickNameEditActivity {
    /**
     * Enforced by the LengthFilter in addEditListener, so the field can never hold more than 30
     * characters and the limit toast fires exactly at 30.
     */
    public static final int MAX_LENGTH = 30;
    /**
     * Built once from MAX_LENGTH, so it reads as 30 characters entered.
     */
    public static final String INPUT_TIPS_2 = "已输入" + MAX_LENGTH + "个字";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar, "编辑签名");
        nickEtv.setHint("写下你的个性签名吧");
        // Captured once at open and reused by the click listener below as the unchanged-text
        // reference; a null data or null signature yields null here and an empty field.
        String fHostDetail = data != null ? data.getFHostDetail() : null;
        nickEtv.setText(TextUtils.isEmpty(fHostDetail) ? "" : fHostDetail);
        // Puts the caret after the preloaded text so typing appends to it.
        nickEtv.setSelection(nickEtv.getText().length());
        characterCount.setVisibility(View.VISIBLE);
        // Sets the counter for the preloaded text directly, without waiting for a text change.
        characterCount.setText(nickEtv.getText().length() + "字");
        // A view holds a single click listener, so this replaces whatever the parent screen set on
        // rightTopBtn.
        rightTopBtn.setOnClickListener(v -> {
            String text = nickEtv.getText().toString();
            // Whitespace-only input is refused, but the text that is sent is not trimmed (see
            // buildUpdateBody).
            if (text.trim().isEmpty()) {
                ToastUtils.showDownloadCustomToast("签名不能为空");
                return;
            }
            // Identical text is not resent.
            if (text.equals(fHostDetail)) {
                // The comparison is with the value loaded at open; when that was null, any
                // non-blank text counts as changed.
                ToastUtils.showCustomeShortToast("签名未经修改，无需保存");
                return;
            }
            // Reaches the server only through the inherited submit path, which calls
            // buildUpdateBody for its payload.
            submitData();
        });
    }

    @Override
    protected void addEditListener() {
        // setFilters replaces any input filters the parent screen set on nickEtv, including its
        // own length cap.
        nickEtv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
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
                // Because the filter blocks longer input, equality is the only way to reach the
                // limit; the toast repeats on each edit that leaves exactly 30 characters.
                if (s.length() == MAX_LENGTH) {
                    ToastUtils.showDownloadCustomToast(INPUT_TIPS_2);
                }
            }
        });
    }

    @Override
    protected RequestBody buildUpdateBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends the raw field text, so leading and trailing spaces are kept.
            jsonObject.put("fHostDetail", nickEtv.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no charset in the media type, OkHttp encodes the string as UTF-8.
        return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    }

    /**
     * Started from the top activity, which receives the result under requestCode.
     */
    public static void openForResult(UserInfoDataEntity data, int requestCode) {
        // The caller's result arrives in onActivityResult of whichever activity is on top, under
        // requestCode.
        Intent intent = new Intent(ActivityUtils.getTopActivity(), EditSignActivity.class);
        intent.putExtra("data", data);
        ActivityUtils.getTopActivity().startActivityForResult(intent, requestCode);
    }
}

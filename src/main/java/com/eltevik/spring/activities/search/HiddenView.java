package com.eltevik.spring.activities.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Hides a view once its search box is emptied: the search results go away with the search text
 * and the page under them shows again.
 */
public class HiddenView implements TextWatcher {

    private final View mView;

    public HiddenView(View view) {
        mView = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            mView.setVisibility(View.GONE);
        }
    }
}

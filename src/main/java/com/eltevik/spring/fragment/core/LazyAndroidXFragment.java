/*
 * A fragment base class that inflates its layout only once and keeps the root across view
 * re-creation, then runs initData at most once. That first run happens in onViewCreated for eager
 * subclasses, or on the first onResume when isLazyLoad returns true.
 */
package com.eltevik.spring.fragment.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 支持懒加载
 */
public abstract class LazyAndroidXFragment extends Fragment {
    protected ViewGroup mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the root is kept, a later onCreateView returns the same view tree without
        // inflating again or calling initView a second time.
        if (mView == null) {
            mView = (ViewGroup) inflater.inflate(getLayoutResId(), container, false);
            initView();
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isLazyLoad()) {
            fetchData();
        }
    }

    /**
     * Set only after initData returns, so an exception inside initData lets the next onResume
     * retry it.
     */
    private boolean mIsInitData;

    @Override
    public void onResume() {
        super.onResume();
        fetchData();
    }

    private void fetchData() {
        // Every onResume after the first returns here, which keeps initData to a single call per
        // fragment instance.
        if (mIsInitData) {
            return;
        }

        initData();
        mIsInitData = true;
    }

    protected abstract int getLayoutResId();

    protected boolean isLazyLoad(){
        return false;
    }

    protected void initView(){
    }

    protected void initData(){

    }
}

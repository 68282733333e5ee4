/*
 * Lets a caller start an activity and get its result through a Callback instead of its own
 * onActivityResult. The constructor finds or adds a headless ResultFragment under a fixed tag.
 * startForResult passes the intent and callback to that fragment, which stores the callback under
 * a new request code and starts the activity itself. When the result reaches the fragment, it
 * looks up the callback by that code, removes it and calls it.
 */
package com.eltevik.spring.utils.tool;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

/**
 * Starts an activity for a result and delivers the result to a callback instead of the caller's
 * onActivityResult. A headless fragment added to the activity receives the result.
 */
public class AvoidOnResult {

    private static final String TAG = "AvoidOnResult";

    private final Activity mActivity;
    private final ResultFragment mFragment;

    public AvoidOnResult(Activity activity) {
        mActivity = activity;
        FragmentManager fm = activity.getFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // Runs the add at once, so another AvoidOnResult built right afterwards finds this
            // fragment by its tag instead of adding a second one.
            fm.executePendingTransactions();
        }
        mFragment = fragment;
    }

    public void startForResult(Class<?> clazz, Callback callback) {
        startForResult(new Intent(mActivity, clazz), callback);
    }

    public void startForResult(Intent intent, Callback callback) {
        mFragment.startForResult(intent, callback);
    }

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    /**
     * Keeps the callbacks by request code until their results arrive.
     */
    public static class ResultFragment extends Fragment {

        private final SparseArray<Callback> mCallbacks = new SparseArray<>();
        private int mNextRequestCode = 1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps this fragment object, and with it mCallbacks and the
            // request counter, when the activity is re-created after a configuration change.
            setRetainInstance(true);
        }

        void startForResult(Intent intent, Callback callback) {
            int requestCode = mNextRequestCode++;
            mCallbacks.put(requestCode, callback);
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Callback callback = mCallbacks.get(requestCode);
            // Removing the callback frees its entry, so each callback is called at most once.
            mCallbacks.remove(requestCode);
            if (callback != null) {
                callback.onActivityResult(resultCode, data);
            }
        }
    }
}

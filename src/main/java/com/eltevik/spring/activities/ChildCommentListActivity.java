/*
 * Hosts a ChildCommentListFragment for one comment id passed through the intent. Either open
 * overload starts it. onCreate finishes at once when the id is absent and otherwise puts the
 * fragment into the layout's container.
 */
package com.eltevik.spring.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.fragment.ChildCommentListFragment;
import com.eltevik.spring.utils.blankj.ActivityUtils;

public class ChildCommentListActivity extends BaseActivity {

    private static final String TAG = "ChildCommentListActivit";
    private String commentId;

    /**
     * Uses whichever activity is on top as both the intent context and the starter.
     */
    public static void open(String commentId) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), ChildCommentListActivity.class);
        intent.putExtra("comment_id", commentId);
        ActivityUtils.getTopActivity().startActivity(intent);
    }

    /**
     * Same as the other overload, but with a caller-supplied context.
     */
    public static void open(Context context, String commentId) {
        Intent intent = new Intent(context, ChildCommentListActivity.class);
        intent.putExtra("comment_id", commentId);
        context.startActivity(intent);
    }

    @Override
    protected void loadData(boolean isPullToRefresh) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_comment);
        commentId = getIntent().getStringExtra("comment_id");
        // A missing "comment_id" extra closes the screen before any fragment is added.
        if (commentId == null)
            finish();
        else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Replacing rather than adding leaves at most one fragment in the container.
            transaction.replace(R.id.fragmentLayout_child_comment, ChildCommentListFragment.newInstance(commentId, 0));
            transaction.commit();
        }
    }
}

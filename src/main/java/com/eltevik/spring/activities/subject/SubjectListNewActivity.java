/*
 * Hosts a SubjectListFragment under a title bar in the activity_live_list layout and leaves list
 * loading to the fragment. onCreate must set the content view before initViews, because initViews
 * looks up the title bar and the frameContent container in that layout. setTitleBar then uses the
 * title bar found there.
 */
package com.eltevik.spring.activities.subject;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.SubjectBean;
import com.eltevik.spring.fragment.SubjectListFragment;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;

public class SubjectListNewActivity extends BaseActivity {

	/**
	 * Starts this activity with an empty extras bundle.
	 */
	public static void open() {
		ActivityUtils.startActivity(new Bundle(), SubjectListNewActivity.class);
	}
	private ArrayList<SubjectBean> dataList ;
	private CommonAdapter<SubjectBean> commonAdapter;
	private String createtimestamp;

	protected CommonTitleBar mTitleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_list);

		initViews();
		setTitleBar(mTitleBar, "热门专题");
	}

	private void initViews() {
		mTitleBar = (CommonTitleBar) findViewById(R.id.titlebar);

		SubjectListFragment topFragment = new SubjectListFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// replace puts a new fragment into frameContent, removing any fragment already there, such
		// as one restored after recreation.
		fragmentTransaction.replace(R.id.frameContent, topFragment);
		fragmentTransaction.commit();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void loadData(final boolean isRefresh) {
	}
}

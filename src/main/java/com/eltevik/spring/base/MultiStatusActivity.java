/*
 * Base screen that sets a shared layout holding a title bar and a MultipleStatusView, then
 * inflates each subclass's getContentView layout into that status view.
 */
package com.eltevik.spring.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.classic.common.MultipleStatusView;
import com.eltevik.spring.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public abstract class MultiStatusActivity extends BaseActivity{
  public MultipleStatusView multipleStatusView;
  public CommonTitleBar titleBar;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.multistatus_activity);
    multipleStatusView = findViewById(R.id.multiple_status_view_small);
    titleBar = findViewById(R.id.titlebar);
    // The content is attached as a child of the status view, so subclasses can find their own
    // views once super.onCreate returns.
    LayoutInflater.from(this).inflate(getContentView(), multipleStatusView, true);

  }

  @Override
  protected void loadData(boolean isRefresh) {

  }

  public abstract int getContentView();
}

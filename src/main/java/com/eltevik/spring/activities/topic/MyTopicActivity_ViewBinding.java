/*
 * Binds MyTopicActivity's titlebar and viewPager fields to the views with those ids inside a
 * source view, which is the window's decor view by default. unbind clears both fields and the
 * target, and a second call throws IllegalStateException.
 */
package com.eltevik.spring.activities.topic;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.spring.R;
import com.eltevik.spring.views.NoScrollViewPager;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class MyTopicActivity_ViewBinding implements Unbinder {
  private MyTopicActivity target;

  public MyTopicActivity_ViewBinding(MyTopicActivity target) {
    // Uses the decor view as the source, so it must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MyTopicActivity_ViewBinding(MyTopicActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    MyTopicActivity target = this.target;
    // The target is nulled first, so calling unbind again reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.viewPager = null;
  }
}

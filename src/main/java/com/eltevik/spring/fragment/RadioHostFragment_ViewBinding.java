/*
 * Binds RadioHostFragment's title bar, channel pager and tab strip to views in source by id;
 * unbind clears them so they cannot outlive the view.
 */
package com.eltevik.spring.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.eltevik.spring.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class RadioHostFragment_ViewBinding implements Unbinder {
  private RadioHostFragment target;

  public RadioHostFragment_ViewBinding(RadioHostFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes this constructor throw with the field named
    // in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", CommonTitleBar.class);
    target.vpRadioChannel = Utils.findRequiredViewAsType(source, R.id.vp_radio_channel, "field 'vpRadioChannel'", ViewPager.class);
    target.tabRadio = Utils.findRequiredViewAsType(source, R.id.tab_radio, "field 'tabRadio'", TabLayout.class);
  }

  @Override
  public void unbind() {
    RadioHostFragment target = this.target;
    // This guard makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.vpRadioChannel = null;
    target.tabRadio = null;
  }
}

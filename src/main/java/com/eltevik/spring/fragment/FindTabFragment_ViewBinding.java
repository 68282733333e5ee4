/*
 * Binds FindTabFragment's four view fields to their required, type-checked views by id when
 * constructed, and keeps the target so unbind can null those fields once.
 */
package com.eltevik.spring.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FindTabFragment_ViewBinding implements Unbinder {
  private FindTabFragment target;

  public FindTabFragment_ViewBinding(FindTabFragment target, View source) {
    this.target = target;

    target.radioMi = Utils.findRequiredViewAsType(source, R.id.magic_indicator_radio, "field 'radioMi'", MagicIndicator.class);
    target.radioVp = Utils.findRequiredViewAsType(source, R.id.vp_radio, "field 'radioVp'", ViewPager.class);
    target.searchRadioIv = Utils.findRequiredViewAsType(source, R.id.iv_search_radio, "field 'searchRadioIv'", ImageView.class);
    target.indicatorLl = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'indicatorLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FindTabFragment target = this.target;
    // A second unbind fails because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioMi = null;
    target.radioVp = null;
    target.searchRadioIv = null;
    target.indicatorLl = null;
  }
}

/*
 * Binds SummaryActivity's six view fields by id and routes clicks on the bottom close layout to
 * onViewClicked. unbind clears the fields and removes the click listener.
 */
package com.eltevik.spring.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

public class SummaryActivity_ViewBinding implements Unbinder {
	private SummaryActivity target;

	/**
	 * Holds the close view so unbind can remove the listener it was given.
	 */
	private View llBottomCloseView;

	public SummaryActivity_ViewBinding(SummaryActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public SummaryActivity_ViewBinding(final SummaryActivity target, View source) {
		this.target = target;

		View view;
		// One lookup serves both the field and the click handler, so a missing view fails with a
		// message naming both.
		view = Utils.findRequiredView(source, R.id.ll_bottom_close, "field 'llBottomClose' and method 'onViewClicked'");
		target.llBottomClose = Utils.castView(view, R.id.ll_bottom_close, "field 'llBottomClose'", LinearLayout.class);
		llBottomCloseView = view;
		// The debouncing listener collapses rapid repeated taps into a single onViewClicked call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked();
			}
		});
		target.sdvSummaryIcon = Utils.findRequiredViewAsType(source, R.id.sdv_summary_icon, "field 'sdvSummaryIcon'", ImageView.class);
		target.tvSummaryTitle = Utils.findRequiredViewAsType(source, R.id.tv_summary_title, "field 'tvSummaryTitle'", TextView.class);
		target.tvSummaryHost = Utils.findRequiredViewAsType(source, R.id.tv_summary_host, "field 'tvSummaryHost'", TextView.class);
		target.tvSummaryContent = Utils.findRequiredViewAsType(source, R.id.tv_summary_content, "field 'tvSummaryContent'", TextView.class);
		target.sdvBlurBg = Utils.findRequiredViewAsType(source, R.id.sdv_blur_bg, "field 'sdvBlurBg'", ImageView.class);
	}

	@Override
	public void unbind() {
		SummaryActivity target = this.target;
		// Calling unbind twice throws, since the first call clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.llBottomClose = null;
		target.sdvSummaryIcon = null;
		target.tvSummaryTitle = null;
		target.tvSummaryHost = null;
		target.tvSummaryContent = null;
		target.sdvBlurBg = null;

		// Removing the listener drops the anonymous listener's reference to the activity.
		llBottomCloseView.setOnClickListener(null);
		llBottomCloseView = null;
	}
}

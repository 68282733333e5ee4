/*
 * Binds SignInfoActivity's WebView and MultiStateTextView fields by view id, either from the
 * window's decor view or from a given root view. unbind clears both fields.
 */
package com.eltevik.spring.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.spring.R;
import com.eltevik.spring.views.MultiStateTextView;

public class SignInfoActivity_ViewBinding implements Unbinder {
	private SignInfoActivity target;

	public SignInfoActivity_ViewBinding(SignInfoActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public SignInfoActivity_ViewBinding(SignInfoActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType fails when the id is missing or the view has a different type.
		target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
		target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", MultiStateTextView.class);
	}

	@Override
	public void unbind() {
		SignInfoActivity target = this.target;
		// A second unbind throws, because target is cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.webView = null;
		target.tv = null;
	}
}

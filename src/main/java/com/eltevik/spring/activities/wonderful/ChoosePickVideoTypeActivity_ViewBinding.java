/*
 * Connects the capture and local-album views of ChoosePickVideoTypeActivity to its onViewClicked
 * handler, and removes those listeners again on unbind.
 */
package com.eltevik.spring.activities.wonderful;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

public class ChoosePickVideoTypeActivity_ViewBinding extends ChoosePickBaseActivity_ViewBinding {
    private ChoosePickVideoTypeActivity target;

    private View captureTvView;
    private View localPictureTvView;

    public ChoosePickVideoTypeActivity_ViewBinding(ChoosePickVideoTypeActivity target) {
        // With no view given, lookups start from the window's decor view, so the whole activity
        // layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    public ChoosePickVideoTypeActivity_ViewBinding(final ChoosePickVideoTypeActivity target, View source) {
        // Runs the ChoosePickBaseActivity binding first with the same target and source.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.captureTv, "method 'onViewClicked'");
        captureTvView = view;
        // The clicked view is forwarded so onViewClicked can switch on its id; the debouncing
        // listener drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.localPictureTv, "method 'onViewClicked'");
        localPictureTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is already null by then.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // Both listeners are cleared before the base unbind so that no later click calls into the
        // released target.
        captureTvView.setOnClickListener(null);
        captureTvView = null;
        localPictureTvView.setOnClickListener(null);
        localPictureTvView = null;

        super.unbind();
    }
}

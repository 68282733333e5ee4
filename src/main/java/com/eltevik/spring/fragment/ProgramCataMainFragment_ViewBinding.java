/*
 * Connects a ProgramCataMainFragment to its inflated layout. The constructor finds the recycler
 * view and title bar by id and stores them in the fragment's fields. It also routes clicks on the
 * four image views to the fragment's onViewsClick through debouncing listeners. The four views are
 * kept so that unbind can detach those listeners. unbind clears both the fragment's fields and
 * this object's references, and it may be called only once.
 */
package com.eltevik.spring.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.spring.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class ProgramCataMainFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses it to detect a second unbind.
     */
    private ProgramCataMainFragment target;

    private View viewProgram1;
    private View viewProgram2;
    private View viewProgram3;
    private View viewProgram4;

    @UiThread
    public ProgramCataMainFragment_ViewBinding(final ProgramCataMainFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is absent or the view has another type; the
        // description string names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_program, "field 'recyclerView'", RecyclerView.class);
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
        // The same view variable is reused for each button; each result is also copied into its
        // own field for unbind.
        view = Utils.findRequiredView(source, R.id.iv_program_1, "method 'onViewsClick'");
        viewProgram1 = view;
        // Debouncing drops a click that arrives while an earlier click is still being dispatched,
        // so one tap does not run onViewsClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewsClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_program_2, "method 'onViewsClick'");
        viewProgram2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewsClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_program_3, "method 'onViewsClick'");
        viewProgram3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewsClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_program_4, "method 'onViewsClick'");
        viewProgram4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewsClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProgramCataMainFragment target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.titlebar = null;

        // Removing the listeners drops the anonymous instances that capture the fragment, so the
        // views no longer hold it.
        viewProgram1.setOnClickListener(null);
        viewProgram1 = null;
        viewProgram2.setOnClickListener(null);
        viewProgram2 = null;
        viewProgram3.setOnClickListener(null);
        viewProgram3 = null;
        viewProgram4.setOnClickListener(null);
        viewProgram4 = null;
    }
}

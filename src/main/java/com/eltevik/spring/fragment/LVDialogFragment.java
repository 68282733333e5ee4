package com.eltevik.spring.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.eltevik.spring.R;

/**
 * Action menu at the bottom of the screen: a list of text rows and a cancel row. Subclasses fill
 * arrayAdapter and set the item click listener on listView in their onCreateView, after calling
 * super.
 */
public class LVDialogFragment extends DialogFragment {

    protected ListView listView;
    protected ArrayAdapter<String> arrayAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.style_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.fragment_lv_dialog, container, false);
        listView = view.findViewById(R.id.lv_dialog);
        arrayAdapter = new ArrayAdapter<>(inflater.getContext(), R.layout.item_lv_dialog, R.id.tv_item_lv_dialog);
        listView.setAdapter(arrayAdapter);
        view.findViewById(R.id.tv_lv_dialog_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The menu spans the full width and keeps its own height.
        getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

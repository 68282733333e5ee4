/*
 * Turns each string item into one image cell: a row_expression layout is inflated only when the
 * grid has no cell to recycle, and the item's drawable is looked up by name every time a cell is
 * bound.
 */
package com.eltevik.spring.emoji.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.eltevik.spring.R;

import java.util.List;

/**
 * The cells of an emoji page: each item names the drawable it shows (ee_N, or delete_expression
 * for the delete key).
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

    public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The grid hands back a recycled cell as convertView when it has one; only a new cell is
        // inflated, with attachToRoot false because the grid adds the returned view itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_expression, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.iv_expression);
        String filename = getItem(position);
        // getIdentifier returns 0 when no drawable has that name, and setImageResource(0) then
        // leaves the cell without a picture instead of failing.
        int resId = getContext().getResources().getIdentifier(filename, "drawable", getContext().getPackageName());
        imageView.setImageResource(resId);
        return convertView;
    }
}

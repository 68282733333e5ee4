/*
 * Wraps a single MyFlowLayout in a vertical ScrollView, so a flow of items can scroll when it is
 * taller than the view. Item spacing is read from the FlowLayout styleable attributes at
 * construction and passed to the inner layout. Adapters and callers reach that layout directly.
 */
package com.eltevik.spring.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.eltevik.spring.R;

public class FlowLayoutScrollView extends ScrollView {


  private MyFlowLayout flowLayout;
  private Context context;

  public FlowLayoutScrollView(Context context) {
    // Passing null attrs makes both spacings read as 0.
    this(context,null);
  }

  public FlowLayoutScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context=context;

    setOverScrollMode(View.OVER_SCROLL_NEVER);

    setScrollBarStyle(SCROLLBARS_OUTSIDE_INSET);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);

    //取得水平空间宽度 即每个条目横向间距
    float h_space = a.getDimension(3, 0);
    //取得垂直空间宽度 即每个条目竖向间距
    float v_space = a.getDimension(0, 0);
    a.recycle();
    flowLayout = new MyFlowLayout(context,h_space,v_space);
    // A ScrollView accepts only one direct child, so the flow layout must stay the only view added
    // here.
    addView(flowLayout);
  }


  public void setAdapter(FlowLayoutAdapter adapter){
    flowLayout.setAdapter(adapter);
  }

  public MyFlowLayout getFlowLayout() {
    return flowLayout;
  }
}

/*
 * A GridView that measures itself tall enough to show every row, so it grows with its content
 * instead of scrolling inside its own bounds.
 */
package com.torleren.chibo.weidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context) {
		super(context);
	}

	/**
	 * 
	 * @param heightMeasureSpec
	 *            int类型，表示的是高度的计算模式和高度的具体值
	 * 
	 *            MeasureSpec类是一个说明如何去衡量一个view的的类。由一个size和一个mode组成
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a bound far beyond any screen, yet small enough for a MeasureSpec's size
		// bits, lets the grid take the full height of all its rows.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

/*
 * A ListView that reports the full height of all its rows, with a footer inflated from
 * foot_moreloading. The footer is added at construction with its progress bar hidden.
 * showNoMoreFooter adds the footer again if no footer is present, makes it visible and sets the
 * no-next-page text.
 */
package com.torleren.chibo.weidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torleren.eatshow.R;

/**
 * 自定义ListView，展开全部高度并带有“没有更多”底部视图
 */

public class MyCustomListView extends ListView {
    /**底部试图*/
    private View footerView ;
    /**加载进度*/
    private ProgressBar footerProgress;
    /**底部文字*/
    private TextView footerText;
    /*上下文*/
    private Context context;

    public MyCustomListView(Context context) {
        super(context);
        this.context=context;
        initFooter();
    }

    public MyCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initFooter();
    }

    public MyCustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initFooter();
    }

    /**测量时展开全部高度*/
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The second measure uses an AT_MOST height far above any screen, so the height becomes
        // the total of the rows instead of the parent's limit.
        int expandSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**底部试图设置*/
    public void initFooter() {
        footerView = LayoutInflater.from(context).inflate(
                R.layout.foot_moreloading, null);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.foot_progress);
        footerText = (TextView) footerView.findViewById(R.id.foot_text);
        // The progress bar starts hidden; only the text part of the footer is used in the code
        // shown.
        footerProgress.setVisibility(View.GONE);
        addFooterView(footerView);
    }
    /**加载完毕*/
    public void showNoMoreFooter() {
        // The footer is added again only when the list has no footer views at all.
        if (getFooterViewsCount() == 0)
            addFooterView(footerView);
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
        footerText.setText(R.string.no_next_page);
    }
}

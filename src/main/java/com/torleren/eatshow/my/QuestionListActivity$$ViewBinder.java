/*
 * Attaches the help question list screen's views to a QuestionListActivity and detaches them on
 * unbind. Each required view is found by id in source and cast into the target's field. Only the
 * back icon gets a listener: a debouncing one that calls target.onClick with no arguments.
 * lv_question is bound as an XRecyclerView, and the activity handles its item clicks through the
 * adapter rather than here.
 */
package com.torleren.eatshow.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;

public class QuestionListActivity$$ViewBinder<T extends QuestionListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Unlike the other binders, this one does not pass the tapped view on, which
                // matches the no-argument onClick.
                target.onClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_last_name, "field 'tv_last_name'");
        target.tv_last_name = (TextView) finder.castView(view, R.id.tv_last_name, "field 'tv_last_name'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = (View) finder.findRequiredView(source, R.id.lv_question, "field 'lv_question'");
        target.lv_question = (XRecyclerView) finder.castView(view, R.id.lv_question, "field 'lv_question'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared, and the back icon's listener stays set.
        target.iv_back = null;
        target.tv_last_name = null;
        target.tv_title = null;
        target.lv_question = null;
    }
}

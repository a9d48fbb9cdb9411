/*
 * Binds the five views of the question detail screen into a QuestionDetailsActivity and clears
 * them on unbind. bind finds each required view by id in source, casts it to the field's type and
 * stores it on target. Only the back icon gets a listener: a debouncing one that forwards the
 * tapped view to target.onClick. The question and answer text views are bound here but filled in
 * later by the activity.
 */
package com.torleren.eatshow.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class QuestionDetailsActivity$$ViewBinder<T extends QuestionDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_last_name, "field 'tv_last_name'");
        target.tv_last_name = (TextView) finder.castView(view, R.id.tv_last_name, "field 'tv_last_name'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = (View) finder.findRequiredView(source, R.id.tv_question, "field 'tv_question'");
        target.tv_question = (TextView) finder.castView(view, R.id.tv_question, "field 'tv_question'");
        view = (View) finder.findRequiredView(source, R.id.tv_answer, "field 'tv_answer'");
        target.tv_answer = (TextView) finder.castView(view, R.id.tv_answer, "field 'tv_answer'");
    }

    @Override
    public void unbind(T target) {
        // The listener set in bind is not removed here, and only the field references are dropped.
        target.iv_back = null;
        target.tv_last_name = null;
        target.tv_title = null;
        target.tv_question = null;
        target.tv_answer = null;
    }
}

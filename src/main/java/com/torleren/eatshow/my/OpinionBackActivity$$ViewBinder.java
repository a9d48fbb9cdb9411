/*
 * Wires the feedback screen's views into an OpinionBackActivity instance and releases them again.
 * bind looks up each required view by id in source, casts it into the matching target field, and
 * attaches listeners. The back icon and the submit button both forward the tapped view to
 * target.onClick through a debouncing listener, while list item taps pass only the position to
 * target.OnItemClick. unbind nulls the same six fields, so the activity must not touch them after
 * unbinding.
 */
package com.torleren.eatshow.my;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class OpinionBackActivity$$ViewBinder<T extends OpinionBackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView call throws when the id is missing from source, and the
        // description string names the field and method that need the view. castView fails the
        // same way when the view is of the wrong class.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = (View) finder.findRequiredView(source, R.id.tv_last_name, "field 'tv_last_name'");
        target.tv_last_name = (TextView) finder.castView(view, R.id.tv_last_name, "field 'tv_last_name'");
        view = (View) finder.findRequiredView(source, R.id.lv_tickling, "field 'lv_tickling' and method 'OnItemClick'");
        target.lv_tickling = (ListView) finder.castView(view, R.id.lv_tickling, "field 'lv_tickling'");
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                target.OnItemClick(position);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_tickling, "field 'et_tickling'");
        target.et_tickling = (EditText) finder.castView(view, R.id.et_tickling, "field 'et_tickling'");
        view = (View) finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
        target.btn_ok = (Button) finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // unbind clears exactly the fields that bind set, and the listeners stay attached to the
        // views.
        target.iv_back = null;
        target.tv_title = null;
        target.tv_last_name = null;
        target.lv_tickling = null;
        target.et_tickling = null;
        target.btn_ok = null;
    }
}

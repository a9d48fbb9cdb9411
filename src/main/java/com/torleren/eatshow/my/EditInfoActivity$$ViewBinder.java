/*
 * Connects each view the activity's layout needs to its field, and three of them to its click
 * handler. bind looks up every view by id in the given source, casts it to the field's type and
 * stores it on the target. unbind clears the same fields so the target no longer holds them.
 */
package com.torleren.eatshow.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class EditInfoActivity$$ViewBinder<T extends EditInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text passed with each lookup names the field, and the method where one exists, so a
    // missing view produces a failure that says which binding broke.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onBtnClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // The debouncing listener drops repeated clicks that come in quick succession before it
    // forwards one to onBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // The update-head label and the finish label are wired to the same onBtnClick as the back
    // arrow, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_update_head, "field 'tv_update_head' and method 'onBtnClick'");
    target.tv_update_head = finder.castView(view, R.id.tv_update_head, "field 'tv_update_head'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_sign, "field 'et_sign'");
    target.et_sign = finder.castView(view, R.id.et_sign, "field 'et_sign'");
    view = finder.findRequiredView(source, R.id.rg_sex, "field 'rg_sex'");
    target.rg_sex = finder.castView(view, R.id.rg_sex, "field 'rg_sex'");
    view = finder.findRequiredView(source, R.id.btn_man, "field 'btn_man'");
    target.btn_man = finder.castView(view, R.id.btn_man, "field 'btn_man'");
    view = finder.findRequiredView(source, R.id.btn_woman, "field 'btn_woman'");
    target.btn_woman = finder.castView(view, R.id.btn_woman, "field 'btn_woman'");
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'onBtnClick'");
    target.tv_finish = finder.castView(view, R.id.tv_finish, "field 'tv_finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // empty_view is kept as a plain View because the activity only toggles its visibility.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = view;
  }

  /**
   * Each field set in bind is cleared here, so bind must run again before the target touches these
   * views.
   */
  @Override public void unbind(T target) {
    target.iv_head = null;
    target.iv_back = null;
    target.tv_update_head = null;
    target.et_name = null;
    target.et_sign = null;
    target.rg_sex = null;
    target.btn_man = null;
    target.btn_woman = null;
    target.tv_finish = null;
    target.empty_view = null;
  }
}

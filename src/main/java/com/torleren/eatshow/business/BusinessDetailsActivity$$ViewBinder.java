/*
 * Connects BusinessDetailsActivity's annotated view fields to its layout. bind looks up each id
 * through the finder, casts the view to the field's type and assigns it; unbind sets the same
 * twelve fields back to null. The back button also gets a click listener that forwards to the
 * activity's onClick.
 */
package com.torleren.eatshow.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;

/**
 * T is bound to the activity type, so this code can write the activity's package-private fields
 * directly.
 */
public class BusinessDetailsActivity$$ViewBinder<T extends BusinessDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the inflated
    // layout, so every bound view must exist there.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener drops clicks that follow too closely after one it has handled, so
    // a quick double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_business_top, "field 'iv_business_top'");
    target.iv_business_top = (ImageView) finder.castView(view, R.id.iv_business_top, "field 'iv_business_top'");
    view = (View) finder.findRequiredView(source, R.id.tv_store_name, "field 'tv_store_name'");
    target.tv_store_name = (TextView) finder.castView(view, R.id.tv_store_name, "field 'tv_store_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = (TextView) finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = (View) finder.findRequiredView(source, R.id.line2, "field 'line2'");
    // No cast is needed because the line2 field is declared as a plain View.
    target.line2 = view;
    view = (View) finder.findRequiredView(source, R.id.tv_coupon, "field 'tv_coupon'");
    target.tv_coupon = (TextView) finder.castView(view, R.id.tv_coupon, "field 'tv_coupon'");
    view = (View) finder.findRequiredView(source, R.id.lv_coupon, "field 'lv_coupon'");
    target.lv_coupon = (XRecyclerView) finder.castView(view, R.id.lv_coupon, "field 'lv_coupon'");
    view = (View) finder.findRequiredView(source, R.id.ll_about_live, "field 'll_about_live'");
    target.ll_about_live = (LinearLayout) finder.castView(view, R.id.ll_about_live, "field 'll_about_live'");
    view = (View) finder.findRequiredView(source, R.id.tv_dining_data, "field 'tv_dining_data'");
    target.tv_dining_data = (TextView) finder.castView(view, R.id.tv_dining_data, "field 'tv_dining_data'");
    view = (View) finder.findRequiredView(source, R.id.tv_nearby_business, "field 'tv_nearby_business'");
    target.tv_nearby_business = (TextView) finder.castView(view, R.id.tv_nearby_business, "field 'tv_nearby_business'");
    view = (View) finder.findRequiredView(source, R.id.lv_nearby_business, "field 'lv_nearby_business'");
    target.lv_nearby_business = (XRecyclerView) finder.castView(view, R.id.lv_nearby_business, "field 'lv_nearby_business'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views, so the activity must not
    // use them after unbind.
    target.iv_back = null;
    target.iv_business_top = null;
    target.tv_store_name = null;
    target.tv_address = null;
    target.tv_time = null;
    target.line2 = null;
    target.tv_coupon = null;
    target.lv_coupon = null;
    target.ll_about_live = null;
    target.tv_dining_data = null;
    target.tv_nearby_business = null;
    target.lv_nearby_business = null;
  }
}

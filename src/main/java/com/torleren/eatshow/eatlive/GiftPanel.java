/*
 * Gift picker of the live room. The constructor builds one Gift per GiftConstant entry, one grid
 * page per PAGE_SIZE gifts, and one dot per page. Taps go through select, which updates every
 * page's highlight and resets the count to 1. changeCount then steps the count and cost, reading
 * the price from the gift and the balance from its TextView. The count and cost shown in the
 * TextViews are the only record of the current amount.
 */
package com.torleren.eatshow.eatlive;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.eatshow.eatlive.adapter.GridViewAdapter;
import com.torleren.eatshow.eatlive.adapter.ViewPagerAdapter;
import com.torleren.eatshow.eatlive.constant.GiftConstant;
import com.torleren.eatshow.eatlive.constant.GiftType;
import com.torleren.eatshow.model.Gift;
import com.torleren.eatshow.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's gift panel: the gifts in pages of GridViewAdapter.PAGE_SIZE with page dots, one
 * gift selected, its count (never above what the balance pays for) and the cost.
 */
class GiftPanel {

    private final TextView tv_gift_num;
    private final TextView tv_cost;
    private final TextView tv_balance;
    private final List<Gift> gifts = new ArrayList<>();
    private final List<GridViewAdapter> pages = new ArrayList<>();
    /**
     * Index into gifts, or -1 while nothing is selected.
     */
    private int selected = -1;

    GiftPanel(Context context, ViewPager viewpager, final LinearLayout ll_dot, TextView tv_gift_num, TextView tv_cost, TextView tv_balance) {
        this.tv_gift_num = tv_gift_num;
        this.tv_cost = tv_cost;
        this.tv_balance = tv_balance;
        // The GiftConstant arrays are read together by index, so the i-th title, price and image
        // form one gift.
        for (int i = 0; i < GiftConstant.titles.length; i++) {
            gifts.add(new Gift(GiftType.typeOfValue(i), GiftConstant.titles[i], GiftConstant.price[i], GiftConstant.images[i]));
        }
        List<View> views = new ArrayList<>();
        // Rounds up. For example, 10 gifts with a page size of 8 give 2 pages.
        int pageCount = (gifts.size() + GridViewAdapter.PAGE_SIZE - 1) / GridViewAdapter.PAGE_SIZE;
        for (int i = 0; i < pageCount; i++) {
            GridView grid = (GridView) LayoutInflater.from(context).inflate(R.layout.bottom_vp_gridview, viewpager, false);
            // Each page gets the whole list and its page number.
            GridViewAdapter adapter = new GridViewAdapter(context, gifts, i);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item id is treated as the gift index across all pages; tapping the
                    // selected gift again deselects it.
                    select(selected == id ? -1 : (int) id);
                }
            });
            pages.add(adapter);
            views.add(grid);
            ll_dot.addView(LayoutInflater.from(context).inflate(R.layout.dot, ll_dot, false));
        }
        viewpager.setAdapter(new ViewPagerAdapter(views, context));
        showDot(ll_dot, 0);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(ll_dot, position);
            }
        });
    }

    private static void showDot(LinearLayout ll_dot, int page) {
        for (int i = 0; i < ll_dot.getChildCount(); i++) {
            ll_dot.getChildAt(i).findViewById(R.id.v_dot).setBackgroundResource(i == page ? R.drawable.dot_selected : R.drawable.dot_normal);
        }
    }

    private void select(int index) {
        selected = index;
        for (GridViewAdapter page : pages) {
            // Every page is told, so a highlight on another page is cleared as well.
            page.updateStatus(index);
        }
        tv_gift_num.setText("1");
        // A gift's getCount holds its price, so a count of 1 costs exactly that.
        tv_cost.setText(index < 0 ? "0" : gifts.get(index).getCount());
    }

    /** The selected gift's index (its GiftType value), -1 for none. */
    int selected() {
        return selected;
    }

    void clear() {
        select(-1);
    }

    /** Adds delta to the count, between 1 and what the balance pays for. */
    void changeCount(int delta) {
        if (selected < 0) {
            ToastUtil.showToast("请选择礼物");
            return;
        }
        // Prices and the balance are parsed from text, so non-numeric values throw
        // NumberFormatException.
        int price = Integer.parseInt(gifts.get(selected).getCount());
        int count = Integer.parseInt(tv_gift_num.getText().toString()) + delta;
        if (count < 1) {
            ToastUtil.showToast("已经最少了");
            return;
        }
        // The step is refused if the new total exceeds the balance. For example, a price of 10,
        // count 3 and balance 25 gives 30 > 25, so it is refused.
        if (price * count > Float.parseFloat(tv_balance.getText().toString())) {
            ToastUtil.showToast("当前余额不足");
            return;
        }
        tv_gift_num.setText(String.valueOf(count));
        tv_cost.setText(String.valueOf(price * count));
    }
}

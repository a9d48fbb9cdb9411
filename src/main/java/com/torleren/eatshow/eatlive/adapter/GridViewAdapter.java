package com.torleren.eatshow.eatlive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.eatshow.model.Gift;

import java.util.List;

/**
 * One page (PAGE_SIZE gifts) of the gift panel. Item ids are the gifts' indexes in the whole list,
 * so a click can look the gift up there; the selected gift is highlighted.
 */
public class GridViewAdapter extends BaseAdapter {

    public static final int PAGE_SIZE = 8;

    private Context context;
    private List<Gift> gifts;
    private int first;

    public GridViewAdapter(Context context, List<Gift> gifts, int pageIndex) {
        this.context = context;
        this.gifts = gifts;
        first = pageIndex * PAGE_SIZE;
    }

    @Override
    public int getCount() {
        return Math.max(0, Math.min(PAGE_SIZE, gifts.size() - first));
    }

    @Override
    public Gift getItem(int position) {
        return gifts.get(first + position);
    }

    @Override
    public long getItemId(int position) {
        return first + position;
    }

    /** Selects the gift at this index of the whole list; -1 clears the selection. */
    public void updateStatus(int index) {
        for (int i = 0; i < gifts.size(); i++) {
            gifts.get(i).setSelected(i == index);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gift_grid, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.gift_image);
            holder.title = (TextView) convertView.findViewById(R.id.gift_title);
            holder.count = (TextView) convertView.findViewById(R.id.gift_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Gift gift = getItem(position);
        holder.image.setImageResource(gift.getImageRes());
        holder.title.setText(gift.getTitle());
        holder.count.setText(gift.getCount());
        convertView.setSelected(gift.isSelected());
        return convertView;
    }
}

package com.torleren.eatshow.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.eatshow.base.ListDataAdapter;
import com.torleren.eatshow.model.FastFeedListInfo;

import java.util.List;

/**
 * Rows of the quick-feedback and hot-question lists: the feedback or question title, with the
 * iv_choose mark hidden until the screen marks the chosen row.
 */
public class FastFeedAdapter extends ListDataAdapter<FastFeedListInfo> {

    public FastFeedAdapter(Context context, List<FastFeedListInfo> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_feed_ist, null);
        }
        FastFeedListInfo info = dataList.get(position);
        TextView tv_feedback = (TextView) convertView.findViewById(R.id.tv_feedback);
        tv_feedback.setText(TextUtils.isEmpty(info.getFeed_title()) ? info.getHelp_title() : info.getFeed_title());
        return convertView;
    }
}

/*
 * Shows one preview per FilterEffect: each bound row runs the shared source bitmap through that
 * effect's GPUImage filter and shows the result with the effect's title. A tap stores the row as
 * mSelectPosition and rebinds every row, so only the selected one gets the selector background.
 * The tap then passes the effect's FilterType to the click listener.
 */
package com.torleren.eatshow.shortvideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torleren.eatshow.R;
import com.torleren.eatshow.shortvideo.effect.FilterEffect;
import com.torleren.eatshow.shortvideo.utils.GPUImageFilterTools;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    List<FilterEffect> filterUris;
    Context mContext;

    private FilterLisitenter.onItemClickLisitenter onFilterItem;
    private FilterLisitenter.onItemLongClickLisitenter onFilterLongItem;

    /**
     * The same source image is the input for every row, and each effect renders its own filtered
     * result from it.
     */
    private Bitmap bitmap;
    /**
     * Nothing sets this before the first click, so it starts at Java's default 0 and the first
     * effect is drawn as selected from the start.
     */
    private int mSelectPosition;//用于记录上一次选择的position

    public FilterAdapter(Context mContext, List<FilterEffect> filterUris, Bitmap bitmap) {
        this.filterUris = filterUris;
        this.mContext = mContext;
        this.bitmap = bitmap;
    }

    public void setOnItemLongClickLisitenter(FilterLisitenter.onItemLongClickLisitenter
                                                     onItemLongClickLisitenter) {
        this.onFilterLongItem = onItemLongClickLisitenter;
    }

    public void setOnItemClickLisitenter(FilterLisitenter.onItemClickLisitenter onItemClickLisitenter) {
        onFilterItem = onItemClickLisitenter;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_filter, parent, false);
        FilterViewHolder myViewHolder = new FilterViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        //绑定数据
        FilterEffect filterPositionInUriBean = filterUris.get(position);
        // A new GPUImage and filter are built on every bind, so a preview is rendered again each
        // time a row scrolls into view or is rebound after a click.
        GPUImageFilter filter = GPUImageFilterTools.createFilterForType(mContext, filterPositionInUriBean.getType());
        GPUImage gpuImage = new GPUImage(mContext);
        gpuImage.setImage(bitmap);//设置要渲染的bitmap
        gpuImage.setFilter(filter);
        // The filtered result, not the shared source, is what the thumbnail shows.
        Bitmap filterBmp = gpuImage.getBitmapWithFilterApplied();
        holder.small_filter.setImageBitmap(filterBmp);
        holder.filter_name.setText(filterPositionInUriBean.getTitle());
        /*
        * 设置选中和不选中的颜色
        * */
        if (mSelectPosition == position) {              // current selection
            // Both branches set a background, the selector drawable for the selected row and plain
            // white otherwise, so a recycled holder never keeps a stale highlight.
            holder.small_filter.setBackgroundResource(R.mipmap.local_pictures_selector);
        } else {                            // non selected.
            holder.small_filter.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return filterUris != null ? filterUris.size() : 0;
    }

    class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.small_filter)
        ImageView small_filter;
        @Bind(R.id.filter_name)
        TextView filter_name;

        public FilterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            mSelectPosition = position;
            // Rebinding the whole range reruns the GPU filter for each bound preview, so one tap
            // costs one render per bound row.
            notifyItemRangeChanged(0, filterUris.size());
            //处理外部监听事件
            FilterEffect filterPositionInUriBean = filterUris.get(position);
            GPUImageFilterTools.FilterType type = filterPositionInUriBean.getType();
            if (onFilterItem != null) {
                // The type is looked up even without a listener, but it is only reported when one
                // is set.
                onFilterItem.onItemClick(v, position, type);
            }
        }
    }
}

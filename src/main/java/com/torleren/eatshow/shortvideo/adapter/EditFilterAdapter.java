/*
 * Shows a row of filter thumbnails, each drawn from a drawable resource id held in filterList. It
 * reports taps to an optional listener along with the tapped position. No selection state is kept,
 * so rows look the same whether tapped or not.
 */
package com.torleren.eatshow.shortvideo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torleren.eatshow.R;

import java.util.ArrayList;

public class EditFilterAdapter extends RecyclerView.Adapter<EditFilterAdapter.EditFilterViewHolder> {

    private ArrayList<Integer> filterList;
    private EditFilterListener.setOnEditFilterItemListener onEditFilterItemListener;

    /**
     * The list is only stored here, so the caller must notify the adapter itself for a new list to
     * show.
     */
    public void setFilterList(ArrayList<Integer> filterList) {
        this.filterList = filterList;
    }

    public void setOnEditFIlterListener(EditFilterListener.setOnEditFilterItemListener onEditFIlterListener) {
        this.onEditFilterItemListener = onEditFIlterListener;
    }

    @Override
    public EditFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_filter_item, parent, false);
        EditFilterViewHolder viewHolder = new EditFilterViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(EditFilterViewHolder holder, int position) {
        //绑定数据
        Integer resultsBean = filterList.get(position);
        // Each Integer is used as a drawable resource id, so the list must hold resource ids, not
        // indexes.
        holder.small_filter.setImageResource(resultsBean);
    }

    @Override
    public int getItemCount() {
        return filterList != null ? filterList.size() : 0;
    }

    class EditFilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.small_filter)
        ImageView small_filter;

        public EditFilterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read from the adapter at click time, so it reflects the row's
            // current place in the list.
            int position = getAdapterPosition();
            if (onEditFilterItemListener != null) {
                onEditFilterItemListener.onEditFilterItemListener(v, position);
            }
        }
    }
}

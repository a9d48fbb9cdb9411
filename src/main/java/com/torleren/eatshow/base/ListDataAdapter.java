/*
 * Keeps a list of items for a list widget and lets subclasses render them. The count, item lookup
 * and id all read dataList. The add, insert and set methods change that list in place, creating it
 * when null, and most of them then tell the widget to redraw.
 */
package com.torleren.eatshow.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ListDataAdapter<T> extends BaseAdapter {
    /**
     * The second constructor may replace this with the caller's list, so changes made by this
     * adapter also show in that list.
     */
    protected List<T> dataList = new ArrayList<T>();// 数据集合
    protected Context context; // 上下文

    public ListDataAdapter(Context context) {
        super();
        this.context = context;
    }

    public ListDataAdapter(Context context, List<T> dataList) {
        super();
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return (dataList == null) ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids follow positions rather than items.
        return position;
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * 把一批数据插到dataList前面
     */
    public int insertItems(Collection<T> dataList) {
        // Null or empty input changes nothing and returns 0 without a redraw.
        if (dataList != null && dataList.size() >= 1) {
            if (null == this.dataList) {
                this.dataList = new ArrayList<T>();
            }
            // Index 0 puts the batch before the existing items, in the batch's own order:
            // inserting [a, b] into [c] gives [a, b, c].
            this.dataList.addAll(0, dataList);
            notifyDataSetChanged();
            // Returns the number of items added, not the new total.
            return dataList.size();
        }

        return 0;
    }

    /**
     * 添加一批数据到dataList，改动dataList
     */
    public int addItems(Collection<T> dataList) {
        if (dataList != null && dataList.size() >= 1) {
            if (null == this.dataList) {
                this.dataList = new ArrayList<T>();
            }
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
            return dataList.size();
        }

        return 0;
    }

    /**
     * 添加数据到dataList，改动dataList
     */
    public int addItems(T t) {
        if (t == null) {
            return 0;
        } else {
            if (dataList == null) {
                dataList = new ArrayList<T>();
            }
            // This overload redraws nothing itself and returns the new total size: adding one item
            // to a list of 4 returns 5.
            dataList.add(t);
        }
        return dataList.size();
    }

    /**
     * 重置dataList并把dataList的元素替换为dataList
     */
    public int setItems(Collection<T> dataList) {
        // Because the list is cleared first, a null or empty argument leaves it empty. The widget
        // is redrawn in both branches.
        if (this.dataList != null) {
            this.dataList.clear();
        }
        if (dataList != null && dataList.size() >= 1) {
            if (null == this.dataList) {
                this.dataList = new ArrayList<T>();
            }
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
            return dataList.size();
        } else {
            notifyDataSetChanged();
            return 0;
        }
    }

}

package com.pelmevo.gamesdk.ui.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a plain list: each row is inflated from one layout and filled by convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    /** The same context under both names the subclasses read. */
    protected Context context, mContext;
    private final int layoutId;
    private final List<T> data;

    public CommonAdapter(Context context, int layoutId, List<T> data) {
        this.context = this.mContext = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    /**
     * Fills one row from its item.
     */
    protected abstract void convert(CommonViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            convertView.setTag(new CommonViewHolder(convertView));
        }
        convert((CommonViewHolder) convertView.getTag(), getItem(position), position);
        return convertView;
    }
}

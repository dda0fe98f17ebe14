/* Stand-in for the in-house framework's list adapter base (not part of the module). */
package com.lantalio.framework.adapterwrapper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over the caller's own list (kept by reference, so changes to it show after
 * notifyDataSetChanged). Rows are made by newView and filled by bindView.
 */
public abstract class QSimpleAdapter<T> extends BaseAdapter {

    protected List<T> mObjects;
    private final Context mContext;

    public QSimpleAdapter(Context context) {
        this(context, (List<T>) null);
    }

    /** Over a modifiable copy of the array. */
    public QSimpleAdapter(Context context, T[] objects) {
        this(context, new ArrayList<T>(Arrays.asList(objects)));
    }

    public QSimpleAdapter(Context context, List<T> objects) {
        mContext = context;
        mObjects = objects;
    }

    protected abstract View newView(Context context, ViewGroup parent);

    protected abstract void bindView(View view, Context context, Object item, int position);

    public Context getContext() {
        return mContext;
    }

    /** Inflates a row layout with parent's layout params, not attached. */
    protected View inflate(int layout, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layout, parent, false);
    }

    /** Keeps root's child with this id on root, for getViewFromTag. */
    protected void setIdToTag(View root, int id) {
        root.setTag(id, root.findViewById(id));
    }

    protected View getViewFromTag(View root, int id) {
        return (View) root.getTag(id);
    }

    public void add(T item) {
        if (mObjects == null) {
            mObjects = new ArrayList<T>();
        }
        mObjects.add(item);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        if (mObjects == null) {
            mObjects = new ArrayList<T>();
        }
        mObjects.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        if (mObjects != null && mObjects.remove(item)) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (mObjects != null) {
            mObjects.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects == null ? 0 : mObjects.size();
    }

    @Override
    public T getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(mContext, parent);
        bindView(view, mContext, getItem(position), position);
        return view;
    }
}

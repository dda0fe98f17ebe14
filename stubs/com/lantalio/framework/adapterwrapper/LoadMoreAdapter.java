/* Stand-in for the in-house framework's load-more adapter wrapper (not part of the module). */
package com.lantalio.framework.adapterwrapper;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * Shows the inner adapter's rows plus, while there is more, a footer row. Showing the footer asks the
 * listener for the next page once; after a failure the footer is a retry button.
 */
public class LoadMoreAdapter extends BaseAdapter {

    private final Context context;
    private final ListAdapter inner;
    private boolean hasMore;
    private LoadState state = LoadState.IDLE;
    private OnLoadMoreListener listener;

    /** mode: footer style, only 0 (text footer) is used. */
    public LoadMoreAdapter(Context context, ListAdapter inner, int mode) {
        this.context = context;
        this.inner = inner;
        inner.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /** Footer on or off; a new page has arrived, so the next footer showing loads again. */
    public void hasMore(boolean more) {
        hasMore = more;
        state = LoadState.IDLE;
        notifyDataSetChanged();
    }

    public void setState(LoadState state) {
        this.state = state;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return inner.getCount() + (hasMore ? 1 : 0);
    }

    private boolean isFooter(int position) {
        return position >= inner.getCount();
    }

    @Override
    public Object getItem(int position) {
        return isFooter(position) ? null : inner.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return isFooter(position) ? -1 : inner.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return inner.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? inner.getViewTypeCount() : inner.getItemViewType(position);
    }

    @Override
    public boolean isEnabled(int position) {
        return !isFooter(position) && inner.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (!isFooter(position)) {
            return inner.getView(position, convertView, parent);
        }
        TextView footer = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 30, 0, 30);
        if (state == LoadState.FAILED) {
            footer.setText("加载失败，点击重试");
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    load((AdapterView<?>) parent);
                    notifyDataSetChanged();
                }
            });
        } else {
            footer.setText("正在加载…");
            footer.setOnClickListener(null);
            if (state == LoadState.IDLE) {
                load((AdapterView<?>) parent);
            }
        }
        return footer;
    }

    private void load(AdapterView<?> parent) {
        state = LoadState.LOADING;
        if (listener != null) {
            listener.onLoad(parent);
        }
    }
}

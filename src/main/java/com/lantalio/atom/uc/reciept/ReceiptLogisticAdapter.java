/*
 * Adapter over a fixed list of logistic items. Each row is a vertical LinearLayout with two
 * TextViews, the item's context first and its time second. Rows are created once and then refilled
 * when the list reuses them.
 */
package com.lantalio.atom.uc.reciept;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.atom.uc.model.res.ReceiptLogisticResult.ReceiptLogisticItem;

import java.util.ArrayList;

/**
 * The tracking steps of a receipt's delivery, newest first as the server sends them: what happened and when.
 */
final class ReceiptLogisticAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<ReceiptLogisticItem> items;

	ReceiptLogisticAdapter(Context context, ArrayList<ReceiptLogisticItem> items) {
		this.context = context;
		// A null list becomes empty, so getCount returns 0 and the list shows no rows.
		this.items = items == null ? new ArrayList<ReceiptLogisticItem>() : items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ReceiptLogisticItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because every row this list passes back was built below.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			// 10 dp of padding on every side, converted to pixels with the screen density.
			int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
			row.setPadding(padding, padding, padding, padding);
			row.addView(new TextView(context));
			row.addView(new TextView(context));
		}
		// Child 0 gets the description and child 1 the time; swapping the addView order would swap
		// them.
		ReceiptLogisticItem item = items.get(position);
		((TextView) row.getChildAt(0)).setText(item.context);
		((TextView) row.getChildAt(1)).setText(item.time);
		return row;
	}
}

package com.lantalio.atom.uc.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs of equal width, each with a red-dot marker. The first tab added starts selected.
 */
public class TabCornerHost extends LinearLayout {

	int currentIndex;
	final List<TabCornerItemView> tabItems = new ArrayList<TabCornerItemView>();
	OnItemSelectedListener onItemSelectedListener;
	private int bodyLayoutId;

	public TabCornerHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** Id of the view that shows the selected tab's content. */
	public void setBodyLayoutId(int id) {
		bodyLayoutId = id;
	}

	public void setSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	public void addTab(TabData data) {
		TabCornerItemView item = new TabCornerItemView(getContext(), data, tabItems.size());
		item.setOnClickListener(new TabCornerClickListener(this, item));
		item.setTabSelected(tabItems.size() == currentIndex);
		tabItems.add(item);
		addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/** Selects the tab and tells the listener. */
	public void setCurrentIndex(int index) {
		setCurrentIndexButNotCallListener(index);
		if (onItemSelectedListener != null) {
			TabCornerItemView item = tabItems.get(index);
			onItemSelectedListener.onItemSelected(item, item.getTabId());
		}
	}

	public void setCurrentIndexButNotCallListener(int index) {
		tabItems.get(currentIndex).setTabSelected(false);
		tabItems.get(index).setTabSelected(true);
		currentIndex = index;
	}

	public void setShowRed(int index) {
		tabItems.get(index).setRedShown(true);
	}

	public void setUnshowRed(int index) {
		tabItems.get(index).setRedShown(false);
	}
}

package com.lantalio.atom.uc.misc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * A list adapter whose rows fall into titled sections. Each row is built by getItemView, then
 * bindSectionHeader shows or hides its section header (shown on a section's first row).
 */
public abstract class SectionAdapter<T> extends BaseAdapter implements SectionIndexer {

	/** Builds or rebinds the row view of position. */
	public abstract View getItemView(int position, View convertView);

	/** Fills the pinned header view for the section of position, at the given alpha (0-255). */
	public abstract void configurePinnedHeader(View header, int position, int alpha);

	/** Shows (visible) or hides the section header inside the row view. */
	protected abstract void bindSectionHeader(View view, int position, boolean visible);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = getItemView(position, convertView);
		bindSectionHeader(view, position, getPositionForSection(getSectionForPosition(position)) == position);
		return view;
	}
}

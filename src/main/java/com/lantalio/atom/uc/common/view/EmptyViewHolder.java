package com.lantalio.atom.uc.common.view;

import android.view.View;

/**
 * A view and two of its children, as EmptyViewFactory.createEmptyView builds them.
 */
public class EmptyViewHolder<A, B> {
	public final View root;
	public final A first;
	public final B second;

	public EmptyViewHolder(View root, A first, B second) {
		this.root = root;
		this.first = first;
		this.second = second;
	}
}

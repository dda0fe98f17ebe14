package com.lantalio.atom.uc.common.view;

/**
 * A suggestion of a list was picked.
 */
public interface SuggestionSelectListener {
	void onSuggestionSelected(int index);
}

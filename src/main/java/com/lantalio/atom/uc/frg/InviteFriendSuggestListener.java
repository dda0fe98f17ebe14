/*
 * Applies a suggestion chosen from the presenter's list to the invite fragment. A suggestion the
 * adapter already knows selects its spinner row and fills the input text.
 */
package com.lantalio.atom.uc.frg;

import com.lantalio.atom.uc.common.view.SuggestionSelectListener;

final class InviteFriendSuggestListener implements SuggestionSelectListener {

	final UCInviteFriendSelectFragment fragment;
	
	InviteFriendSuggestListener(UCInviteFriendSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuggestionSelected(int index) {
		String newSuggestion = (String) fragment.presenter.getSuggestions().get(index);
		int position = fragment.suggestAdapter.indexOf(newSuggestion);
		if (position >= 0) {
			fragment.citySpinner.setSelection(position);
			fragment.inputText.setText(newSuggestion);
		} else if (!fragment.presenter.isEnabled()) {
			newSuggestion = fragment.suggestAdapter.correct(newSuggestion);
			position = fragment.suggestAdapter.indexOf(newSuggestion);
			fragment.citySpinner.setSelection(position);
			fragment.inputText.setText(newSuggestion);
			fragment.presenter.setSuggestion(newSuggestion);
		}
	}
}

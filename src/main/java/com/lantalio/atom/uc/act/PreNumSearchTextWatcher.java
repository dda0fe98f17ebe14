/*
 * Debounces search input on the country code screen. Each text change cancels the pending 505
 * message, and non-blank text schedules a new one 500 ms later, so a search starts only after
 * typing pauses for half a second.
 */
package com.lantalio.atom.uc.act;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PreNumSearchTextWatcher implements TextWatcher {
    final CountryPreNumSelectActivity activity;

    PreNumSearchTextWatcher(CountryPreNumSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        activity.mHandler.removeMessages(505);
        // Blank or whitespace-only text clears and hides the suggestions instead of searching.
        if (s.toString().trim().length() == 0) {
            activity.suggestAdapter.clear();
            activity.loadingView.setVisibility(View.GONE);
            activity.suggestLayout.setVisibility(View.GONE);
            activity.showSuggestions(false);
        } else {
            activity.mHandler.sendEmptyMessageDelayed(505, 500L);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}

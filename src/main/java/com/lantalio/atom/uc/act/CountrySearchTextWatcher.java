/*
 * Debounces country search input. Each text change cancels any pending 1002 message, and non-empty
 * text schedules a new one 500 ms later, so a search starts only after typing pauses.
 */
package com.lantalio.atom.uc.act;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class CountrySearchTextWatcher implements TextWatcher {

    final CountryActivity activity;

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence s,
            int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s,
            int start, int before, int count) {
        activity.mHandler.removeMessages(1002);
        // Empty text shows view 0 and hides the clear button without starting a search.
        if (s.length() == 0) {
            activity.clearButton.setVisibility(View.GONE);
            activity.showView(0);
        } else {
            activity.mHandler.sendEmptyMessageDelayed(1002, 500L);
        }
    }

    CountrySearchTextWatcher(CountryActivity activity) {
        this.activity = activity;
    }
}

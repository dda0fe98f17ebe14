package com.lantalio.atom.uc.act;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class CountrySearchTextWatcher implements TextWatcher {

    final CountryActivity activity;

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence,
            int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence,
            int i, int j, int k) {
        // Drops any pending search, so only the last edit within 500 ms triggers one. Clearing the
        // text shows view 0 at once, without searching.
        activity.mHandler.removeMessages(1002);
        if (charsequence.length() == 0) {
            activity.clearButton.setVisibility(View.GONE);
            activity.showView(0);
        } else {
            activity.mHandler.sendEmptyMessageDelayed(1002, 500L);
        }
    }

    CountrySearchTextWatcher(CountryActivity countryactivity) {
        activity = countryactivity;
    }
}

package com.lantalio.atom.uc.act;

import com.lantalio.framework.suggestion.Pair;

import java.util.List;

final class SearchRunnable implements Runnable {
    final CountrySearchHandler handler;

    SearchRunnable(CountrySearchHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        String key = handler.activity.searchEditText.getText().toString().trim();
        List suggestItems = handler.activity.search(key);
        handler.activity.searchResult = new Pair(key, suggestItems);
        handler.activity.mHandler.sendEmptyMessage(504);
    }
}

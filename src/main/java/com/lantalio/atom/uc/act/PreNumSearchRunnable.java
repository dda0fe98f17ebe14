/*
 * Reads the trimmed search text, runs the activity's search on it, stores the key together with
 * its results in searchResult, and then sends message 504 on the activity's handler.
 */
package com.lantalio.atom.uc.act;

import com.lantalio.framework.suggestion.Pair;

import java.util.List;

final class PreNumSearchRunnable implements Runnable {
    final PreNumSearchHandler handler;

    PreNumSearchRunnable(PreNumSearchHandler handler) {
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

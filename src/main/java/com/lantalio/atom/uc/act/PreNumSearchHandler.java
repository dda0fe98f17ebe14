/*
 * Handler callback that drives the country search. Message 505 shows the loading view and the
 * suggestion area, then starts a PreNumSearchRunnable on a new thread. Message 504 copies the
 * finished results into the suggestion adapter. The activity's searchResult pair links the two
 * steps, holding the key that was searched and the items that were found.
 */
package com.lantalio.atom.uc.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lantalio.atom.uc.misc.CountrySuggestAdapter;
import com.lantalio.framework.suggestion.SuggestListItem;

import java.util.ArrayList;
import java.util.List;

final class PreNumSearchHandler implements Handler.Callback {
    final CountryPreNumSelectActivity activity;

    PreNumSearchHandler(CountryPreNumSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 504:
                String key = activity.searchEditText.getText().toString().trim();
                // Results are used only if their key still equals the current trimmed search text,
                // so a late result for older input is dropped.
                if (((String) activity.searchResult.first).equals(key)) {
                    activity.suggestAdapter.clear();
                    CountrySuggestAdapter suggestAdapter = activity.suggestAdapter;
                    List suggestItems = (List) activity.searchResult.second;
                    suggestAdapter.clear();
                    if(suggestItems==null){
                        suggestItems = new ArrayList<>();
                    }
                    // When nothing matches, a single item reading "no result" is shown instead of
                    // an empty list.
                    if(suggestItems.size() == 0){
                        suggestItems.add(new SuggestListItem("无结果", null));
                    }
                    suggestAdapter.addAll(suggestItems);
                    activity.suggestAdapter.notifyDataSetChanged();
                    activity.loadingView.setVisibility(View.GONE);
                    activity.showSuggestions(true);
                }
                break;

            case 505:
                activity.loadingView.setVisibility(View.VISIBLE);
                activity.suggestLayout.setVisibility(View.VISIBLE);
                new Thread(new PreNumSearchRunnable(this)).start();
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}

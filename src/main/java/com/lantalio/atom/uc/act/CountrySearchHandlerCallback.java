/*
 * Runs the country search in two steps on the activity's handler. Message 1002 shows the progress
 * bar and clear button and starts a CountryLoadRunnable thread. Message 1001, sent by that thread,
 * replaces the search adapter's contents with activity.countries and shows view 1.
 */
package com.lantalio.atom.uc.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lantalio.atom.uc.misc.CountryListAdapter;
import com.lantalio.atom.uc.model.res.CountryResult;

import java.util.ArrayList;
import java.util.List;

final class CountrySearchHandlerCallback implements
        android.os.Handler.Callback {
    final CountryActivity activity;

    CountrySearchHandlerCallback(CountryActivity activity) {
        this.activity = activity;
    }

    public boolean handleMessage(Message message) {
        switch (message.what) {
        case 1002:
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.clearButton.setVisibility(View.VISIBLE);
            new Thread(new CountryLoadRunnable(this)).start();
            break;

        case 1001:
        	CountryListAdapter adapter = activity.searchAdapter;
        	List datas = activity.countries;
            adapter.clear();
            // A null or empty result becomes a one-item list holding a placeholder Countries with
            // descType 0 and a fixed name, so the list is never left blank.
            if (datas == null)
                datas = new ArrayList();
            if (datas.size() == 0) {
                CountryResult.Countries c = new CountryResult.Countries();
                c.descType = 0;
                c.nameZh = "\u65E0\u7ED3\u679C";
                datas.add(c);
            }
            adapter.addAll(datas);
            activity.progressBar.setVisibility(View.GONE);
            activity.showView(1);
            break;
        }
        // Returning false lets the Handler's own handleMessage still run for each message.
        return false;
    }

}

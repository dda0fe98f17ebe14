/*
 * Touch handler for the index bar of the country list: it highlights the bar while a finger is
 * down and scrolls the list to the section under the finger. Each event's y is divided by a fixed
 * section height to pick a section, and the list adapter maps that section to a list position.
 */
package com.lantalio.atom.uc.act;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

final class IndexTouchDelegate extends TouchDelegate {
    final CountryPreNumSelectActivity activity;
    final float sectionHeight;

    IndexTouchDelegate(CountryPreNumSelectActivity activity, Rect bounds, View delegateView, float sectionHeight) {
        super(bounds, delegateView);
        this.activity = activity;
        this.sectionHeight = sectionHeight;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Opaque white while touching. 0x00FFFFFF has zero alpha, so the bar turns
                // transparent on release or cancel.
                activity.indexBar.setBackgroundColor(Color.WHITE);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activity.indexBar.setBackgroundColor(0x00FFFFFF);
                break;
        }
        // Truncating division: with sectionHeight 20 and y 65, section is 3. This runs for every
        // action, moves included, so dragging along the bar keeps scrolling the list.
        int section = (int) (event.getY() / this.sectionHeight);
        // Section 0 jumps straight to the top of the list without asking the adapter.
        if (section == 0) {
            activity.countryListView.setSelection(0);
        } else {
            int position = activity.countryAdapter.getPositionForSection(section);
            activity.countryListView.setSelection(position);
        }
        return true;
    }
}

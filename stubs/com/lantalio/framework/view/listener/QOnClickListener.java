/* Stand-in for the in-house framework's click wrapper (not part of the module). */
package com.lantalio.framework.view.listener;

import android.view.View;

/** Forwards each click, with the same view, to its delegate. */
public class QOnClickListener implements View.OnClickListener {

    private final View.OnClickListener delegate;

    public QOnClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        delegate.onClick(v);
    }
}

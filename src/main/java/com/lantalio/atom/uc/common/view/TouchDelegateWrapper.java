/*
 * Wraps another TouchDelegate so a subclass can observe each touch event in onBeforeTouch before
 * the event is forwarded unchanged. The wrapped delegate's result is returned as this one's
 * result.
 */
package com.lantalio.atom.uc.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

abstract class TouchDelegateWrapper extends TouchDelegate{
    private TouchDelegate delegate;
    /**
     * The base class needs bounds and a view, so it gets an empty Rect and a throwaway View. The
     * delegate must be non-null, or onTouchEvent throws.
     */
    public TouchDelegateWrapper(TouchDelegate delegate, Context context) {
        this(new Rect(), new View(context));
        this.delegate = delegate;
    }

    private TouchDelegateWrapper(Rect bounds, View delegateView) {
        super(bounds, delegateView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onBeforeTouch(event);
        return delegate.onTouchEvent(event);
    }
    abstract void onBeforeTouch(MotionEvent event);
}

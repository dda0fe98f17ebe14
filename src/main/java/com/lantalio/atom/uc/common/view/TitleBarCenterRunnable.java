package com.lantalio.atom.uc.common.view;

import android.view.Gravity;
import android.widget.FrameLayout;

final class TitleBarCenterRunnable implements Runnable{

    final TitleBar titleBar;

    TitleBarCenterRunnable(TitleBar titlebar) {
        titleBar = titlebar;
    }

    @Override
    public final void run() {
        try {
            // Clears any custom title added earlier at index 1. The exception is ignored when
            // there is no child at that position.
            titleBar.titleContainer.removeViewAt(1);
        } catch (Exception ignored) {
        }
        if (titleBar.customTitleView != null) {
            int space = titleBar.sideSpace;
            // Width is the container width minus the side space on both sides. For example, 720 -
            // 100 - 100 = 520. The height matches the parent, and the view is centred both
            // ways.
            android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
                    titleBar.titleContainer.getWidth() - space - space, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            titleBar.titleContainer.addView(titleBar.customTitleView, params);
        }
    }
}

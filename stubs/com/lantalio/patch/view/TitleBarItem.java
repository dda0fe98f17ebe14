/* Stand-in for the in-house framework's title bar button (not part of the module). */
package com.lantalio.patch.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A title bar item showing either a text or a custom view. */
public class TitleBarItem extends FrameLayout {

    public TitleBarItem(Context context) {
        super(context);
    }

    public void setTextTypeItem(int strRes) {
        TextView text = new TextView(getContext());
        text.setText(strRes);
        text.setGravity(Gravity.CENTER);
        text.setPadding(20, 0, 20, 0);
        setCustomViewTypeItem(text);
    }

    public void setCustomViewTypeItem(View view) {
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }
}

/* Stand-in for the in-house framework's title bar (not part of the module). */
package com.lantalio.patch.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A back button (calls the activity's onBackPressed), the title, then the items, in one row. */
public class TitleBar extends LinearLayout {

    /** Style for a coloured bar: light text. Other styles use dark text. */
    public static final int STYLE_LIGHT_TEXT = 5;

    private final TextView back;
    private final TextView title;
    private final LinearLayout items;

    public TitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        back = new TextView(context);
        back.setText("返回");
        back.setPadding(20, 0, 20, 0);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        items = new LinearLayout(context);
        addView(items, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setTitleBarStyle(0);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitleBarStyle(int style) {
        int color = style == STYLE_LIGHT_TEXT ? Color.WHITE : Color.BLACK;
        back.setTextColor(color);
        title.setTextColor(color);
    }

    /** Shows the bar with this title (null keeps none), back button shown or not, and these items. */
    public void set(String text, boolean showBack, TitleBarItem... barItems) {
        setVisibility(VISIBLE);
        title.setText(text);
        back.setVisibility(showBack ? VISIBLE : INVISIBLE);
        items.removeAllViews();
        for (TitleBarItem item : barItems) {
            items.addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }
}

/* Stand-in for the in-house framework's loading state view (not part of the module). */
package com.lantalio.framework.view.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A spinner above a "loading" text, centred. */
public class LoadingContainer extends LinearLayout {

    public LoadingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("正在加载…");
        addView(text);
    }
}

/* Stand-in for the in-house framework's network-failed state view (not part of the module). */
package com.lantalio.framework.view.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A network-failure notice with a retry button, centred. */
public class NetworkFailedContainer extends LinearLayout {

    private final Button btnRetry;

    public NetworkFailedContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setText("网络连接失败，请检查网络后重试");
        addView(text);
        btnRetry = new Button(context);
        btnRetry.setText("重试");
        addView(btnRetry);
    }

    /** The retry button; the screen sets its listener. */
    public Button getBtnNetworkFailed() {
        return btnRetry;
    }
}

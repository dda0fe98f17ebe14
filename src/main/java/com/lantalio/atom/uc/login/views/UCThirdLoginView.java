/*
 * Builds a vertical header and one horizontal row of four platform buttons in code, all hidden at
 * creation. The getters hand each view to the caller, which decides which ones to show and
 * attaches click handling; nothing here ever turns a view visible.
 */
package com.lantalio.atom.uc.login.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The third-party sign-in row of the login page: a header and one button a platform, all GONE until
 * the login page shows the ones this device offers.
 */
public class UCThirdLoginView extends LinearLayout {

    private final TextView header;
    private final TextView wechatButton;
    private final TextView flymeButton;
    private final TextView huaweiButton;
    private final TextView alipayButton;

    public UCThirdLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The header is added straight to this layout before the row, so it sits above the
        // buttons.
        header = addText(this, "其他方式登录");
        LinearLayout row = new LinearLayout(context);
        addView(row);
        wechatButton = addText(row, "微信");
        flymeButton = addText(row, "Flyme");
        huaweiButton = addText(row, "华为");
        alipayButton = addText(row, "支付宝");
    }

    /**
     * Every view is created GONE and appended to its parent, so the order of calls sets the
     * left-to-right order of the buttons.
     */
    private TextView addText(LinearLayout parent, String text) {
        TextView v = new TextView(getContext());
        v.setText(text);
        v.setGravity(Gravity.CENTER);
        // The padding is given in raw pixels, so it is not scaled by screen density.
        v.setPadding(24, 24, 24, 24);
        v.setVisibility(View.GONE);
        parent.addView(v);
        return v;
    }

    public View getHeaderView() {
        return header;
    }

    public View getWechatButton() {
        return wechatButton;
    }

    public View getFlymeButton() {
        return flymeButton;
    }

    public View getHuaweiButton() {
        return huaweiButton;
    }

    public View getAlipayButton() {
        return alipayButton;
    }
}

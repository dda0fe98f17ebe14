package com.lantalio.atom.uc.pay.frg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A pay button with a "paying" state: disabled and labelled 支付中 while a payment runs.
 */
public class PayingButton extends Button {

    public PayingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the button ready to pay. */
    public void init() {
        setPaying(false);
    }

    public void setPaying(boolean paying) {
        setText(paying ? "支付中..." : "支付");
        setEnabled(!paying);
    }
}

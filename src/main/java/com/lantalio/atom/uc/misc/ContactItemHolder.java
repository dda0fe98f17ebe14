/*
 * Package-private holder grouping a row's title, subtitle, detail and extra text views, a check
 * box, and top and bottom divider views.
 */
package com.lantalio.atom.uc.misc;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

final class ContactItemHolder {
    TextView titleText;
    TextView subtitleText;
    TextView detailText;
    CheckBox checkBox;
    TextView extraText;

    View topLine;
    View bottomLine;
}

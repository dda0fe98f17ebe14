/*
 * Holds the row views that ContactSelectListAdapter finds once in newView and reuses through the
 * view tag in bindView.
 */
package com.lantalio.atom.uc.misc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ContactSelectViewHolder {
    LinearLayout layout;
    TextView nameText;
    TextView prenumText;
    TextView phoneText;
    ImageView checkIcon;
    View underline;
}

/*
 * Caches one row's credential name text and its check-mark view.
 */
package com.lantalio.atom.uc.misc;

import android.widget.CheckedTextView;
import android.widget.TextView;

final class CredentialViewHolder {
    TextView nameText;
    CheckedTextView checkedText;
}

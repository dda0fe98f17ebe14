/*
 * When the name field loses focus, its text is upper-cased and written back. Empty text is written
 * back unchanged, and gaining focus does nothing.
 */
package com.lantalio.atom.uc.act;

import android.view.View;

final class PassengerNameFocusListener implements android.view.View.OnFocusChangeListener {
	final UCModifyPassengerActivity activity;

	PassengerNameFocusListener(UCModifyPassengerActivity activity) {
		this.activity = activity;
	}

	public final void onFocusChange(View view, boolean hasFocus) {
		if(!hasFocus) {
			String s = activity.nameInput.getText().toString();
			if(s != null && !s.equals(""))
				s = s.toUpperCase();
			activity.nameInput.setText(s);
		}
	}
}

package com.lantalio.atom.uc.act;

import android.view.View;

final class PassengerNameFocusListener implements android.view.View.OnFocusChangeListener {
	final UCModifyPassengerActivity activity;

	PassengerNameFocusListener(UCModifyPassengerActivity ucmodifypassengeractivity) {
		this.activity = ucmodifypassengeractivity;
	}

	/**
	 * On losing focus, rewrites nameInput in upper case. An empty field is written back unchanged.
	 */
	public final void onFocusChange(View view, boolean flag) {
		if(!flag) {
			String s = activity.nameInput.getText().toString();
			if(s != null && !s.equals(""))
				s = s.toUpperCase();
			activity.nameInput.setText(s);
		}
	}
}

package com.lantalio.atom.uc.act;

import android.view.KeyEvent;
import android.widget.TextView;

final class PassengerNameEditorActionListener implements android.widget.TextView.OnEditorActionListener {
	final UCModifyPassengerActivity activity;

	PassengerNameEditorActionListener(UCModifyPassengerActivity activity) {
		this.activity = activity;
	}

	/**
	 * On the Enter key going down or the keyboard's action key (no key event), upper-cases
	 * nameInput. It always returns false, so the event is not consumed.
	 */
	public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
		if(keyevent == null || keyevent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyevent.getAction() == KeyEvent.ACTION_DOWN) {
			String s = activity.nameInput.getText().toString();
			if(s != null && !s.equals(""))
				s = s.toUpperCase();
			activity.nameInput.setText(s);
		}
		return false;
	}
}

/*
 * When the pinyin field loses focus, its text is upper-cased and written back. Empty text is
 * written back unchanged, and gaining focus does nothing.
 */
package com.lantalio.atom.uc.act;

import android.view.View;

final class PassengerPinyinFocusListener implements android.view.View.OnFocusChangeListener {
	final UCModifyPassengerActivity activity;

	PassengerPinyinFocusListener(UCModifyPassengerActivity activity) {
		this.activity = activity;
	}

	public final void onFocusChange(View view, boolean hasFocus) {
		if(!hasFocus) {
			String s = activity.pinyinInput.getText().toString();
			if(s != null && !s.equals(""))
				s = s.toUpperCase();
			activity.pinyinInput.setText(s);
		}
	}
}

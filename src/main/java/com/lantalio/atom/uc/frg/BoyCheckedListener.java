package com.lantalio.atom.uc.frg;

import android.widget.CompoundButton;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.param.request.UCTravelAddOrEditRequest;

/**
 * The gender boxes: checking one unchecks the other; the request keeps 1 (男), 2 (女) or -1 (none).
 * GirlCheckedListener is the same listener on the other box.
 */
class BoyCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final UCTravelAddOrEditFragment fragment;

	BoyCheckedListener(UCTravelAddOrEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		QASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
				"android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
		if (isChecked) {
			(buttonView == fragment.boyCheckBox ? fragment.girlCheckBox : fragment.boyCheckBox).setChecked(false);
		}
		((UCTravelAddOrEditRequest) fragment.request).selGender = fragment.boyCheckBox.isChecked() ? 1
				: fragment.girlCheckBox.isChecked() ? 2 : -1;
	}
}

package com.lantalio.atom.uc.frg;

import android.widget.CompoundButton;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.param.request.UCTravelAddOrEditRequest;

/**
 * Checking "男" unchecks "女" and records gender 1; unchecking leaves no gender.
 */
final class BoyCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final UCTravelAddOrEditFragment fragment;

	BoyCheckedListener(UCTravelAddOrEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		QASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
				"android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
		if (isChecked) {
			fragment.girlCheckBox.setChecked(false);
			((UCTravelAddOrEditRequest) fragment.request).selGender = 1;
		} else if (!fragment.girlCheckBox.isChecked()) {
			((UCTravelAddOrEditRequest) fragment.request).selGender = -1;
		}
	}
}

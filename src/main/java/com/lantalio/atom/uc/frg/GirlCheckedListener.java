package com.lantalio.atom.uc.frg;

import android.widget.CompoundButton;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.param.request.UCTravelAddOrEditRequest;

/**
 * Checking "女" unchecks "男" and records gender 2; unchecking leaves no gender.
 */
final class GirlCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final UCTravelAddOrEditFragment fragment;

	GirlCheckedListener(UCTravelAddOrEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		QASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
				"android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
		if (isChecked) {
			fragment.boyCheckBox.setChecked(false);
			((UCTravelAddOrEditRequest) fragment.request).selGender = 2;
		} else if (!fragment.boyCheckBox.isChecked()) {
			((UCTravelAddOrEditRequest) fragment.request).selGender = -1;
		}
	}
}

package com.lantalio.atom.uc.common.view;

/**
 * A button of a UCAlertDialog was clicked.
 */
public interface DialogClickListener {
	void onClick(UCAlertDialog dialog);
}

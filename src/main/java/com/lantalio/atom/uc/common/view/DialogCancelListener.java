package com.lantalio.atom.uc.common.view;

/**
 * A UCAlertDialog was cancelled (back key or a touch outside).
 */
public interface DialogCancelListener {
	void onCancel(UCAlertDialog dialog);
}

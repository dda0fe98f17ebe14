package com.lantalio.atom.uc.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.login.UCFastLoginActivity;

/**
 * The dialog of an error that ends a screen's work. Mode 3 (login expired) offers to log in again,
 * opening the login page for a result under requestCode; any other mode only tells.
 * Closing the dialog otherwise finishes the activity when finishOnClose is set.
 */
public final class ErrorDialogBuilder {

	public static final int MODE_LOGIN_EXPIRED = 3;

	private final Activity activity;
	private final int requestCode;
	private final boolean finishOnClose;
	private int mode;

	public ErrorDialogBuilder(Activity activity, int requestCode, boolean finishOnClose) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.finishOnClose = finishOnClose;
	}

	public ErrorDialogBuilder setMode(int mode) {
		this.mode = mode;
		return this;
	}

	public Dialog build() {
		DialogInterface.OnClickListener close = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (finishOnClose) {
					activity.finish();
				}
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(activity).setTitle(R.string.atom_uc_notice).setCancelable(false);
		if (mode == MODE_LOGIN_EXPIRED) {
			b.setMessage(R.string.atom_uc_login_lose_efficacy).setNegativeButton(R.string.atom_uc_cancel, close)
					.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							UCFastLoginActivity.start(activity, null, requestCode);
						}
					});
		} else {
			b.setMessage("操作失败，请稍后重试").setPositiveButton(R.string.atom_uc_sure, close);
		}
		return b.create();
	}
}

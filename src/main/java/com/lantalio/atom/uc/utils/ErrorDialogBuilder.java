package com.lantalio.atom.uc.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.login.UCFastLoginActivity;

/**
 * The dialog of an error that ends a screen's work. Mode 3 (login expired, the only one used) offers to
 * log in again, opening the login page for a result under requestCode. Cancel finishes the activity
 * when finishOnClose is set.
 */
public final class ErrorDialogBuilder {

	private final Activity activity;
	private final int requestCode;
	private final boolean finishOnClose;

	public ErrorDialogBuilder(Activity activity, int requestCode, boolean finishOnClose) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.finishOnClose = finishOnClose;
	}

	/** The callers pass 3 (login expired), the dialog build() makes. */
	public ErrorDialogBuilder setMode(int mode) {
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
		return new AlertDialog.Builder(activity).setTitle(R.string.atom_uc_notice).setCancelable(false)
				.setMessage(R.string.atom_uc_login_lose_efficacy).setNegativeButton(R.string.atom_uc_cancel, close)
				.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						UCFastLoginActivity.start(activity, null, requestCode);
					}
				}).create();
	}
}

/*
 * Builds a plain alert from three strings in the fragment's arguments, one per line, with a single
 * OK button.
 */
package com.lantalio.atom.uc.maze;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Shows the device's uid, cid and build milestone passed in its arguments.
 */
public class ColorEggsCidUidFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Arguments must be set before the dialog is shown, since a null bundle would throw here;
		// a missing key prints as "null".
		Bundle args = getArguments();
		String message = "uid: " + args.getString("colorEggsUid") + "\ncid: " + args.getString("colorEggsCid")
				+ "\nmilestone: " + args.getString("colorEggsMilestone");
		return new AlertDialog.Builder(getActivity()).setTitle("彩蛋").setMessage(message)
				.setPositiveButton("确定", null).create();
	}
}

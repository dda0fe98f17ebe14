package com.lantalio.atom.uc.contral.sender;

import android.content.Context;

/**
 * URLs of the host app's scheduler module.
 */
public class AttemperSender extends SchemeSender {

	public AttemperSender(Context context) {
		super(context);
	}

	/** Asks the host app to check for a newer version of the app. */
	public void doUpdate() {
		send("attemper/update");
	}
}

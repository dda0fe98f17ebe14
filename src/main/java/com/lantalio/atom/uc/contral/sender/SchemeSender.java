package com.lantalio.atom.uc.contral.sender;

import android.content.Context;

import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.core.basectx.SchemeDispatcher;

/**
 * Sends URLs of the host app's scheme for a screen; subclasses name the URLs of one module.
 */
public class SchemeSender {

	protected final Context context;

	public SchemeSender(Context context) {
		this.context = context;
	}

	public static SchemeSender newSender(Context context) {
		return new SchemeSender(context);
	}

	/** The same context, as a sender of the given kind (which has a (Context) constructor). */
	public <T extends SchemeSender> T asSender(Class<T> cls) {
		try {
			return cls.getConstructor(Context.class).newInstance(context);
		} catch (Exception e) {
			throw new IllegalArgumentException(cls.getName(), e);
		}
	}

	/** Sends "&lt;scheme&gt;://path". */
	protected void send(String path) {
		SchemeDispatcher.sendScheme(context, GlobalEnv.getInstance().getScheme() + "://" + path);
	}
}

package com.lantalio.atom.uc.utils.permission;

import android.Manifest;

/**
 * Runtime permissions the module asks for, with the name shown to the user.
 */
public enum Permission {
	READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE, "电话");

	private final String value;
	private final String label;

	Permission(String value, String label) {
		this.value = value;
		this.label = label;
	}

	/** The manifest permission string. */
	public String getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}
}

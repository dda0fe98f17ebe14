package com.lantalio.atom.uc.misc;

/**
 * Where a row sits in its group.
 */
public enum ViewPosition {
	TOP, CENTER, BOTTOM
}

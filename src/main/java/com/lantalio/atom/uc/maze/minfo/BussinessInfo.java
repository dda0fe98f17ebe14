package com.lantalio.atom.uc.maze.minfo;

import java.io.Serializable;

/**
 * One component of the app and its version, as listed by the app's version info.
 */
public class BussinessInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String packageName;
	public int version;
}

package com.lantalio.atom.uc.model.bean;

import java.io.Serializable;

/**
 * One question (Q) and its answer (A) of the help guide.
 */
public class HelpInfoItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String Q;
	public String A;
}

package com.lantalio.atom.uc.model.bean;

import java.io.Serializable;

/**
 * A credential type (name and number); isAdd marks a type the traveller already has.
 */
public class CrendentType implements Serializable {
	private static final long serialVersionUID = 1L;
	public String typedes;
	public int type;
	public boolean isAdd;

	public CrendentType() {
	}

	public CrendentType(String typedes, int type) {
		this.typedes = typedes;
		this.type = type;
	}
}

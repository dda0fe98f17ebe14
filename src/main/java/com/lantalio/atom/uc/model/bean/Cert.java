package com.lantalio.atom.uc.model.bean;

import com.lantalio.patch.model.response.DisplayAndValue;

import java.io.Serializable;

/**
 * One certificate of a passenger: type code, type name, id and number (numberObj carries the
 * masked number shown in lists).
 */
public class Cert implements Serializable {
	private static final long serialVersionUID = 1L;
	public String type;
	public String name;
	public String certId;
	public String number;
	public DisplayAndValue numberObj;
}

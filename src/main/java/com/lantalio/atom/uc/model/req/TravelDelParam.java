package com.lantalio.atom.uc.model.req;

/**
 * Deletes one traveller (rid); the filters select the list the server answers with.
 */
public class TravelDelParam extends TravelBaseParam {
	private static final long serialVersionUID = 1L;
	public String rid;
}

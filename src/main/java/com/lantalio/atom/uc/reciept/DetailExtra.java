/*
 * Serializable request extra carrying a single flag that marks a detail load made right after a
 * receipt-check request.
 */
package com.lantalio.atom.uc.reciept;

import java.io.Serializable;

class DetailExtra implements Serializable {
	
	private static final long serialVersionUID = 8435621114006647758L;
	
	public boolean isCheck;
	
}

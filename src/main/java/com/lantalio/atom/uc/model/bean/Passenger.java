package com.lantalio.atom.uc.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A frequent passenger. gender is "1" (male) or "2" (female); cardType is the code of the main
 * certificate ("NI", "ID", "PP", ...).
 */
public class Passenger implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public String certID;
	public String birthday;
	public String gender;
	public String cardType;
	public int bx;
	public ArrayList<Cert> certs;

	/** The first certificate of the type, or null. */
	public Cert getCertByType(String type) {
		if (certs != null && type != null) {
			for (Cert c : certs) {
				if (type.equals(c.type)) {
					return c;
				}
			}
		}
		return null;
	}

	/** The number of the certificate of the type, or "" when there is none. */
	public String getCertNumberByType(String type) {
		Cert c = getCertByType(type);
		return c == null || c.number == null ? "" : c.number;
	}
}

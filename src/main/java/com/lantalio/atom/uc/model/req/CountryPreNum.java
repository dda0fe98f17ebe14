package com.lantalio.atom.uc.model.req;

import java.io.Serializable;

/**
 * A country's phone prefix (prenum "86" for mainland China), as the prefix picker lists it.
 */
public class CountryPreNum implements Serializable {
	private static final long serialVersionUID = 1L;
	/** Bundle key of a picked prefix (a JSON string or the object itself). */
	public static final String TAG = "CountryPreNum";

	public String prenum;
	public String cname;
	public String pinyin;
	public boolean ishot;

	public static CountryPreNum getDefault() {
		CountryPreNum c = new CountryPreNum();
		c.prenum = "86";
		c.cname = "中国";
		c.pinyin = "zhongguo";
		c.ishot = true;
		return c;
	}

	/** Text of the country row, e.g. "中国 +86". */
	public String getDisplay() {
		return (cname == null ? "" : cname + " ") + "+" + prenum;
	}
}

/*
 * Response model for the country list. Each entry carries a code, Chinese and English names, a
 * two-letter country code and an issuance type.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class CountryResult extends BaseResult {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Evaluates to "CountryResult_UPDATE_TIME", built from the class's simple name.
	 */
	public static final String UPDATE_TIME = CountryResult.class
			.getSimpleName() + "_UPDATE_TIME";

	public CountryData data;

	public static class CountryData implements Serializable {

		private static final long serialVersionUID = 1L;

		public ArrayList<Countries> countries;

	}

	/**
	 * The two static string constants are keys exposed to callers and are not read within this
	 * class.
	 */
	public static class Countries implements Serializable {

		public final static String COUNTRY_ISSUANCE = "country_issuance";
		public final static String COUNTRY_TAG = "country_tag";

		private static final long serialVersionUID = 1L;

		public String code;

		public String nameZh;

		public String nameEN;
		
		// 国籍代号，2位(如CN,US)
		public String country2code;
		
		// 国籍签发地
		public int descType = 1;

	}
}

/*
 * Response model for a hotel asset summary: data holds a single couponInfo of type
 * HotelAssetsInfo, giving a title, a number, a unit label and a touchSchemaUrl.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;

public class UCAssetsStarGymResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public static final String TAG = "UCAssetsStarGymResult";

	public UCAssetsStarGymResultDate data;

	public static class UCAssetsStarGymResultDate implements BaseData {
		private static final long serialVersionUID = 1L;
		public static final String TAG = "UCAssetsStarGymResultDate";

		public HotelAssetsInfo couponInfo;
	}

	public static class HotelAssetsInfo implements Serializable{
		private static final long serialVersionUID = 8887574274733561032L;
		public String title;
		/**
		 * Stored as a String, so the value keeps the server's formatting and must be parsed before
		 * any arithmetic.
		 */
		public String number;
		public String unitTxt;
		public String touchSchemaUrl;
	}

}

package com.lantalio.atom.uc.model.bean;

import com.lantalio.atom.uc.model.res.CommonAddressListResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Common addresses kept on the device while logged out; the entries are LocalAddressBean.
 */
public class LocalCommonAddress implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<CommonAddressListResult.Address> addresses = new ArrayList<CommonAddressListResult.Address>();

	/** An address with the gid and vid of the device that saved it. */
	public static class LocalAddressBean extends CommonAddressListResult.Address {
		private static final long serialVersionUID = 1L;
		public String gid;
		public String vid;
	}
}

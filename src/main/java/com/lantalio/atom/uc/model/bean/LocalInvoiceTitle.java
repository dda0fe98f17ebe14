package com.lantalio.atom.uc.model.bean;

import com.lantalio.atom.uc.model.res.InVoicesResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Invoice titles kept on the device while logged out; the entries are LocalInvoicesBean.
 */
public class LocalInvoiceTitle implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<InVoicesResult.VoicesBean> invoices = new ArrayList<InVoicesResult.VoicesBean>();

	/** An invoice title with the gid and vid of the device that saved it. */
	public static class LocalInvoicesBean extends InVoicesResult.VoicesBean {
		private static final long serialVersionUID = 1L;
		public String gid;
		public String vid;
	}
}

/*
 * Maps a UCServiceMap key to the cell that sends that service, then hands the cell the request and
 * fires it. A cell reads its request only inside doRequest, so the dispatcher must assign the
 * request before that call.
 */
package com.lantalio.atom.uc.model.net;

import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.base.CellHost;
import com.lantalio.atom.uc.model.net.cell.CheckVCodeCell;
import com.lantalio.atom.uc.model.net.cell.GetLoginSkipCell;
import com.lantalio.atom.uc.model.net.cell.MultiDeviceDeleteCell;
import com.lantalio.atom.uc.model.net.cell.MultiDeviceListCell;
import com.lantalio.atom.uc.model.net.cell.UCFindSpwdCell;
import com.lantalio.atom.uc.model.net.cell.UCLoginBySpwdCell;
import com.lantalio.atom.uc.model.net.cell.UCLoginByVCodeCell;
import com.lantalio.atom.uc.model.net.cell.UCOldLoginCell;
import com.lantalio.atom.uc.model.net.cell.UCSpwdRegisterCell;
import com.lantalio.atom.uc.model.net.cell.UCSpwdVerifyVCodeCell;
import com.lantalio.atom.uc.model.net.cell.UCVerifyCell;
import com.lantalio.atom.uc.model.net.cell.UCVerifyCodeAgainCell;
import com.lantalio.patch.task.PatchTaskCallback;

/**
 * Sends a service through the cell that builds its param.
 */
public final class CellDispatcher {

	/**
	 * Private so the class is never instantiated and is used only through its static method.
	 */
	private CellDispatcher() {
	}

	/** Builds the cell of key for host, gives it the request and sends. */
	@SuppressWarnings("unchecked")
	public static void request(CellHost host, PatchTaskCallback cb, BaseRequest request, UCServiceMap key) {
		// Raw type, so any BaseRequest can be assigned; a request of the wrong class fails only
		// with a ClassCastException when the cell reads its own request fields.
		BaseCell cell;
		switch (key) {
			case UC_SPWD_CHECK_VCODE:
				cell = new CheckVCodeCell(host, cb);
				break;
			case UC_SPWD_REGISTER_NOMOBILEBIND:
				cell = new GetLoginSkipCell(host, cb);
				break;
			case UC_SPWD_FIND_PWD:
				cell = new UCFindSpwdCell(host, cb);
				break;
			case UC_SPWD_LOGIN_BY_MOBILE:
				cell = new UCLoginBySpwdCell(host, cb);
				break;
			case UC_SPWD_LOGIN_BY_VCODE:
				cell = new UCLoginByVCodeCell(host, cb);
				break;
			case UC_LOGIN:
				cell = new UCOldLoginCell(host, cb);
				break;
			case UC_SPWD_REGISTER:
				cell = new UCSpwdRegisterCell(host, cb);
				break;
			case UC_SPWD_VERIFY_VCODE:
				cell = new UCSpwdVerifyVCodeCell(host, cb);
				break;
			case UC_VERIFY:
				cell = new UCVerifyCell(host, cb);
				break;
			case UC_VERIFYCODE_AGAIN:
				cell = new UCVerifyCodeAgainCell(host, cb);
				break;
			case UC_MULTI_DEVICE_MANAGE_LIST:
				cell = new MultiDeviceListCell(host, cb);
				break;
			case UC_MULTI_DEVICE_MANAGE_DELETE:
				cell = new MultiDeviceDeleteCell(host, cb);
				break;
			default:
				// Keys outside these twelve cases fail here before anything is sent; a null key
				// throws NullPointerException at the switch instead.
				throw new IllegalArgumentException("no cell for " + key);
		}
		// Must come before doRequest, which dereferences request; each call builds a fresh cell,
		// so no request is shared between calls.
		cell.request = request;
		cell.doRequest();
	}
}

package com.lantalio.atom.uc.act;

/**
 * Dials the customer-service hotline 555-0100 (the dialer opens with the number; the user places the call).
 */
final class CallHotlineListener extends CallReportTelListener {

	CallHotlineListener(AboutUsActivity activity) {
		super(activity, "5550100");
	}
}

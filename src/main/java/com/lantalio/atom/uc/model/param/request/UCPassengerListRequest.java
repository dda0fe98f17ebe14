/*
 * Passes a passenger list result and a PassengerListAdapter into a passenger list screen. Both are
 * public fields with plain accessors, and the class holds the adapter by reference without
 * creating or binding it.
 */
package com.lantalio.atom.uc.model.param.request;

import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.misc.PassengerListAdapter;
import com.lantalio.atom.uc.model.res.PassengerListResult;

public class UCPassengerListRequest extends BaseRequest {
	public PassengerListAdapter passengerListAdapter;
	public PassengerListResult passengerListResult;

	public PassengerListAdapter getPassengerListAdapter() {
		return passengerListAdapter;
	}

	public void setPassengerListAdapter(PassengerListAdapter passengerListAdapter) {
		this.passengerListAdapter = passengerListAdapter;
	}

	public PassengerListResult getPassengerListResult() {
		return passengerListResult;
	}

	public void setPassengerListResult(PassengerListResult passengerListResult) {
		this.passengerListResult = passengerListResult;
	}
}

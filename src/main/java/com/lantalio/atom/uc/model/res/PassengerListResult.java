/*
 * Response model for a frequent-passenger list; create builds a fixed instance holding one
 * passenger with two certificates without any request being made.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.atom.uc.model.bean.Cert;
import com.lantalio.atom.uc.model.bean.Passenger;
import com.lantalio.patch.model.response.BaseResult;

import java.util.ArrayList;

/**
 * 常用乘机人列表result
 * 
 */

public class PassengerListResult extends BaseResult {
	public static final String TAG = "PassengerListResult";
	private static final long serialVersionUID = 1L;

	public PassengerListData data;

	public static class PassengerListData implements BaseData {
		private static final long serialVersionUID = 1L;
		public static final String TAG = "PassengerListData";
		public ArrayList<Passenger> passengers;
	}

	/**
	 * Builds the result, its data and the passenger list from scratch, so every nested collection
	 * is non-null; the passenger gets a passport and an ID card, each with its own type code,
	 * certId and number.
	 */
	public static PassengerListResult create() {
		PassengerListResult result = new PassengerListResult();
		PassengerListData data = new PassengerListData();
		data.passengers = new ArrayList<Passenger>();
		Passenger passenger = new Passenger();
		passenger.name = "潘石屹";
		passenger.certID = "1234567890";
		ArrayList<Cert> certs = new ArrayList<Cert>();
		Cert passport = new Cert();
		passport.type = "PP";
		passport.name = "护照";
		passport.certId = "25252525";
		passport.number = "123";
		certs.add(passport);
		Cert idCard = new Cert();
		idCard.type = "NI";
		idCard.name = "身份证";
		// This matches passenger.certID, so the ID card is the passenger's main certificate in
		// this sample.
		idCard.certId = "1234567890";
		idCard.number = "124";
		certs.add(idCard);
		passenger.certs = certs;
		passenger.birthday = "1986-3-11";
		passenger.bx = 2;
		data.passengers.add(passenger);
		// The data is attached only at the end; until this line result.data is still null.
		result.data=data;
		return result;
	}
}

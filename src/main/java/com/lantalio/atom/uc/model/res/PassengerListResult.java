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
	 * Builds a fixed sample result in memory with one passenger holding two certificates, a
	 * passport and an ID card. No network data is involved.
	 */
	public static PassengerListResult create() {
		PassengerListResult result = new PassengerListResult();
		PassengerListData data = new PassengerListData();
		data.passengers = new ArrayList<Passenger>();
		Passenger passenger1 = new Passenger();
		passenger1.name = "潘石屹";
		passenger1.certID = "1234567890";
		ArrayList<Cert> certs1 = new ArrayList<Cert>();
		Cert c1 = new Cert();
		c1.type = "PP";
		c1.name = "护照";
		c1.certId = "25252525";
		c1.number = "123";
		certs1.add(c1);
		Cert c2 = new Cert();
		c2.type = "NI";
		c2.name = "身份证";
		// This matches passenger1.certID, so the ID card is the passenger's main certificate in
		// this sample.
		c2.certId = "1234567890";
		c2.number = "124";
		certs1.add(c2);
		passenger1.certs = certs1;
		passenger1.birthday = "1986-3-11";
		passenger1.bx = 2;
		data.passengers.add(passenger1);
		result.data=data;
		return result;
	}
}

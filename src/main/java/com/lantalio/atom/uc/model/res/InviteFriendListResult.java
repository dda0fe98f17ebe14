/*
 * Response model for the invite-friend list. Its data carries a unit price, an invited-friend
 * count and a total price as ints, plus lists of passengers and phone contacts. Passenger and
 * PhoneContact share the name, mobile, type and firstLetter fields, but each has its own id field.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

public class InviteFriendListResult extends BaseResult {

	private static final long serialVersionUID = 1L;
	
	public InviteFriendListData data;
	
	public static class InviteFriendListData implements BaseData{

		private static final long serialVersionUID = 1L;
		
		/**
		 * The three counters are ints and read as 0 when the payload omits them.
		 */
		public int unitPrice;
		
		public int invitedFriends;
		
		public int totalPrice;
		
		public List<Passenger> passengers;
		
		public List<PhoneContact> phoneContacts;
		
	}
	
	public static class Passenger implements Serializable{
		
		private static final long serialVersionUID = 1L;
		
		public String passengerId;
		
		/**
		 * type is an int code whose values are not defined in this file.
		 */
		public int type;
		
		public String name;
		
		public String firstLetter;
		
		public String mobile;
		
	}
	
	public static class PhoneContact implements Serializable{
		
		private static final long serialVersionUID = 1L;

		public String mobile;
		
		public String phoneContactId;
		
		public String name;
		
		public int type;
		
		public String firstLetter;
		
	}
}

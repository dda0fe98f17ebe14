package com.lantalio.atom.uc;

import com.lantalio.atom.uc.model.res.AddOrModifyPassengerResult;
import com.lantalio.atom.uc.model.res.AliPayLoginInfoResult;
import com.lantalio.atom.uc.model.res.CheckStudentResult;
import com.lantalio.atom.uc.model.res.CommonAddressListResult;
import com.lantalio.atom.uc.model.res.CountryPrenumResult;
import com.lantalio.atom.uc.model.res.TravelResult;
import com.lantalio.atom.uc.model.res.ContactListResult;
import com.lantalio.atom.uc.model.res.CountryResult;
import com.lantalio.atom.uc.model.res.DeliveryAddressResult;
import com.lantalio.atom.uc.model.res.GetVcodeResult;
import com.lantalio.atom.uc.model.res.InVoicesResult;
import com.lantalio.atom.uc.model.res.InVoicesSuggestionResult;
import com.lantalio.atom.uc.model.res.ConfirmInviteFriendResult;
import com.lantalio.atom.uc.model.res.InviteFriendListResult;
import com.lantalio.atom.uc.model.res.MultiDeviceListResult;
import com.lantalio.atom.uc.model.res.PassengerListResult;
import com.lantalio.atom.uc.model.res.QunarRecommendResult;
import com.lantalio.atom.uc.model.res.ReceiptCheckResult;
import com.lantalio.atom.uc.model.res.ReceiptDetailResult;
import com.lantalio.atom.uc.model.res.ReceiptLogisticResult;
import com.lantalio.atom.uc.model.res.ReceiptListResult;
import com.lantalio.atom.uc.model.res.SdkAuthorizeResult;
import com.lantalio.atom.uc.model.res.SpwdCheckPhoneResult;
import com.lantalio.atom.uc.model.res.SpwdVerifySpwdResult;
import com.lantalio.atom.uc.model.res.UCBindUnionIdResult;
import com.lantalio.atom.uc.model.res.UserGuideResult;
import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.patch.model.response.uc.UserResult;
import com.lantalio.patch.task.IServiceMap;

/**
 * The user-centre services: each key names the server's service and the class its answer is parsed into.
 */
public enum UCServiceMap implements IServiceMap {

	ALIPAY_AUTH_CONTENT("uc_alipay_auth_content", AliPayLoginInfoResult.class),
	APP_RECOM("uc_app_recom", QunarRecommendResult.class),
	DELIVERY_ADDRESS("uc_delivery_address", DeliveryAddressResult.class),
	FLIGHT_PASSENGER_INTER_COUNTRY("uc_inter_country", CountryResult.class),
	RECEIPT_CHECK("uc_receipt_check", ReceiptCheckResult.class),
	RECEIPT_DETAIL("uc_receipt_detail", ReceiptDetailResult.class),
	RECEIPT_LOGISTIC("uc_receipt_logistic", ReceiptLogisticResult.class),
	/** Lists the user's receipts (ReceiptListParam). */
	RECEIPT_LIST("uc_receipt_list", ReceiptListResult.class),
	SDK_CHECK_AUTHORIZE("uc_sdk_check_authorize", SdkAuthorizeResult.class),
	UC_ADD_PASSENGER("uc_add_passenger", AddOrModifyPassengerResult.class),
	UC_CHECK_STUDENT("uc_check_student", CheckStudentResult.class),
	UC_CONTACT_LIST("uc_contact_list", ContactListResult.class),
	UC_DEL_CONTACT("uc_del_contact", ContactListResult.class),
	/** Answers the passenger list left after the delete. */
	UC_DEL_PAEENEGER("uc_del_passenger", PassengerListResult.class),
	/** Answers the invoice titles left after the delete. */
	UC_INVOICES_DEL("uc_invoices_del", InVoicesResult.class),
	/** The user's invoice titles (InvoiceListParam). */
	UC_INVOICES_LIST("uc_invoices_list", InVoicesResult.class),
	/** Saves a new title (InvoiceAddOrEditParam); answers the saved title (with rid, warnText) alone. */
	UC_INVOICES_ADD("uc_invoices_add", InVoicesResult.class),
	/** Saves the title of InvoiceAddOrEditParam.rid; answers the saved title alone. */
	UC_INVOICES_EDIT("uc_invoices_edit", InVoicesResult.class),
	/** Company names and tax numbers beginning with InvoiceSuggestParam.keyword. */
	UC_INVOICES_SUGGEST("uc_invoices_suggest", InVoicesSuggestionResult.class),
	/** The user's passengers and uploaded phone contacts to invite, and who is invited (InviteFriendParam). */
	UC_INVITE_FRIEND_LIST("uc_invite_friend_list", InviteFriendListResult.class),
	/** Invites InviteFriendParam.mobiles (comma-separated); answers the inviter's nickname. */
	UC_INVITE_FRIEND_CONFIRM("uc_invite_friend_confirm", ConfirmInviteFriendResult.class),
	/** The user's frequent passengers (UCPassengerListParam). */
	UC_PASSENGER_LIST("uc_passenger_list", PassengerListResult.class),
	/** Saves the passenger ModifyPassengerParam.rid; answers the whole list. */
	UC_MODIFY_PASSENGER("uc_modify_passenger", AddOrModifyPassengerResult.class),
	/** Adds a contact (UCAddContactParam); answers the whole list. */
	UC_ADD_CONTACT("uc_add_contact", ContactListResult.class),
	/** The country phone prefixes (no param). */
	UC_COUNTRY_PRENUM("uc_country_prenum", CountryPrenumResult.class),
	/** The user's common addresses (CommonAddressParam); add, update (rid) and delete (rid) answer the whole list. */
	UC_COMMON_ADDRESS_LIST("uc_common_address_list", CommonAddressListResult.class),
	UC_COMMON_ADDRESS_ADD("uc_common_address_add", CommonAddressListResult.class),
	UC_COMMON_ADDRESS_UPDATE("uc_common_address_update", CommonAddressListResult.class),
	UC_COMMON_ADDRESS_DEL("uc_common_address_del", CommonAddressListResult.class),
	/** The user's travellers (TravelBaseParam); add, edit (TravelAddEditParam) and delete (TravelDelParam) answer the whole list. */
	UC_TRAVEL_LIST("uc_travel_list", TravelResult.class),
	UC_TRAVEL_ADD("uc_travel_add", TravelResult.class),
	UC_TRAVEL_EDIT("uc_travel_edit", TravelResult.class),
	UC_TRAVEL_DEL("uc_travel_del", TravelResult.class),
	UC_LOGIN("uc_login", UserResult.class),
	UC_MODIFY_CONTACT("uc_modify_contact", ContactListResult.class),
	UC_MODIFY_PWD("uc_modify_pwd", UserResult.class),
	/** Replaces (or adds) the user's phone with one whose SMS code was just checked (VerifyVcodeParam). */
	UC_MODIFY_PHONE("uc_modify_phone", UserResult.class),
	/** Links a third-party account (CheckSdkBindUserParam.thirdInfoKey) to the logged-in user. */
	UC_SDK_BIND("uc_sdk_bind", UCBindUnionIdResult.class),
	UC_MULTI_DEVICE_MANAGE_LIST("uc_device_list", MultiDeviceListResult.class),
	UC_MULTI_DEVICE_MANAGE_DELETE("uc_device_delete", BaseResult.class),
	/** Tells whether a phone has an account and which passwords it has (mobileType). */
	UC_SPWD_CHECK_PHONE("uc_spwd_check_phone", SpwdCheckPhoneResult.class),
	UC_SPWD_CHECK_VCODE("uc_spwd_check_vcode", UserResult.class),
	UC_SPWD_FIND_PWD("uc_spwd_find_pwd", UserResult.class),
	/** Answers the public key and token the password or code is encrypted with. */
	UC_SPWD_GET_PKEY("uc_spwd_get_pkey", GetVcodeResult.class),
	/** Sends an SMS code (GetVCodeParam.type tells the purpose); answers its token, or a captcha URL. */
	UC_SPWD_GET_VCODE("uc_spwd_get_vcode", GetVcodeResult.class),
	UC_SPWD_LOGIN_BY_MOBILE("uc_spwd_login_by_mobile", UserResult.class),
	UC_SPWD_LOGIN_BY_VCODE("uc_spwd_login_by_vcode", UserResult.class),
	UC_SPWD_REGISTER("uc_spwd_register", UserResult.class),
	UC_SPWD_REGISTER_NOMOBILEBIND("uc_spwd_register_nomobilebind", UserResult.class),
	UC_SPWD_VERIFY_SPWD("uc_spwd_verify_spwd", SpwdVerifySpwdResult.class),
	/** Answers the token the next step (set password, register) goes on with. */
	UC_SPWD_VERIFY_VCODE("uc_spwd_verify_vcode", GetVcodeResult.class),
	UC_VERIFY("uc_verify", UserResult.class),
	UC_VERIFYCODE_AGAIN("uc_verifycode_again", UserResult.class),
	USER_GUIDE("uc_user_guide", UserGuideResult.class);

	private final String desc;
	private final Class<? extends BaseResult> clazz;

	UCServiceMap(String desc, Class<? extends BaseResult> clazz) {
		this.desc = desc;
		this.clazz = clazz;
	}

	@Override
	public String getDesc() {
		return desc;
	}

	@Override
	public Class<? extends BaseResult> getClazz() {
		return clazz;
	}
}

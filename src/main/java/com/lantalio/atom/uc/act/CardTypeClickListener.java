/*
 * Handles a choice in the card-type dialog of the modify-passenger page. The tapped index i picks
 * the shown name from cardTypeNames and the stored code from cardTypeValues, so the two arrays
 * must stay parallel. The new code then decides which birthday, gender and passport rows are
 * visible. The cert number and certId are refilled from the passenger's cert of that type before
 * the submit state is refreshed and the dialog is closed.
 */
package com.lantalio.atom.uc.act;

import android.content.DialogInterface;
import android.view.View;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.bean.Cert;

final class CardTypeClickListener implements android.content.DialogInterface.OnClickListener {
	final UCModifyPassengerActivity activity;

	CardTypeClickListener(UCModifyPassengerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
           QASMDispatcher.dispatchVirtualMethod(this, dialogInterface,i,"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
           activity.cardTypeText.setText(activity.cardTypeNames[i]);
           activity.selectedCardType = i;
           activity.passenger.cardType = activity.cardTypeValues[i];
           // "NI" hides both birthday rows. Every other code shows them and restores the
           // passenger's saved birthday when it is non-null and non-empty.
           if(activity.passenger.cardType.equals("NI")) {
                   activity.birthdayViewLayout.setVisibility(View.GONE);
                   activity.birthdayLayout.setVisibility(View.GONE);
           } else {
                   activity.birthdayLayout.setVisibility(View.VISIBLE);
                   activity.birthdayViewLayout.setVisibility(View.VISIBLE);
                   if(activity.passenger.birthday != null && !"".equals(
                                                   activity.passenger.birthday))
                           activity.birthdayText.setText(
                                           activity.passenger.birthday);
           }
           // "NI" and "ID" hide the gender rows and clear birthday. Other types show them again and
           // refill the number from the passenger's cert of that type.
           if(activity.passenger.cardType.equals("NI") || activity.passenger.cardType.equals("ID")) {
                   activity.genderViewLayout.setVisibility(View.GONE);
                   activity.genderLayout.setVisibility(View.GONE);
                   activity.birthday = null;
                   activity.clearGender();
           } else  {
                   Cert cert = activity.passenger.getCertByType(activity.passenger.cardType);
                   activity.fillCert(cert);
           } if(activity.passenger.cardType.equals("PP"))
                   activity.showPassportFields();
           else  {
                   activity.passportLayout.setVisibility(View.GONE);
                   activity.passportExtraLayout.setVisibility(View.GONE);
           }
           // The number comes from the passenger's stored certs, so switching type replaces
           // whatever certNumberText held with that type's saved number.
           String s = activity.passenger.getCertNumberByType(activity.passenger.cardType);
           activity.certNumberText.setText(s);
           Cert c = activity.passenger.getCertByType(activity.passenger.cardType);
           if(c != null) {
                   // certId becomes an empty string, not null, when the passenger has no cert of
                   // this type.
                   activity.certId = c.certId;
           } else  {
                   activity.certId = "";
           }activity.refreshSubmitState();
           dialogInterface.dismiss();
           }
}

/*
 * Opens the invoice editor for one list row. A bundle with type set to edit, the fragment's
 * checkMode and noticeText, and the row's invoice is sent to UCInvoiceAddOrEditFragment through
 * startForResult with request code 2.
 */
package com.lantalio.atom.uc.frg;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.AdapterView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.res.InVoicesResult;

final class InvoiceListEditDialogListener implements DialogInterface.OnClickListener {

	final UCInvoiceListOrSelectFragment fragment;
	final AdapterView listView;
	final int position;
	
	InvoiceListEditDialogListener(UCInvoiceListOrSelectFragment fragment, AdapterView parent, int position) {
		this.fragment = fragment;
		this.listView = parent;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
				"android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
		Bundle bundle = new Bundle();
		bundle.putString("type", "edit");
		bundle.putString("checkMode", fragment.checkMode);
		bundle.putString("noticeText", fragment.noticeText);
		// The invoice is read from the adapter at the position captured at construction. If the
		// list changes before the click, a different row is edited.
		bundle.putSerializable("invoice",
				(InVoicesResult.VoicesBean)listView.getAdapter().getItem(position));
		fragment.startForResult(UCInvoiceAddOrEditFragment.class,bundle, 2);
	}
}

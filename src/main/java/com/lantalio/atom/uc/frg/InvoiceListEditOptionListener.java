/*
 * Edit option of the invoice list dialog. It bundles type edit, the fragment's checkMode and
 * noticeText, and the invoice at the captured row, then opens UCInvoiceAddOrEditFragment for a
 * result with request code 2.
 */
package com.lantalio.atom.uc.frg;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.AdapterView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.res.InVoicesResult;

final class InvoiceListEditOptionListener implements DialogInterface.OnClickListener {

	final UCInvoiceListOrSelectFragment fragment;
	final AdapterView listView;
	final int position;

	InvoiceListEditOptionListener(UCInvoiceListOrSelectFragment fragment, AdapterView listView, int position) {
		this.fragment = fragment;
		this.listView = listView;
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
		// The position is fixed when the listener is created and resolved against the adapter only
		// on click, so the adapter must still hold the same rows.
		bundle.putSerializable("invoice",
				(InVoicesResult.VoicesBean)listView.getAdapter().getItem(position));
		fragment.startForResult(UCInvoiceAddOrEditFragment.class,bundle, 2);
	}
}

/*
 * Starts editing the invoice in a tapped list row. It fills a bundle with type edit, checkMode,
 * noticeText and that row's invoice, then calls startForResult on UCInvoiceAddOrEditFragment with
 * request code 2.
 */
package com.lantalio.atom.uc.frg;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.AdapterView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.res.InVoicesResult;

final class InvoiceListEditItemListener implements DialogInterface.OnClickListener {

	final UCInvoiceListOrSelectFragment fragment;
	final AdapterView listView;
	final int position;
	
	InvoiceListEditItemListener(UCInvoiceListOrSelectFragment fragment, AdapterView parent, int position) {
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
		// The row is looked up through the adapter at click time using the stored position. If
		// rows are added or removed in between, the bundle carries another invoice.
		bundle.putSerializable("invoice",
				(InVoicesResult.VoicesBean)listView.getAdapter().getItem(position));
		fragment.startForResult(UCInvoiceAddOrEditFragment.class,bundle, 2);
	}
}

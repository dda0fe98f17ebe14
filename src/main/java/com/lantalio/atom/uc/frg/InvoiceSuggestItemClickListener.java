/*
 * Fills the invoice form from a tapped suggestion row. It closes the popup and puts the
 * suggestion's code into the code field. When the suggestion has a non-empty name, it also fills
 * the name field, moves the cursor to the end and hides the name hint.
 */
package com.lantalio.atom.uc.frg;

import android.view.View;
import android.widget.AdapterView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.res.InVoicesSuggestionResult.VoicesSuggestionBean;

import java.util.ArrayList;

final class InvoiceSuggestItemClickListener implements AdapterView.OnItemClickListener {

	final UCInvoiceAddOrEditFragment fragment;
	final ArrayList invoiceList;
	
	InvoiceSuggestItemClickListener(UCInvoiceAddOrEditFragment fragment,
			ArrayList invoiceList) {
		this.fragment = fragment;
		this.invoiceList = invoiceList;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		QASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
				"android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
		// A null list, or a position at or past its end, returns early and leaves the popup open;
		// for example, position 3 in a list of 3 items does nothing.
		if (invoiceList == null || invoiceList.size() <= position) {
			return;
		}
		fragment.dismissPopWindow();
		VoicesSuggestionBean suggestion = (VoicesSuggestionBean) invoiceList.get(position);
		fragment.codeEdit.setText(suggestion.code);
		if (suggestion.name != null && suggestion.name.length() > 0) {
			fragment.nameEdit.setText(suggestion.name);
			fragment.nameEdit.setSelection(suggestion.name.length());
			fragment.nameHint.setVisibility(View.GONE);
		}
	}
}

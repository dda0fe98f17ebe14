/*
 * InvoiceListAdapter calls it with the invoice whose delete button was tapped.
 */
package com.lantalio.atom.uc.misc;

import com.lantalio.atom.uc.model.res.InVoicesResult;

public interface OnInvoiceSelectListener {
    void onInvoiceSelected(InVoicesResult.VoicesBean voice);
}

/*
 * Holds the invoice result for a list-or-select screen together with the invoice currently
 * selected. Both are public fields with plain accessors, and nothing here ties the selection to
 * the list.
 */
package com.lantalio.atom.uc.model.param.request;

import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.model.res.InVoicesResult;

public class UCInvoiceListOrSelectRequest extends BaseRequest {
	public InVoicesResult invoicesResult;
	public InVoicesResult.VoicesBean selectedInvoice;

	public InVoicesResult getInvoicesResult(){
		return invoicesResult;
	}
	
	public void setInvoicesResult(InVoicesResult result){
		this.invoicesResult = result;
	}
	
	public InVoicesResult.VoicesBean getSelectedInvoice(){
		return selectedInvoice;
	}
	
	public void setSelectedInvoice(InVoicesResult.VoicesBean bean){
		this.selectedInvoice = bean;
	}
}

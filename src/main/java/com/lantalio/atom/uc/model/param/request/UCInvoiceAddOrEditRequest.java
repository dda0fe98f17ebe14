/*
 * Carries the state for the invoice add-or-edit screen: the loaded invoice result, the invoice
 * being edited, a cross-module flag, suggestion data and the fragment's RecordInvoiceInfo. Setters
 * store references as given, with no checks, and isFromOther starts false.
 */
package com.lantalio.atom.uc.model.param.request;

import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.frg.UCInvoiceAddOrEditFragment;
import com.lantalio.atom.uc.model.res.InVoicesResult;
import com.lantalio.atom.uc.model.res.InVoicesSuggestionResult;

public class UCInvoiceAddOrEditRequest extends BaseRequest {

	public InVoicesResult.VoicesBean invoiceBean;
	public InVoicesResult inVoicesResult;
	public boolean isFromOther;
	/**
	 * suggestionBean and inVoicesSuggestionResult have no accessors in this class and are reached
	 * through the public fields.
	 */
	public InVoicesSuggestionResult.VoicesSuggestionBean suggestionBean;
	public InVoicesSuggestionResult inVoicesSuggestionResult;
	public UCInvoiceAddOrEditFragment.RecordInvoiceInfo mRecordInvoiceInfo;

	public void setInVoicesResult(InVoicesResult inVoicesResult){
		this.inVoicesResult = inVoicesResult;
	}
	
	public InVoicesResult getInVoicesResult(){
		return inVoicesResult;
	}
	
	public void setInvoiceBean(InVoicesResult.VoicesBean bean){
		this.invoiceBean = bean;
	}
	
	public InVoicesResult.VoicesBean getInvoiceBean(){
		return invoiceBean;
	}
	
	public boolean isFromOther(){
		return isFromOther;
	}
	public void setIsFromOther(boolean isFromOther){
		this.isFromOther = isFromOther;
	}

    /**
     * The accessor names keep the field's m prefix, giving getmRecordInvoiceInfo and
     * setmRecordInvoiceInfo.
     */
    public UCInvoiceAddOrEditFragment.RecordInvoiceInfo getmRecordInvoiceInfo() {
        return mRecordInvoiceInfo;
    }

    public void setmRecordInvoiceInfo(UCInvoiceAddOrEditFragment.RecordInvoiceInfo mRecordInvoiceInfo) {
        this.mRecordInvoiceInfo = mRecordInvoiceInfo;
    }
}

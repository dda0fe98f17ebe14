/*
 * Holds the inputs for a common-address selection screen: the address list, the currently selected
 * address, a caller tag in from, an index offset and several display flags. Fields are public and
 * each has a plain getter and setter with no checks, so field writes and setter calls are
 * interchangeable.
 */
package com.lantalio.atom.uc.model.param.request;

import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.model.res.CommonAddressListResult;

public class CommonAddressSelectRequest extends BaseRequest {
    public CommonAddressListResult.Address selectedAddress;
    public String from;
    /**
     * indexOffset starts at 0 and is stored exactly as given. Nothing here bounds it against the
     * size of the list, so a negative or oversized value reaches any reader unchanged.
     */
    public int indexOffset = 0;
    public boolean supportInterPhone = false;
    public boolean zipcodeRequired = false;
    public boolean isDirectAddTag = false;
    /**
     * Unlike the other flags, this is a boxed Boolean. It starts false, but setIsSelectEdit(null)
     * is accepted, and unboxing the null from getIsSelectEdit() into a boolean would then throw
     * NullPointerException.
     */
    public Boolean isSelectEdit = false;
    public CommonAddressListResult listResult;
    public CommonAddressListResult.Address getSelectedAddress() {
        return selectedAddress;
    }

    public void setSelectedAddress(CommonAddressListResult.Address selectedAddress) {
        this.selectedAddress = selectedAddress;
    }

    public int getIndexOffset() {
        return indexOffset;
    }

    public void setIndexOffset(int indexOffset) {
        this.indexOffset = indexOffset;
    }

    public boolean isSupportInterPhone() {
        return supportInterPhone;
    }

    public void setSupportInterPhone(boolean supportInterPhone) {
        this.supportInterPhone = supportInterPhone;
    }

    public boolean isZipcodeRequired() {
        return zipcodeRequired;
    }

    public void setZipcodeRequired(boolean zipcodeRequired) {
        this.zipcodeRequired = zipcodeRequired;
    }

    public boolean isDirectAddTag() {
        return isDirectAddTag;
    }

    public void setIsDirectAddTag(boolean isDirectAddTag) {
        this.isDirectAddTag = isDirectAddTag;
    }

    public Boolean getIsSelectEdit() {
        return isSelectEdit;
    }

    public void setIsSelectEdit(Boolean isSelectEdit) {
        this.isSelectEdit = isSelectEdit;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public CommonAddressListResult getListResult() {
        return listResult;
    }

    public void setListResult(CommonAddressListResult listResult) {
        this.listResult = listResult;
    }
}

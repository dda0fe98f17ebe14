/*
 * Gathers the state used to add or edit a traveller: the traveller being edited, the traveller
 * list and result, credential entries, ids of credentials to delete, and form values such as
 * gender, birthday and phone prefix. Every field is public and also has a plain getter and setter,
 * so both paths read and write the same objects with no copying. Only three fields start with
 * values: data is an empty list, selGender is -1 and pre is "86"; the rest stay null or false
 * until set.
 */
package com.lantalio.atom.uc.model.param.request;

import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.frg.UCTravelAddOrEditFragment.IdAndPassport;
import com.lantalio.atom.uc.model.req.TravelBaseParam.Crendential;
import com.lantalio.atom.uc.model.res.TravelResult;
import com.lantalio.atom.uc.model.res.TravelResult.Traveller;

import java.util.ArrayList;
import java.util.List;

/**
 * 常旅人修改添加请求参数
 */
public class UCTravelAddOrEditRequest extends BaseRequest {
    public String business;
    public TravelResult travelResult;

    /**
     * 身份证id和护照信息
     */
    public IdAndPassport mIdAndPassport;

    /**
     * 用于获取证件list
     */
    public List<Crendential> data=new ArrayList<Crendential>();

    /**
     * 常旅人信息Model
     */
    public Traveller traveller;

    /**
     * 常旅人信息list
     */
    public List<Traveller> travellerList;
    /**
     * 删除证件时候传的rid
     */
    public ArrayList<String> deleteCardrid;
    /**
     * Starts false; its accessors are isNeedInterPhone() and setIsNeedInterPhone.
     */
    public boolean isNeedInterPhone;

    /**
     * 只显示一种证件
     */
    public String showCredentialses;

    /**
     * 性别
     */
    public int selGender = -1;
    /**
     * 生日
     */
    public String birthdayStr;
    public String filter;
    /**
     * 手机号码区号
     */
    public String pre = "86";

    public Traveller getTraveller() {
        return traveller;
    }

    public void setTraveller(Traveller traveller) {
        this.traveller = traveller;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public boolean isNeedInterPhone() {
        return isNeedInterPhone;
    }

    public void setIsNeedInterPhone(boolean isNeedInterPhone) {
        this.isNeedInterPhone = isNeedInterPhone;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public IdAndPassport getmIdAndPassport() {
        return mIdAndPassport;
    }

    public void setmIdAndPassport(IdAndPassport mIdAndPassport) {
        this.mIdAndPassport = mIdAndPassport;
    }

    public TravelResult getTravelResult() {
        return travelResult;
    }

    public void setTravelResult(TravelResult travelResult) {
        this.travelResult = travelResult;
    }

    /**
     * Returns the live list, so a caller that adds credentials to it changes this request; it is
     * non-null unless setData was given null.
     */
    public List<Crendential> getData() {
        return data;
    }

    /**
     * Replaces the list reference outright, so the initial empty list is dropped and later reads
     * see the caller's list.
     */
    public void setData(List<Crendential> data) {
        this.data = data;
    }

    public List<Traveller> getTravellerList() {
        return travellerList;
    }

    public void setTravellerList(List<Traveller> travellerList) {
        this.travellerList = travellerList;
    }

    /**
     * Returns -1 until setSelGender stores a value.
     */
    public int getSelGender() {
        return selGender;
    }

    public void setSelGender(int selGender) {
        this.selGender = selGender;
    }

    public String getBirthdayStr() {
        return birthdayStr;
    }

    public void setBirthdayStr(String birthdayStr) {
        this.birthdayStr = birthdayStr;
    }

    /**
     * Returns "86" until setPre replaces it.
     */
    public String getPre() {
        return pre;
    }

    public void setPre(String pre) {
        this.pre = pre;
    }

    /**
     * Stays null until set, since no list is created by default for it, unlike data.
     */
    public ArrayList<String> getDeleteCardrid() {
        return deleteCardrid;
    }

    public void setDeleteCardrid(ArrayList<String> deleteCardrid) {
        this.deleteCardrid = deleteCardrid;
    }

    public String getShowCredentialses() {
        return showCredentialses;
    }

    public void setShowCredentialses(String showCredentialses) {
        this.showCredentialses = showCredentialses;
    }

}

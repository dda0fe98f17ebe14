/*
 * Removes a common traveller when its dialog is clicked. A TravelDelParam is filled with the
 * username and uuid from UCUtils and the traveller's rid. It also takes isNeedInterPhone, filter
 * and business from the fragment's request, cast to UCTravelListRequest. The param goes to the
 * presenter as a TravelDelService, and the dialog is dismissed afterwards.
 */
package com.lantalio.atom.uc.frg;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.param.request.UCTravelListRequest;
import com.lantalio.atom.uc.model.req.TravelDelParam;
import com.lantalio.atom.uc.model.res.TravelResult;
import com.lantalio.atom.uc.presenter.TravelDelService;
import com.lantalio.patch.util.UCUtils;

/**
 * 删除常用旅客点击事件
 */
final class TravelDeleteClickListenerAlt implements DialogInterface.OnClickListener
{
    final UCTravelListFragment fragment;

    final TravelResult.Traveller traveller;

    TravelDeleteClickListenerAlt(UCTravelListFragment fragment, TravelResult.Traveller traveller)
    {
        this.fragment = fragment;
        this.traveller = traveller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
        TravelDelParam param = new TravelDelParam();
        param.userName = UCUtils.getInstance().getUsername();
        param.uuid = UCUtils.getInstance().getUuid();
        param.rid = traveller.rid;
        param.isNeedInterPhone = ((UCTravelListRequest) fragment.request).isNeedInterPhone;
        param.filter = ((UCTravelListRequest) fragment.request).filter;
        param.business = ((UCTravelListRequest) fragment.request).business;
        // showCredentialses is copied into credentialsTypes only when it has text. A null or empty
        // value leaves that field as the fresh param had it.
        if (!TextUtils.isEmpty(((UCTravelListRequest) fragment.request).showCredentialses))
        {
            param.credentialsTypes = ((UCTravelListRequest) fragment.request).showCredentialses;
        }
        ((TravelDelService) fragment.presenter).deleteTraveller(param);
        dialog.dismiss();
    }
}

/*
 * Ends the address chain from SelQuActivity's list: the tapped entry sets the district code and
 * name on the address the activity already holds. That address and isInterF go back to the caller
 * as RESULT_OK through qBackForResult.
 */
package com.lantalio.atom.uc.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.res.DeliveryAddressResult.AddressContent;

final class SelQuItemClickListener implements AdapterView.OnItemClickListener
{
    SelQuItemClickListener(SelQuActivity selQuActivity)
    {
        activity = selQuActivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        QASMDispatcher.dispatchVirtualMethod(this, adapterview, view, Integer.valueOf(position), Long.valueOf(id), "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        // The tapped position picks the district entry from the activity's result list.
        AddressContent content = activity.result.data.root.get(position);
        Bundle data = new Bundle();
        // No null check here, unlike the city step: activity.address must be non-null or this
        // throws NullPointerException.
        activity.address.district = content.code;
        activity.address.districtName = content.name;
        data.putSerializable("qAddress", activity.address);
        data.putBoolean("isInterF", activity.isInterF);
        activity.qBackForResult(Activity.RESULT_OK, data);
    }

    final SelQuActivity activity;
}

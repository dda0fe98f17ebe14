/*
 * Opens the edit page for a tapped passenger. It takes the passenger at the tapped position from
 * the list result held in the activity's request and puts it in a Bundle under "Passengers". It
 * then starts UCModifyPassengerActivity for a result with request code 2.
 */
package com.lantalio.atom.uc.act;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.bean.Passenger;
import com.lantalio.atom.uc.model.param.request.UCPassengerListRequest;

final class PassengerItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {
    final UCPassengerListActivity activity;

    PassengerItemClickListener(
            UCPassengerListActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(
            AdapterView<?> parent, View view, int position, long id) {
        QASMDispatcher.dispatchVirtualMethod(this, parent,view,position,id,"android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        // The position is used directly as an index into passengers, so list rows must map
        // one-to-one to that list.
        Passenger passenger = ((UCPassengerListRequest) activity.request).passengerListResult.data.passengers
                .get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Passengers", passenger);
        // Code 2 keeps this return apart from the add page, which is opened with code 1.
        activity.qStartActivityForResult(
                UCModifyPassengerActivity.class, bundle, 2);
    }
}

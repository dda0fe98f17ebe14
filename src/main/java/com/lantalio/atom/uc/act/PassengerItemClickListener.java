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
            UCPassengerListActivity ucpassengerlistactivity) {
        this.activity = ucpassengerlistactivity;
    }

    public final void onItemClick(
            AdapterView<?> adapterview, View view, int i, long l) {
        QASMDispatcher.dispatchVirtualMethod(this, adapterview,view,i,l,"android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        // Position i is used directly as an index into passengers, so list rows must map
        // one-to-one to that list.
        Passenger passenger = ((UCPassengerListRequest) activity.request).passengerListResult.data.passengers
                .get(i);
        Bundle bundle = new Bundle();
        // The chosen passenger is passed under the key "Passengers". Request code 2 identifies the
        // edit result.
        bundle.putSerializable("Passengers", passenger);
        activity.qStartActivityForResult(
                UCModifyPassengerActivity.class, bundle, 2);
    }
}

/*
 * Click handler for a row image in CommonAddressAdapter. On click it reads the row position stored
 * as that image's tag and, if the adapter's selectListener is set, passes it the address at that
 * index in the adapter's list.
 */
package com.lantalio.atom.uc.misc;

import android.view.View;
import android.widget.ImageView;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class AddressDeleteListener implements View.OnClickListener {
    final CommonAddressAdapter owner;
    final ImageView imageView;

    AddressDeleteListener(CommonAddressAdapter adapter,
            ImageView imageview) {
        owner = adapter;
        imageView = imageview;
    }

    @Override
    public void onClick(View v) {
        QASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (owner.selectListener != null) {
            // The position comes from the captured image view, not the clicked view v. bindView
            // stores an Integer position on that image before attaching this listener.
            int pos = ((Integer) imageView.getTag()).intValue();
            owner.selectListener.onAddressSelected(owner.addresses.get(pos));
        }
    }
}

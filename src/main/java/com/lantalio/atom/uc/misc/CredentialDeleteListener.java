/*
 * Handles the delete button of one credential row. It removes the credential from the adapter and
 * adjusts the list height. If a removal listener is set, it is given the credential's rid. Finally
 * the credential's type is marked as not added, so it can be offered again.
 */
package com.lantalio.atom.uc.misc;

import android.view.View;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.req.TravelBaseParam;
import com.lantalio.atom.uc.utils.CredentialTypeRegistry;
import com.lantalio.atom.uc.utils.ListRefreshHelper;

final class CredentialDeleteListener implements View.OnClickListener {
    final CredentialListAdapter adapter;
    final TravelBaseParam.Crendential credential;

    CredentialDeleteListener(CredentialListAdapter adapter, TravelBaseParam.Crendential credential) {
        this.adapter = adapter;
        this.credential = credential;
    }

    @Override
    public void onClick(View v) {
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        //删除之后，其他的人可用这个证件类型
        adapter.remove(credential);
        // Runs after the removal so the height is computed for the shorter list.
        ListRefreshHelper.adjustListHeight(adapter.listView);
        if (adapter.removedListener != null) {
            adapter.removedListener.onStringSelected(credential.rid);
        }
        CredentialTypeRegistry.setAdded(credential.credentialsType, false);
    }
}

/*
 * Opens the type picker for one credential row. It records the tapped row and credential on the
 * adapter and builds the type names the picker may offer. It then finds the index of the
 * credential's current type among them and shows the fragment's picker at that index. The picked
 * index is handled by the adapter's onIndexChanged.
 */
package com.lantalio.atom.uc.misc;

import android.view.View;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.model.bean.CrendentType;
import com.lantalio.atom.uc.model.req.TravelBaseParam;
import com.lantalio.atom.uc.utils.CredentialTypeRegistry;

final class CredentialTypeClickListener implements View.OnClickListener {
    final CredentialListAdapter adapter;
    final TravelBaseParam.Crendential credential;

    CredentialTypeClickListener(CredentialListAdapter adapter, TravelBaseParam.Crendential credential) {
        this.adapter = adapter;
        this.credential = credential;
    }

    @Override
    public void onClick(View v) {
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // The tag is the row root that bindView stored on the type layout.
        adapter.activeView = (View) v.getTag();
        //把自己先临时设置为可选、因为可能不改变自己类型，这样可以显示自己原本的类型
        CredentialTypeRegistry.setAdded(credential.credentialsType, false);
        //更新选中列表
        adapter.typeNames = CredentialTypeRegistry.getAvailableTypeNames();
        // Restored right after the query, so the registry is unchanged if the picker is dismissed
        // without a choice.
        CredentialTypeRegistry.setAdded(credential.credentialsType, true);
        // With no names to offer, neither selectedCredential nor the picker is touched.
        if (adapter.typeNames == null || adapter.typeNames.length == 0) {
            return;
        }
        for(int i=0; i<adapter.typeNames.length; i++){
            // findByType must return non-null for the current type. If names repeat, the last
            // matching index wins.
            CrendentType type = CredentialTypeRegistry.findByType(credential.credentialsType);
            if (adapter.typeNames[i].equals(type.typedes)) {
                adapter.selectedTypeIndex = i;
            }
        }
        adapter.selectedCredential = credential;
        adapter.fragment.credentialSelectView.setCurCredentialIndex(adapter.selectedTypeIndex);
        adapter.fragment.credentialSelectView.show();
    }
}

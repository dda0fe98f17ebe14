/*
 * Copies what the user types into one credential number field into that credential's
 * credentialsNo, with all whitespace removed. CredentialListAdapter attaches one per bound row and
 * detaches the row's previous watcher first.
 */
package com.lantalio.atom.uc.misc;

import android.text.Editable;
import android.text.TextWatcher;

import com.lantalio.atom.uc.model.req.TravelBaseParam;

final class CredentialNumberWatcher implements TextWatcher {
    final TravelBaseParam.Crendential credential;
    final CredentialListAdapter adapter;

    CredentialNumberWatcher(CredentialListAdapter adapter, TravelBaseParam.Crendential credential) {
        this.adapter = adapter;
        this.credential = credential;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing "1234 5678" stores "12345678". The field itself still shows the space, since only
        // the model copy is stripped.
        credential.credentialsNo = s.toString().replaceAll("\\s", "");
    }
}

/*
 * Click handler that first reports the click through QASMDispatcher with a method signature
 * string. It then asks the owning IMFragment to start an activity for the custom uid action with
 * request code 10000.
 */
package com.lantalio.atom.uc.maze.im;

import android.content.Intent;
import android.view.View;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class UidClickListener implements View.OnClickListener {
    final IMFragment fragment;
    UidClickListener(IMFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        QASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Any failure to launch is rethrown as Resources.NotFoundException.
        try {            Intent intent = new Intent();            intent.setAction("com.vallalia.im.uid");            fragment.startActivityForResult(intent, 10000);        } catch (Exception e) {            throw new android.content.res.Resources.NotFoundException("can not found resources id 1409876355");        }

    }
}

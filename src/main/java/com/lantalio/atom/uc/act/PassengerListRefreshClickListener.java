/*
 * Click handler that asks the passenger list's presenter to refresh. activity.presenter is cast to
 * PassengerListPresenter, so a presenter of any other type throws ClassCastException on click.
 */
package com.lantalio.atom.uc.act;

import android.view.View;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.presenter.PassengerListPresenter;

final class PassengerListRefreshClickListener implements android.view.View.OnClickListener {
	final UCPassengerListActivity activity;

	PassengerListRefreshClickListener(UCPassengerListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		QASMDispatcher.dispatchVirtualMethod(this, view,"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		((PassengerListPresenter) activity.presenter).refresh();
	}
}

package com.lantalio.atom.uc.base;

import android.content.Context;
import android.widget.EditText;

import com.lantalio.atom.uc.login.UCFastLoginActivity;
import com.lantalio.patch.task.NetworkParam;

/**
 * The logic of one screen: works on the screen's request and acts on the answers the screen hands it.
 */
public abstract class BasePresenter<V extends UCBasePresenterActivity, R extends BaseRequest> implements CellHost {
	protected R request;
	private V view;

	final void attachView(V view, R request) {
		this.view = view;
		this.request = request;
	}

	final void detachView() {
		view = null;
	}

	public V getView() {
		return view;
	}

	public boolean isViewAttached() {
		return view != null;
	}

	public Context getContext() {
		return view;
	}

	public String getString(int resId) {
		return view.getString(resId);
	}

	public void showToast(String msg) {
		view.showToast(msg);
	}

	public void showDialog(int titleRes, String msg) {
		view.qShowAlertMessage(titleRes, msg);
	}

	/** The screen's input an error tip belongs to. */
	public EditText getFocusedEditText() {
		return view.getInputEditText();
	}

	/** Opens the login screen after the session has ended. */
	public void startLogin() {
		UCFastLoginActivity.start(view, null, 1);
	}

	/** Acts on an answer the screen received. */
	public void handleNetworkResult(NetworkParam param) {
	}
}

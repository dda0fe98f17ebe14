package com.lantalio.atom.uc.base;

import android.content.Context;

import com.lantalio.patch.task.NetworkParam;

/**
 * The logic of one fragment: works on the fragment's request and acts on the answers it hands it.
 */
public abstract class BaseFragmentPresenter<V extends UCBasePresenterFragment, R extends BaseRequest> implements CellHost {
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

	/** The host activity, null once the fragment has left it. */
	public Context getContext() {
		return view.getActivity();
	}

	public String getString(int resId) {
		return view.getString(resId);
	}

	public void showToast(String msg) {
		view.showToast(msg);
	}

	public void showDialog(int titleRes, String msg) {
		view.showAlert(view.getString(titleRes), msg);
	}

	/** Acts on an answer the fragment received. */
	public void handleNetworkResult(NetworkParam param) {
	}
}

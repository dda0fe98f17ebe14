package com.lantalio.atom.uc.model.net;

import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.base.CellHost;
import com.lantalio.patch.task.PatchTaskCallback;

/**
 * One service call: builds its param from the request and sends it for the host.
 */
public abstract class BaseCell<T extends BaseRequest> {
	protected final PatchTaskCallback taskCallback;
	protected T request;

	public BaseCell(CellHost task, PatchTaskCallback taskCallback) {
		this.taskCallback = taskCallback;
	}

	protected abstract void doRequest();
}

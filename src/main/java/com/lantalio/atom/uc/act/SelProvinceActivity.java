/*
 * Starts the delivery-address choice at the province level: as soon as it opens it requests the
 * list for the fixed code "1" and shows it with SelProvinceItemClickListener. A loading view shows
 * until a reply; a network error or null reply shows the failed view, whose button sends the same
 * request again. An empty list calls qBackForResult with RESULT_OK and this page's bundle at once,
 * and a RESULT_OK from request code 0 hands that child's extras to qBackForResult.
 */
package com.lantalio.atom.uc.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.common.CommonActivity;
import com.lantalio.atom.uc.misc.DeliveryAddressAdapter;
import com.lantalio.atom.uc.model.req.DeliveryAddressParam;
import com.lantalio.atom.uc.model.res.DeliveryAddressResult;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.framework.view.stateview.LoadingContainer;
import com.lantalio.framework.view.stateview.NetworkFailedContainer;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.util.BusinessStateHelper;

/**
 * @description 选择省份
 */
public class SelProvinceActivity extends CommonActivity {
	
	DeliveryAddressResult result;

	private BusinessStateHelper stateHelper;

	@From(android.R.id.list)
	private ListView listView;

	private DeliveryAddressAdapter adapter;

	@From(R.id.atom_pub_address_sel_view)
	private LinearLayout selectView;
	
	@From(R.id.atom_uc_ll_network_failed)
	private NetworkFailedContainer networkFailedContainer;

	@From(R.id.atom_uc_rl_loading_container)
	private LoadingContainer loadingContainer;
	
	boolean isInterF = true;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atom_uc_address_sel);
		setTitleBar(getString(R.string.atom_uc_delivery_address), true);
		// Read once here and sent with every request.
		isInterF = myBundle.getBoolean("isInterF");
		networkFailedContainer.getBtnNetworkFailed().setOnClickListener(new QOnClickListener(this));
		stateHelper = new BusinessStateHelper(this, selectView, loadingContainer, networkFailedContainer);
		// 5: loading, 3: network failed, 1: content
		stateHelper.setViewShown(5);
		requestDeliveryAddress();
	}

	/**
	 * The query needs no earlier choice, so unlike the deeper pages this one never closes for a
	 * missing address.
	 */
	private void requestDeliveryAddress() {
		DeliveryAddressParam param = new DeliveryAddressParam();
		param.code = "1";
		param.isInterF = isInterF;
		Request.startRequest(taskCallback, param, UCServiceMap.DELIVERY_ADDRESS);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);

		if (param.key.equals(UCServiceMap.DELIVERY_ADDRESS)) {
			result = (DeliveryAddressResult) param.result;
			if (result == null) {
				// A null result is shown the same way as a network failure, as on the sibling pages.
				stateHelper.setViewShown(3);
			} else if (result.bstatus.code == 0) {
				stateHelper.setViewShown(1);
				stateHelper.setViewShown(1);
				// No entries means nothing to choose, so the page ends at once with RESULT_OK and
				// its bundle.
				if (result.data.root == null || result.data.root.size() == 0) {
					qBackForResult(RESULT_OK, myBundle);
				} else {
					adapter = new DeliveryAddressAdapter(this, result.data.root);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new SelProvinceItemClickListener(this));
				}

			} else {
				// A non-zero code shows the server's description in an alert.
				qShowAlertMessage(getString(R.string.atom_uc_notice),
						result.bstatus.des);
			}
		}
	}

	@Override
	public void onClick(View v) {
		QASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		if (v.equals(networkFailedContainer.getBtnNetworkFailed())) {
			requestDeliveryAddress();
		}
	}

	@Override
	public void onNetError(NetworkParam param) {
		stateHelper.setViewShown(3);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 with RESULT_OK is relayed, handing the child's extras back through
		// qBackForResult.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			qBackForResult(RESULT_OK, data.getExtras());
		}
	}
}

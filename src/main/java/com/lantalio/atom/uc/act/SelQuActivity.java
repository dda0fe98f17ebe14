/*
 * Shows the third step of a delivery-address choice: from the "qAddress" bundle entry it fills in
 * the chosen province and city, marks the province as passed and the district line as current,
 * then lists entries for the city's code with SelQuItemClickListener. A loading view shows until a
 * reply; a network error or null reply shows the failed view, whose retry button repeats the
 * query. When the reply says no deeper level exists, or has no entries, the page calls
 * qBackForResult with RESULT_OK and its own bundle at once.
 */
package com.lantalio.atom.uc.act;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.common.CommonActivity;
import com.lantalio.atom.uc.misc.DeliveryAddressAdapter;
import com.lantalio.atom.uc.model.req.DeliveryAddressParam;
import com.lantalio.atom.uc.model.req.UCAddContactParam;
import com.lantalio.atom.uc.model.res.DeliveryAddressResult;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.framework.view.stateview.LoadingContainer;
import com.lantalio.framework.view.stateview.NetworkFailedContainer;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.util.BusinessStateHelper;

public class SelQuActivity extends CommonActivity {

	DeliveryAddressResult result;

	/**
	 * Province and city chosen so far; the city code keys the query, and a missing address closes
	 * the page.
	 */
	UCAddContactParam.Address address;

	private BusinessStateHelper stateHelper;

	@From(android.R.id.list)
	private ListView listView;

	private DeliveryAddressAdapter adapter;
	
	@From(R.id.atom_pub_address_sel_view)
	private LinearLayout selectView;
	
	@From(R.id.atom_pub_address_province)
	private TextView provinceText;
	
	@From(R.id.atom_pub_address_city)
	private TextView cityText;
	
	@From(R.id.atom_pub_address_qu)
	private TextView quText;
	
	@From(R.id.atom_uc_ll_network_failed)
	private NetworkFailedContainer networkFailedContainer;

	@From(R.id.atom_uc_rl_loading_container)
	private LoadingContainer loadingContainer;

	/**
	 * Forwarded with every query after onCreate reads it from the bundle.
	 */
	boolean isInterF = true;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atom_uc_address_sel);
		setTitleBar(getString(R.string.atom_uc_delivery_address), true);
		isInterF = myBundle.getBoolean("isInterF");
		address = (UCAddContactParam.Address) myBundle.getSerializable("qAddress");
		if (address == null) {
			finish();
		} else {
			networkFailedContainer.getBtnNetworkFailed().setOnClickListener(new QOnClickListener(this));
			provinceText.setText(address.provinceName);
			// The city line gets text only; its color and marker are left as they were.
			cityText.setText(address.cityName);
			provinceText.setTextColor(getResources().getColor(R.color.atom_uc_atom_pub_has_transparent_white));
			
			Drawable unselected = getResources().getDrawable(R.drawable.atom_uc_address_unselected);
			// Bounds must be set before setCompoundDrawables, which draws with them; here they
			// take the drawable's minimum size.
			unselected.setBounds(0, 0, unselected.getMinimumWidth(), unselected.getMinimumHeight());
			provinceText.setCompoundDrawables(unselected, null, null, null);
			
			quText.setTextColor(Color.WHITE);
			Drawable selected = getResources().getDrawable(R.drawable.atom_uc_address_selected);
			selected.setBounds(0, 0, selected.getMinimumWidth(), selected.getMinimumHeight());
			quText.setCompoundDrawables(selected, null, null, null);
			
			stateHelper = new BusinessStateHelper(this, selectView, loadingContainer, networkFailedContainer);
			// 5: loading, 3: network failed, 1: content
			stateHelper.setViewShown(5);
			requestDeliveryAddress();
		}

	}

	private void requestDeliveryAddress() {
		DeliveryAddressParam param = new DeliveryAddressParam();
		// A fresh param each call lets the failed-view retry repeat the same city query.
		param.code = address.city;
		param.isInterF = isInterF;
		Request.startRequest(taskCallback, param, UCServiceMap.DELIVERY_ADDRESS);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (param.key == UCServiceMap.DELIVERY_ADDRESS) {
			result = (DeliveryAddressResult) param.result;
			if (result != null) {
				if (result.bstatus.code == 0) {
					// With hasNext false the page returns at once even if root holds entries; only
					// with hasNext true is the list shown, and an empty list then also returns.
					if (result.data.hasNext) {
						stateHelper.setViewShown(1);
						if (result.data.root == null || result.data.root.size() == 0) {
							qBackForResult(RESULT_OK, myBundle);
						} else {
							adapter = new DeliveryAddressAdapter(this, result.data.root);
							listView.setAdapter(adapter);
							listView.setOnItemClickListener(new SelQuItemClickListener(this));
						}
					} else {
						qBackForResult(RESULT_OK, myBundle);
					}
				} else {
					// A non-zero code shows the server's description in an alert.
					qShowAlertMessage(getString(R.string.atom_uc_notice),
							result.bstatus.des);
				}
			} else {
				stateHelper.setViewShown(3);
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
}

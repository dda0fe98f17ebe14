/*
 * Lets the user pick an address level by level in three side-by-side lists. Every load goes
 * through request(), which tags the request with its level as ext. onMsgSearchComplete reads that
 * tag to choose which list to fill, and it finishes the sheet with the address once a level comes
 * back empty or a district answer lacks hasNext. The item-click listeners drive the chain through
 * updateCities and updateDistricts. Server and network errors both open one retry-or-exit dialog
 * that keeps the failed request.
 */
package com.lantalio.atom.uc.frg;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.UCBasePresenterFragment;
import com.lantalio.atom.uc.misc.AddressSelectAdapter;
import com.lantalio.atom.uc.model.req.DeliveryAddressParam;
import com.lantalio.atom.uc.model.req.UCAddContactParam;
import com.lantalio.atom.uc.model.res.DeliveryAddressResult;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;

/**
 * Bottom sheet picking province, city and district side by side. The district pick (or a city
 * without districts) returns RESULT_OK with the address under "qAddress" and "isInterF".
 */
public class UCSelectAddrFragment extends UCBasePresenterFragment {

	/** The ext of a request: the level it loads. */
	private static final int PROVINCE = 0, CITY = 1, DISTRICT = 2;

	@From(R.id.atom_uc_addr_province_list)
	ListView provinceListView;
	@From(R.id.atom_uc_addr_city_list)
	ListView cityListView;
	@From(R.id.atom_uc_addr_district_list)
	ListView districtListView;
	@From(R.id.atom_uc_addr_close)
	private View closeView;

	/**
	 * These hold the latest successful answer of each level, and each is replaced whenever that
	 * level loads again.
	 */
	DeliveryAddressResult provinceResult;
	DeliveryAddressResult cityResult;
	DeliveryAddressResult districtResult;
	AddressSelectAdapter provinceAdapter;
	AddressSelectAdapter cityAdapter;
	UCAddContactParam.Address address;
	/**
	 * This value is read once from the arguments, sent with every level request and returned
	 * alongside the picked address.
	 */
	boolean isInterF;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.atom_uc_select_addr, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isInterF = argsBundle.getBoolean("isInterF");
		provinceListView.setOnItemClickListener(new AddressProvinceItemClickListener(this));
		cityListView.setOnItemClickListener(new AddressCityItemClickListener(this));
		districtListView.setOnItemClickListener(new AddressDistrictItemClickListener(this));
		closeView.setOnClickListener(new QOnClickListener(this));
		// Only the province level is loaded here; city and district loads follow the user's picks.
		request("1", PROVINCE);
	}

	final void updateCities(String provinceCode) {
		request(provinceCode, CITY);
	}

	final void updateDistricts(String cityCode) {
		request(cityCode, DISTRICT);
	}

	private void request(String code, int level) {
		DeliveryAddressParam param = new DeliveryAddressParam();
		param.code = code;
		param.isInterF = isInterF;
		// The level travels as the request's ext, boxed here and unboxed in onMsgSearchComplete,
		// so each answer is routed to its own list whatever order the answers return in.
		Request.startRequest(requestContext, param, Integer.valueOf(level), UCServiceMap.DELIVERY_ADDRESS);
	}

	@Override
	public void onClick(View v) {
		QASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		super.onClick(v);
		if (v.equals(closeView)) {
			// Closing returns RESULT_CANCELED with no data.
			finishWithResultAndAnim(Activity.RESULT_CANCELED, null, 2);
		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (param.key != UCServiceMap.DELIVERY_ADDRESS) {
			return;
		}
		DeliveryAddressResult result = (DeliveryAddressResult) param.result;
		// A non-zero status opens the retry/exit dialog for this same param instead of touching
		// any list.
		if (result.bstatus.code != 0) {
			showError(param, result.bstatus.des);
			return;
		}
		int level = (Integer) param.ext;
		// A missing data, a missing root or an empty root all count as empty.
		boolean empty = result.data == null || result.data.root == null || result.data.root.isEmpty();
		// Only the province list gets the colorized background.
		if (level == PROVINCE && !empty) {
			provinceResult = result;
			provinceAdapter = new AddressSelectAdapter(getActivity(), result.data.root);
			provinceAdapter.setColorizeBackground(true);
			provinceListView.setAdapter(provinceAdapter);
		} else if (level == CITY && !empty) {
			cityResult = result;
			cityAdapter = new AddressSelectAdapter(getActivity(), result.data.root);
			cityListView.setAdapter(cityAdapter);
		} else if (level == DISTRICT && !empty && result.data.hasNext) {
			districtResult = result;
			districtListView.setAdapter(new AddressSelectAdapter(getActivity(), result.data.root));
		} else {
			// Nothing lies below the picked province or city: it is the address (as on the
			// three address screens, an empty first level ends the sheet at once).
			Bundle data = new Bundle();
			data.putSerializable("qAddress", address);
			data.putBoolean("isInterF", isInterF);
			finishWithResultAndAnim(Activity.RESULT_OK, data, 2);
		}
	}

	@Override
	public void onNetError(NetworkParam param) {
		// Network failures use the same dialog as server errors, with a generic message.
		showError(param, getString(R.string.atom_uc_net_network_error));
	}

	private void showError(NetworkParam param, String message) {
		// The dialog cannot be cancelled, so the user must pick retry or exit, and both listeners
		// get the failed param so a retry can resend it.
		new AlertDialog.Builder(getActivity()).setTitle(R.string.atom_uc_notice).setMessage(message).setCancelable(false)
				.setPositiveButton("重试", new DeliveryAddressRetryListener(this, param))
				.setNegativeButton("退出", new DeliveryAddressExitListener(this, param)).show();
	}
}

/*
 * Shows the user's frequent travellers, in a managing mode or a picking mode depending on whether
 * the "travelerArg" argument is present. createRequest reuses the caller's request or builds a
 * default one, and TravelListPresenter loads the list. showTravellers builds a fresh adapter every
 * time: in picking mode it is configured from travelerArg, otherwise it is deletable and routes
 * row deletes to this fragment. Adding and editing both go through openEditor, which passes the
 * current list and the request's filters, and the editor's RESULT_OK answer replaces the shown
 * list.
 */
package com.lantalio.atom.uc.frg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.base.BaseFragmentPresenter;
import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.misc.OnTravellerSelectedListener;
import com.lantalio.atom.uc.misc.TravellerSelectAdapter;
import com.lantalio.atom.uc.model.param.request.UCTravelListRequest;
import com.lantalio.atom.uc.model.res.TravelResult;
import com.lantalio.atom.uc.presenter.TravelListPresenter;
import com.lantalio.json.JsonUtils;

import java.util.List;

/**
 * 常用旅客. Without args it manages the travellers (tap edits, delete asks first). With "travelerArg"
 * (and the filters in "uc_key_request") it selects one: a tap returns RESULT_OK with the traveller's
 * JSON under "selectedTraveler". Add and edit open UCTravelAddOrEditFragment, whose answer (the new
 * list) replaces the one shown.
 */
public class UCTravelListFragment extends ListPageFragment implements OnTravellerSelectedListener {

	/**
	 * onActivityResult only accepts answers carrying this request code.
	 */
	private static final int REQUEST_EDIT = 1;

	/** Select mode when non-null. */
	private TravelResult.TravelerArg travelerArg;
	private TravellerSelectAdapter adapter;
	/**
	 * This list is kept so openEditor can send the whole current list to the editor as JSON.
	 */
	private List<TravelResult.Traveller> travellers;

	@Override
	protected BaseFragmentPresenter createPresenter() {
		return new TravelListPresenter();
	}

	@Override
	protected BaseRequest createRequest() {
		// A request the caller supplies is used as it is, so its filter, business and
		// showCredentialses reach the editor. openEditor casts it to UCTravelListRequest, so a
		// supplied request must be of that type.
		BaseRequest given = (BaseRequest) argsBundle.getSerializable("uc_key_request");
		if (given != null) {
			return given;
		}
		UCTravelListRequest req = new UCTravelListRequest();
		// The default request only sets isNeedInterPhone; its other filters stay unset.
		req.isNeedInterPhone = true;
		return req;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		travelerArg = (TravelResult.TravelerArg) argsBundle.getSerializable("travelerArg");
		// The managing mode always gets "常用旅客". Picking mode uses the caller's title, or "选择出行人"
		// when that title is empty.
		String title = travelerArg == null ? "常用旅客" : TextUtils.isEmpty(travelerArg.title) ? "选择出行人" : travelerArg.title;
		initList(title, "暂无常用旅客", "新增常用旅客");
		loadTravellers();
	}

	private void loadTravellers() {
		stateHelper.setViewShown(5);
		((TravelListPresenter) presenter).loadTravellers();
	}

	/** Shows the travellers of result. */
	public void showTravellers(TravelResult result) {
		// result.data must be non-null here, since this line dereferences it without a check.
		travellers = result.data.contactList;
		unsupportTip.setVisibility(result.data.isFilterInterPhone ? View.VISIBLE : View.GONE);
		adapter = new TravellerSelectAdapter(getActivity(), travellers, travelerArg != null);
		if (travelerArg != null) {
			// A null filter becomes empty so the substring checks work. Matching is by substring,
			// so "mobile,credentials" hides both phone and credentials.
			String hidden = travelerArg.hiddenFilter == null ? "" : travelerArg.hiddenFilter;
			adapter.setHidePhone(hidden.contains("mobile"));
			adapter.setHideCredentials(hidden.contains("credentials"));
			if (!TextUtils.isEmpty(travelerArg.showCredentialses)) {
				// The list is comma-separated, so "身份证,护照" gives two titles.
				adapter.setCredentialTitles(travelerArg.showCredentialses.split(","));
			}
			adapter.setSelectedTraveller(travelerArg.traveler);
		} else {
			// Only the managing mode gets delete buttons, and their presses arrive in
			// onTravellerSelected.
			adapter.setDeletable(true);
			adapter.setTravellerListener(this);
		}
		listView.setAdapter(adapter);
		stateHelper.setViewShown(1);
	}

	@Override
	public void onClick(View v) {
		QASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		super.onClick(v);
		if (v.equals(addButton)) {
			openEditor("add", null);
		} else if (v.equals(networkFailedContainer.getBtnNetworkFailed())) {
			// The retry button of the network-failure view reloads the whole list.
			loadTravellers();
		}
	}

	private void openEditor(String type, TravelResult.Traveller traveller) {
		UCTravelListRequest req = (UCTravelListRequest) request;
		Bundle args = new Bundle();
		args.putString("type", type);
		args.putSerializable("traveler", traveller);
		args.putString("travelerList", JsonUtils.toJsonString(travellers));
		args.putString("filter", req.filter);
		args.putBoolean("isNeedInterPhone", req.isNeedInterPhone);
		args.putString("business", req.business);
		args.putString("showCredentialses", req.showCredentialses);
		startForResult(UCTravelAddOrEditFragment.class, args, REQUEST_EDIT);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		QASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
				"android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
		// The traveller is read through the parent's adapter rather than the travellers field.
		TravelResult.Traveller traveller = (TravelResult.Traveller) parent.getItemAtPosition(position);
		if (travelerArg == null) {
			openEditor("edit", traveller);
		} else {
			// The row is marked before finishing, and the traveller then goes back as JSON under
			// "selectedTraveler".
			adapter.setSelectedTraveller(traveller);
			Bundle bundle = new Bundle();
			bundle.putString("selectedTraveler", JsonUtils.toJsonString(traveller));
			finishWithResult(Activity.RESULT_OK, bundle);
		}
	}

	/** The delete button of a row: asks before deleting. */
	@Override
	public void onTravellerSelected(TravelResult.Traveller traveller) {
		// When the name is empty the dialog falls back to lastName/firstName, so "ZHANG" and "SAN"
		// give "ZHANG/SAN".
		String name = TextUtils.isEmpty(traveller.name) ? traveller.lastName + "/" + traveller.firstName : traveller.name;
		new AlertDialog.Builder(getActivity()).setTitle(R.string.atom_uc_notice).setMessage("确定要删除旅客" + name + "?")
				.setPositiveButton(R.string.atom_uc_sure, new TravelDeleteClickListener(this, traveller))
				.setNegativeButton(R.string.atom_uc_cancel, null).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled edit, a missing intent or missing extras all leave the shown list unchanged.
		if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
			TravelResult result = (TravelResult) data.getExtras().getSerializable(TravelResult.TAG);
			if (result != null) {
				showTravellers(result);
			}
		}
	}
}

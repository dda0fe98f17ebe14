package com.lantalio.atom.uc.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.base.UCBasePresenterFragment;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.framework.view.stateview.LoadingContainer;
import com.lantalio.framework.view.stateview.NetworkFailedContainer;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.util.BusinessStateHelper;
import com.lantalio.patch.view.TitleBarItem;

/**
 * A list screen on atom_uc_contact_list (common addresses, travellers): the list and its empty text, the
 * add button and the loading and failed views. Rows and buttons come to the subclass; answers go to the presenter.
 */
public abstract class ListPageFragment extends UCBasePresenterFragment implements AdapterView.OnItemClickListener {

	@From(R.id.atom_uc_ll_container)
	private LinearLayout container;
	@From(android.R.id.list)
	ListView listView;
	@From(android.R.id.empty)
	private TextView emptyView;
	@From(R.id.atom_pub_tv_unsupport_tip)
	TextView unsupportTip;
	@From(R.id.atom_pub_btn_add_contact)
	Button addButton;
	@From(R.id.atom_uc_ll_network_failed)
	NetworkFailedContainer networkFailedContainer;
	@From(R.id.atom_uc_rl_loading_container)
	private LoadingContainer loadingContainer;

	public BusinessStateHelper stateHelper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflateView(inflater, R.layout.atom_uc_contact_list);
	}

	/** Sets the texts and sends row taps, the add button and the retry button to this fragment. */
	final void initList(String title, String emptyText, String addText) {
		setTitleBar(title, new TitleBarItem[0]);
		stateHelper = new BusinessStateHelper(getActivity(), container, loadingContainer, networkFailedContainer);
		emptyView.setText(emptyText);
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(this);
		addButton.setText(addText);
		addButton.setOnClickListener(new QOnClickListener(this));
		networkFailedContainer.getBtnNetworkFailed().setOnClickListener(new QOnClickListener(this));
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		presenter.handleNetworkResult(param);
	}

	/** Before the first list the failed view offers retry; later only the toast tells. */
	@Override
	public void onNetError(NetworkParam param) {
		super.onNetError(param);
		if (listView.getAdapter() == null) {
			stateHelper.setViewShown(3);
		}
	}
}

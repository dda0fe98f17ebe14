package com.lantalio.atom.uc.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lantalio.atom.uc.frg.UCTravelAddOrEditFragment;
import com.lantalio.atom.uc.misc.TravelCredentialAdapter;

/**
 * A bottom sheet over a dimmed screen listing the credential types the traveller form offers, the
 * current one checked. A tap on a type reports its index; a tap outside the list closes it.
 */
public class TravelCredentialSelectView extends FrameLayout implements AdapterView.OnItemClickListener, View.OnClickListener {

	private final ListView listView;
	private UCTravelAddOrEditFragment fragment;
	private OnIndexChangedListener listener;
	private int curIndex;

	public TravelCredentialSelectView(Context context) {
		this(context, null);
	}

	public TravelCredentialSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0x80000000);
		setVisibility(GONE);
		setOnClickListener(this);
		listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		listView.setOnItemClickListener(this);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	public void setFragment(UCTravelAddOrEditFragment fragment) {
		this.fragment = fragment;
	}

	public void setOnItemSelectListener(OnIndexChangedListener listener) {
		this.listener = listener;
	}

	public void setCurCredentialIndex(int index) {
		curIndex = index;
	}

	public int getSelectedIndex() {
		return curIndex;
	}

	/** Lists the fragment's current type names and shows the sheet. */
	public void show() {
		TravelCredentialAdapter adapter = new TravelCredentialAdapter(getContext(), fragment.credentialAdapter.getTypeNames());
		adapter.setSelectView(this);
		listView.setAdapter(adapter);
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		curIndex = position;
		listener.onIndexChanged(position);
	}

	@Override
	public void onClick(View v) {
		hide();
	}
}

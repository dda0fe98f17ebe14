/*
 * Debug pager page titled "IM" whose whole view is one button; clicks go to UidClickListener, and
 * an OK result with request code 10000 and data relabels that button.
 */
package com.lantalio.atom.uc.maze.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lantalio.atom.uc.maze.MazeSectionFragment;

/**
 * IM page: a button that asks the IM module for the user's IM id and shows what it returns.
 */
public class IMFragment extends MazeSectionFragment {

	private Button uidButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		uidButton = new Button(getActivity());
		uidButton.setText("获取IM uid");
		uidButton.setOnClickListener(new UidClickListener(this));
		return uidButton;
	}

	@Override
	public String getSectionTitle() {
		return "IM";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10000 && resultCode == Activity.RESULT_OK && data != null) {
			// The label becomes the extras bundle's string form; when the intent has no extras,
			// String.valueOf gives "null".
			uidButton.setText(String.valueOf(data.getExtras()));
		}
	}
}

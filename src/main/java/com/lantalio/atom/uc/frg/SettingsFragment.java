/*
 * Shows a settings page with two items, clearing the map cache and clearing the search history. A
 * tap on either item builds a confirmation dialog whose confirm button goes to a listener holding
 * this fragment. clearMapCache and clearSearchHistory perform the two clears and are visible to
 * the rest of the package.
 */
package com.lantalio.atom.uc.frg;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.base.UCBasePresenterFragment;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.util.DataUtils;

import java.io.File;

/**
 * 设置: clears the map cache and the search history, each after a confirmation.
 */
public class SettingsFragment extends UCBasePresenterFragment {

	@From(R.id.atom_uc_clear_map_cache)
	private TextView mapCacheItem;
	@From(R.id.atom_uc_clear_search_history)
	private TextView searchHistoryItem;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflateView(inflater, R.layout.atom_uc_settings);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleBar("设置");
		mapCacheItem.setOnClickListener(new QOnClickListener(this));
		searchHistoryItem.setOnClickListener(new QOnClickListener(this));
	}

	@Override
	public void onClick(View v) {
		QASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		super.onClick(v);
		// The title and the cancel button are shared by both dialogs, and cancel has no listener,
		// so it only closes the dialog. A click on any other view leaves the builder unused, and
		// nothing is shown.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(R.string.atom_uc_notice)
				.setNegativeButton(R.string.atom_uc_cancel, null);
		if (v == mapCacheItem) {
			builder.setMessage("确定清除地图缓存？").setPositiveButton(R.string.atom_uc_sure, new ClearMapCacheClickListener(this)).show();
		} else if (v == searchHistoryItem) {
			builder.setMessage("确定清除搜索历史？")
					.setPositiveButton(R.string.atom_uc_sure, new ClearSearchHistoryClickListener(this)).show();
		}
	}

	/** Deletes the map tiles cached under the cache directory's "map" folder. */
	void clearMapCache() {
		// listFiles returns null when the "map" folder is missing or unreadable, and the check
		// below skips that case. Only the folder's direct entries are deleted, and File.delete
		// removes a subfolder only if it is already empty.
		File[] files = new File(getActivity().getCacheDir(), "map").listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/** Forgets the searches the user made. */
	static void clearSearchHistory() {
		// Overwrites the "search_history" preference instead of removing the key.
		DataUtils.putPreferences("search_history", "");
	}
}

package com.lantalio.atom.uc.msgcenter.act;

import android.view.ContextMenu;
import android.view.View;

/**
 * The long-press menu of a message: item 0 deletes it (onContextItemSelected).
 */
final class ItemContextMenuCreateListener implements View.OnCreateContextMenuListener {

	ItemContextMenuCreateListener(MessageBoxTabActivity activity) {
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 0, 0, "删除");
	}
}

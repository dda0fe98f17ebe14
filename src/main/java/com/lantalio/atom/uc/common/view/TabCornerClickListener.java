/*
 * Click handler bound to one tab item. It moves the selection in the shared host from the current
 * tab to this item, then notifies the host's item-selected listener. Every listener sharing a host
 * reads and writes host.currentIndex, so all of them see the same selection.
 */
package com.lantalio.atom.uc.common.view;

import android.view.View;

import com.lantalio.asm.dispatcher.QASMDispatcher;

final class TabCornerClickListener implements View.OnClickListener{

    final TabCornerHost host;
    final TabCornerItemView item;

    TabCornerClickListener(TabCornerHost host, TabCornerItemView view) {
        this.host = host;
        item = view;
    }

    @Override
    public final void onClick(View v) {
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Clicking the already selected tab does nothing. For example, with currentIndex 0 and a
        // click on item index 2, tab 0 is deselected, tab 2 is selected and currentIndex becomes
        // 2.
        if (host.currentIndex != item.getIndex()){
            // tabItems is looked up by currentIndex, so each item's index must match its position
            // in that list.
            TabCornerItemView old = host.tabItems.get(host.currentIndex);
            old.setTabSelected(false);
            item.setTabSelected(true);
            host.currentIndex = item.getIndex();
            // The listener is optional, so the selection still changes when none is set.
            if (host.onItemSelectedListener != null) {
                host.onItemSelectedListener.onItemSelected(item, item.getTabId());
            }
        }
    }
}

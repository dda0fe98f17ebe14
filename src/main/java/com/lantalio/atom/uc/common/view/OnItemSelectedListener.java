/*
 * Callback that TabCornerClickListener invokes with the newly selected tab view and that view's
 * tab id.
 */
package com.lantalio.atom.uc.common.view;

import android.view.View;

public interface OnItemSelectedListener
{
    public abstract void onItemSelected(View view, int tabId);
}

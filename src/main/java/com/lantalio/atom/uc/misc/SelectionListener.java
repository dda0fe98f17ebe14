/*
 * Callback that receives a selected item's position.
 */
package com.lantalio.atom.uc.misc;

public interface SelectionListener {
    void onPositionSelected(int position);
}

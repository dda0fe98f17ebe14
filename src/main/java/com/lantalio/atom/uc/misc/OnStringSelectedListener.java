/*
 * Single-method callback for passing back a chosen string value.
 */
package com.lantalio.atom.uc.misc;

public interface OnStringSelectedListener {
    void onStringSelected(String string);
}

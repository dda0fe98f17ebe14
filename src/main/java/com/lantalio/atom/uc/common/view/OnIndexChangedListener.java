/*
 * Callback interface that receives a single int index from whoever calls it.
 */
package com.lantalio.atom.uc.common.view;

public interface OnIndexChangedListener
{
    public abstract void onIndexChanged(int index);
}

/*
 * Holds a tab's title and name. viewId starts as a fixed container id, and every field stays
 * public and mutable.
 */
package com.lantalio.atom.uc.common.view;

import com.lantalio.atom.uc.R;

public final class TabData
{
    public String title;
    public String name;
    public int viewId;

    public TabData(String title, String name)
    {
        this.title = title;
        this.name = name;
        this.viewId = R.id.atom_uc_ll_container;
    }
}

/*
 * Shows each BussinessInfo entry from the app's version info as one list row through
 * QSimpleAdapter. newView inflates the item layout and registers the package name and version text
 * views by id. bindView reads them back and writes the entry's fields.
 */
package com.lantalio.atom.uc.maze.minfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantalio.atom.uc.R;
import com.lantalio.framework.adapterwrapper.QSimpleAdapter;

import java.util.List;

public final class BusinessInfoAdapter extends QSimpleAdapter<BussinessInfo> {

    final BusinessInfoFragment fragment;

    public BusinessInfoAdapter(BusinessInfoFragment fragment, Context context, List<BussinessInfo> list) {
        super(context, list);
        this.fragment = fragment;
    }

    @Override
    protected final View newView(final Context context, final ViewGroup group) {
        View item = inflate(R.layout.atom_uc_maze_minfo_item, null);
        setIdToTag(item, R.id.atom_uc_maze_package_name);
        setIdToTag(item, R.id.atom_uc_maze_version);
        return item;
    }

    @Override
    protected final void bindView(final View view, Context context, final Object object, final int position) {
        final BussinessInfo info = (BussinessInfo) object;
        TextView tvPackage = (TextView) getViewFromTag(view, R.id.atom_uc_maze_package_name);
        TextView tvVersion = (TextView) getViewFromTag(view, R.id.atom_uc_maze_version);

        // A null packageName leaves the row's name blank.
        tvPackage.setText(info.packageName);
        // The version is appended as text, so version 7 shows as "Version : 7".
        tvVersion.setText("Version : " + info.version);
    }
}

/*
 * Binds MazeDataSource$Atom entries to list rows through QSimpleAdapter. newView inflates the item
 * layout and registers three text views by id with setIdToTag. bindView fetches them with
 * getViewFromTag and fills them from the entry.
 */
package com.lantalio.atom.uc.maze.atom;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantalio.atom.uc.R;
import com.lantalio.framework.adapterwrapper.QSimpleAdapter;

import java.util.List;

public final class AtomAdapter extends QSimpleAdapter<MazeDataSource$Atom> {

    final AtomFragment fragment;

    public AtomAdapter(AtomFragment fragment, Context context, List<MazeDataSource$Atom> list) {
        super(context, list);
        this.fragment = fragment;
    }

    @Override
    protected final View newView(final Context context, final ViewGroup group) {
        View item = inflate(R.layout.atom_uc_maze_atom_item, null);
        setIdToTag(item, R.id.atom_uc_maze_atom_effect);
        setIdToTag(item, R.id.atom_uc_maze_atom_name);
        setIdToTag(item, R.id.atom_uc_maze_atom_version);
        return item;
    }

    @Override
    protected final void bindView(final View view, Context context, final Object object, final int position) {
        final MazeDataSource$Atom info = (MazeDataSource$Atom) object;
        TextView tvEffect = (TextView) getViewFromTag(view, R.id.atom_uc_maze_atom_effect);
        TextView tvPackage = (TextView) getViewFromTag(view, R.id.atom_uc_maze_atom_name);
        TextView tvVersion = (TextView) getViewFromTag(view, R.id.atom_uc_maze_atom_version);
        // haveEffect comes from MazeDataSource.listAtoms: a blue O means the package and version
        // match the app's version info, and a red X means they do not.
        if (info.haveEffect) {
            tvEffect.setText("O");
            tvEffect.setTextColor(Color.BLUE);
        } else {
            tvEffect.setText("X");
            tvEffect.setTextColor(Color.RED);
        }
        // The longer prefix must be removed first. Otherwise "com.lantalio.atom.hotel" would become
        // "atom.hotel" instead of "hotel".
        String pkg = String.valueOf(info.packageName).replaceAll("com.lantalio.atom.", "").replaceAll("com.lantalio.", "");
        // String.valueOf turns a null packageName, left when the egg's descriptor could not be
        // read, into the text "null".
        tvPackage.setText(pkg);
        // A versionCode of 42 shows as "VCode：42"; 0 means the version was missing or not a
        // number.
        tvVersion.setText("VCode：" + info.versionCode);
    }
}

/*
 * Section page that lists atoms from MazeDataSource and, on a tap, opens AtomDetailFragment for
 * the tapped atom. The list adapter is built in onActivityCreated, and the chosen atom travels to
 * the detail page as a Serializable in the fragment arguments.
 */
package com.lantalio.atom.uc.maze.atom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.maze.MazeSectionFragment;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.tools.log.QLog;

/**
 * ATOM页面
 *
 */
public class AtomFragment extends MazeSectionFragment implements AdapterView.OnItemClickListener {

    @From(R.id.atom_uc_maze_atom_list)
    private ListView atomList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.atom_uc_maze_atom_main, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Any Throwable while listing atoms or wiring the list is logged instead of crashing the
        // page; the steps after the failing one are skipped.
        try {
            AtomAdapter adapter = new AtomAdapter(this, getActivity(), MazeDataSource.listAtoms());
            atomList.setAdapter(adapter);
            atomList.setOnItemClickListener(this);
        } catch (Throwable e) {
            QLog.e(e);
        }

    }

    @Override
    public final String getSectionTitle() {
        return "AtomDetail";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click is reported to QASMDispatcher, with the position and id boxed, before the
        // detail page opens.
        QASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id), "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        // Items must be MazeDataSource$Atom; the key "atomDetails" must match what
        // AtomDetailFragment reads, or the detail page closes at once.
        MazeDataSource$Atom atom = (MazeDataSource$Atom) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("atomDetails", atom);
        startFragment(AtomDetailFragment.class, bundle, true);
    }
}

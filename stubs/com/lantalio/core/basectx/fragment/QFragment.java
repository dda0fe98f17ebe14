/* Stand-in for the in-house framework's fragment base (not part of the module). */
package com.lantalio.core.basectx.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lantalio.framework.utils.inject.Injector;

/** Sets the @From fields once the fragment's view exists. */
public class QFragment extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Injector.inject(this);
    }

    /** Back was pressed in the host: true lets the host go back as usual, false when the fragment has dealt with it. */
    public boolean onBackPressed() {
        return true;
    }
}

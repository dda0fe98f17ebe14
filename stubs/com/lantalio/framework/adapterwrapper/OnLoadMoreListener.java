/* Stand-in for the in-house framework's load-more callback (not part of the module). */
package com.lantalio.framework.adapterwrapper;

import android.widget.AdapterView;

public interface OnLoadMoreListener {
    void onLoad(AdapterView<?> parent);
}

/*
 * Binds help entries as question and answer pairs, putting each entry's Q and A fields into two
 * text views that newView and bindView look up by the same ids.
 */
package com.lantalio.atom.uc.misc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.model.bean.HelpInfoItem;
import com.lantalio.framework.adapterwrapper.QSimpleAdapter;

import java.util.ArrayList;

public final class HelpListAdapter extends QSimpleAdapter<HelpInfoItem> {
    public HelpListAdapter(Context context, ArrayList<HelpInfoItem> data) {
        super(context, data);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        View itemView = inflate(R.layout.atom_uc_help_list_view, parent);
        setIdToTag(itemView, R.id.atom_pub_txQ);
        setIdToTag(itemView, R.id.atom_pub_txA);
        return itemView;
    }

    @Override
    protected void bindView(View view, Context context, Object item, int position) {
        HelpInfoItem info = (HelpInfoItem) item;
        TextView txQ = (TextView) getViewFromTag(view, R.id.atom_pub_txQ);
        TextView txA = (TextView) getViewFromTag(view, R.id.atom_pub_txA);
        
        // A null Q or A shows empty text, because TextView treats null as empty.
        txQ.setText(info.Q);
        txA.setText(info.A);
    }
}

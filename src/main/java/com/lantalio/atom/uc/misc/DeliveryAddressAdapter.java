/*
 * Shows each delivery address entry as a single text row holding only its name, using a
 * text-and-arrow item layout. newView registers the text view id so that bindView can fetch the
 * view by tag and set the name.
 */
package com.lantalio.atom.uc.misc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.model.res.DeliveryAddressResult;
import com.lantalio.framework.adapterwrapper.QSimpleAdapter;

import java.util.List;

public final class DeliveryAddressAdapter extends
        QSimpleAdapter<DeliveryAddressResult.AddressContent> {

    public DeliveryAddressAdapter(final Context ctx,
            final List<DeliveryAddressResult.AddressContent> data) {
        super(ctx, data);
    }

    @Override
    protected void bindView(final View itemView, final Context context, final Object o,
            final int position) {
        DeliveryAddressResult.AddressContent info = (DeliveryAddressResult.AddressContent) o;
        final TextView textView = (TextView) getViewFromTag(itemView,
                R.id.atom_uc_text1);
        // No other field of the entry is bound to the row.
        textView.setText(info.name);
    }

    @Override
    protected View newView(final Context context, final ViewGroup root) {
        View v = inflate(R.layout.atom_uc_text_arrow_item, root);
        setIdToTag(v, R.id.atom_uc_text1);
        return v;
    }

}

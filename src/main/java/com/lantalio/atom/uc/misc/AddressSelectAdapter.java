/*
 * Lists delivery addresses by name and marks the one whose name matches the selected address. The
 * matching row gets blue text and the other rows get gray text. When background colouring is on,
 * the matching row's layout is painted white and the others get a separate background colour. Both
 * setters only store a value, so the list has to rebind before the new selection or colouring
 * shows.
 */
package com.lantalio.atom.uc.misc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.model.res.DeliveryAddressResult;
import com.lantalio.framework.adapterwrapper.QSimpleAdapter;

import java.util.List;

public final class AddressSelectAdapter extends QSimpleAdapter<DeliveryAddressResult.AddressContent> {
    /**
     * Rows are matched to this address by name only, so every address sharing its name is drawn as
     * selected.
     */
    private DeliveryAddressResult.AddressContent selectedAddress;

    /**
     * Boxed and false by default; unboxed in bindView, so it must not be set to null.
     */
    private Boolean colorizeBackground = false;

    public AddressSelectAdapter(Context context, List<DeliveryAddressResult.AddressContent> addressList) {
        super(context, addressList);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        View view = inflate(R.layout.atom_uc_addr_select_item, parent);
        setIdToTag(view, R.id.atom_uc_text1);
        setIdToTag(view, R.id.atom_uc_addr_select_ll);
        return view;
    }

    @Override
    protected void bindView(View view, Context context, Object item, int position) {
        final DeliveryAddressResult.AddressContent address = (DeliveryAddressResult.AddressContent) item;
        final TextView title = (TextView) getViewFromTag(view, R.id.atom_uc_text1);
        final LinearLayout ll = (LinearLayout) getViewFromTag(view, R.id.atom_uc_addr_select_ll);
        title.setText(address.name);
        // With no selected address, neither text colour nor background is set, so a recycled row
        // keeps the colours its previous bind gave it.
        if (selectedAddress != null) {
            // address.name must be non-null here, or equals throws.
            if (address.name.equals(selectedAddress.name)) {
                title.setTextColor(getContext().getResources().getColor(R.color.atom_uc_atom_pub_background_color_blue));
                if (colorizeBackground) {
                    ll.setBackgroundColor(getContext().getResources().getColor(R.color.atom_uc_atom_pub_common_color_white));
                }
            } else {
                title.setTextColor(getContext().getResources().getColor(R.color.atom_uc_atom_pub_common_color_gray));
                if (colorizeBackground) {
                    ll.setBackgroundColor(getContext().getResources().getColor(R.color.atom_uc_atom_pub_des_text_bg_color));
                }
            }
        }
    }

    public void setSelectedAddress(DeliveryAddressResult.AddressContent selectedAddress) {
        this.selectedAddress = selectedAddress;
    }
    public void setColorizeBackground(Boolean colorizeBackground) {
        this.colorizeBackground = colorizeBackground;
    }
}

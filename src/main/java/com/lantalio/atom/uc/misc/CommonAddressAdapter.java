/*
 * Binds a list of addresses to rows that show name, address text and phone, plus row controls that
 * depend on the mode. In deletable mode each row shows a delete image. Its tag holds the row
 * position, and its AddressDeleteListener reports that row's address through selectListener.
 * Otherwise a row shows an arrow when fromPage is "fromMainPage", or else a check image that is on
 * only for the address whose rid matches selectedAddress.rid. The setters only change fields, so
 * rows reflect them when they are next bound.
 */
package com.lantalio.atom.uc.misc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.model.res.CommonAddressListResult;
import com.lantalio.framework.adapterwrapper.QSimpleAdapter;

import java.util.List;

public final class CommonAddressAdapter extends
        QSimpleAdapter<CommonAddressListResult.Address> {
    /**
     * The list given to the constructor. AddressDeleteListener reads it directly, indexing by the
     * row position taken from the delete image's tag.
     */
    List<CommonAddressListResult.Address> addresses;
    /**
     * Stays -1 until bindView binds the row whose rid matches selectedAddress. Only that bind
     * writes it, so it keeps the last matching position.
     */
    private int selectedIndex;
    private CommonAddressListResult.Address selectedAddress;
    /**
     * List size taken once at construction and not updated afterwards. bindView uses it to find
     * the last row.
     */
    private int itemCount;
    private boolean deletable = false;
    private View.OnClickListener deleteClickListener;
    private String fromPage;
    OnAddressSelectedListener selectListener;

    public CommonAddressAdapter(final Context c,
            final List<CommonAddressListResult.Address> data, View.OnClickListener listener,
            boolean deletable) {
        super(c, data);
        itemCount = data.size();
        selectedIndex = -1;
        deleteClickListener = listener;
        this.deletable = deletable;
        addresses = data;
    }

    @Override
    protected void bindView(final View itemView, final Context context, final Object o,
            final int position) {
        final CommonAddressListResult.Address info = (CommonAddressListResult.Address) o;
        ((TextView) getViewFromTag(itemView, R.id.atom_uc_tv_name))
                .setText(info.name);
        ((TextView) getViewFromTag(itemView, R.id.atom_uc_tv_address))
                .setText(info.toString());
        // Plain concatenation, so telObj must be non-null and a null field prints as "null". For
        // example, prenum "86" and display "X" give "86 X".
        String mobile = info.telObj.prenum + " " + info.telObj.display;
        ((TextView) getViewFromTag(itemView, R.id.atom_uc_tv_mobile))
                .setText(mobile);

        View line = getViewFromTag(itemView, R.id.atom_uc_line);
        // Hides the divider on the last row only. With 3 items, position 2 hides it and positions
        // 0 and 1 show it.
        if (itemCount == 1 || ((itemCount > 1) && (position == itemCount - 1))) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        ImageView delete = (ImageView) getViewFromTag(itemView,
                R.id.atom_uc_contact_delete);
        ImageView selected = (ImageView) getViewFromTag(itemView,
                R.id.atom_uc_contact_selected);
        View selectArrow = getViewFromTag(itemView, R.id.atom_uc_address_arrow);
        if (deletable) {
            delete.setVisibility(View.VISIBLE);
            // AddressDeleteListener reads this Integer back from the same image view to find the
            // address.
            delete.setTag(Integer.valueOf(position));
            delete.setOnClickListener(new AddressDeleteListener(this, delete));
            selected.setVisibility(View.GONE);
            selectArrow.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
            // Main-page mode returns early with the check image hidden, so it skips the rid
            // comparison and never updates selectedIndex.
            if ("fromMainPage".equals(fromPage)) {// 给主页点击用
                selected.setVisibility(View.GONE);
                selectArrow.setVisibility(View.VISIBLE);
                return;
            }
            selected.setVisibility(View.VISIBLE);
            selectArrow.setVisibility(View.GONE);
            // The check is on only when both rids are non-empty and equal. Every other case,
            // including a null selectedAddress, sets the off image explicitly, so an earlier
            // bind's check does not stay.
            if (selectedAddress != null
                    && !TextUtils.isEmpty(selectedAddress.rid)) {
                if (!TextUtils.isEmpty(info.rid)) {
                    if (info.rid.equals(selectedAddress.rid)) {
                        selectedIndex = position;
                        selected.setImageResource(R.drawable.atom_uc_checked_on);
                        return;
                    }
                }
                selected.setImageResource(R.drawable.atom_uc_checked_off);
            } else {
                selected.setImageResource(R.drawable.atom_uc_checked_off);
            }
        }
    }

    @Override
    protected View newView(final Context context, final ViewGroup root) {
        View v = inflate(R.layout.atom_uc_common_address_select_item, root);
        // Each id that bindView later fetches through getViewFromTag is registered here on the
        // inflated row.
        setIdToTag(v, R.id.atom_uc_tv_name); // name
        setIdToTag(v, R.id.atom_uc_tv_address);
        setIdToTag(v, R.id.atom_uc_tv_mobile);
        setIdToTag(v, R.id.atom_uc_line); // line
        setIdToTag(v, R.id.atom_uc_address_arrow); // arrow
        setIdToTag(v, R.id.atom_uc_contact_delete);
        setIdToTag(v, R.id.atom_uc_contact_selected);
        setIdToTag(v, R.id.atom_uc_address_arrow);

        return v;
    }

    /**
     * Reflects binding, not the list: it is -1 until the matching row has been bound at least
     * once.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    /**
     * AddressDeleteListener invokes this listener with the address of the row whose delete image
     * was tapped.
     */
    public void setSelectListener(
            OnAddressSelectedListener addressDeleteListener) {
        selectListener = addressDeleteListener;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * Compared by rid in bindView, so it takes effect at the next bind.
     */
    public void setSelectedAddress(
            CommonAddressListResult.Address mSelectedAddress) {
        this.selectedAddress = mSelectedAddress;
    }

}

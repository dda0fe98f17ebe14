/*
 * Shows passengers as UCPassengerListItem rows: the name, plus an info block joined by line
 * breaks. The block holds one line for each certificate that has a number, then the birthday, then
 * the gender. The info view is hidden when no line applies, and the divider is hidden on the last
 * row.
 */
package com.lantalio.atom.uc.misc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.atom.uc.common.view.UCPassengerListItem;
import com.lantalio.atom.uc.model.bean.Cert;
import com.lantalio.atom.uc.model.bean.Passenger;
import com.lantalio.framework.adapterwrapper.QSimpleAdapter;
import com.lantalio.tools.ArrayUtils;

import java.util.List;

public final class PassengerListAdapter extends QSimpleAdapter<Passenger> {

    /**
     * Captured once at construction, so the divider rule keeps using the original count if the
     * list length later changes.
     */
    private int itemCount = -1;

    public PassengerListAdapter(Context context, List<Passenger> items) {
        super(context, items);
        itemCount = items.size();
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new UCPassengerListItem(context);
    }

    @Override
    protected void bindView(View root, Context context, Object item, int position) {
        Passenger passenger = (Passenger) item;
        UCPassengerListItem listItem = (UCPassengerListItem) root;
        listItem.nameView.setText(passenger.name);
        // With 3 passengers, only position 2 hides the divider; with 1 passenger, position 0 does.
        if (itemCount == 1 || (itemCount > 1 && position == itemCount - 1)) {
            listItem.divider.setVisibility(View.GONE);
        } else {
            listItem.divider.setVisibility(View.VISIBLE);
        }
        StringBuilder sbIDCardInfo = new StringBuilder();
        if (!ArrayUtils.isEmpty(passenger.certs)) {
            for (Cert cert : passenger.certs) {
                // The newline is added only before a certificate that will be appended, so
                // certificates without a number leave no blank lines.
                if (sbIDCardInfo.length() > 0 && cert.numberObj != null) {
                    sbIDCardInfo.append("\n");
                }
                if (cert.numberObj != null) {
                    // cert.name must be non-null here. This certificate name is replaced by a
                    // shorter label.
                    if (cert.name.equals("大陆居民往来台湾通行证")) {
                        sbIDCardInfo.append("台湾通行证:" + cert.numberObj.display);
                    } else {
                        sbIDCardInfo.append(cert.name + ":" + cert.numberObj.display);
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(passenger.birthday)) {
            if (sbIDCardInfo.length() > 0) {
                sbIDCardInfo.append("\n");
            }
            sbIDCardInfo.append("生日:").append(passenger.birthday);
        }
        // Gender "1" adds 男 and "2" adds 女; any other value adds no line.
        if ("1".equals(passenger.gender)) {
            if (sbIDCardInfo.length() > 0) {
                sbIDCardInfo.append("\n");
            }
            sbIDCardInfo.append("性别:男");
        } else if ("2".equals(passenger.gender)) {
            if (sbIDCardInfo.length() > 0) {
                sbIDCardInfo.append("\n");
            }
            sbIDCardInfo.append("性别:女");
        }
        // A passenger with no numbered certificates, an empty birthday and gender "1" shows just
        // "性别:男".
        if (sbIDCardInfo.length() > 0) {
            listItem.infoView.setVisibility(View.VISIBLE);
            listItem.infoView.setText(sbIDCardInfo.toString());
        } else {
            listItem.infoView.setVisibility(View.GONE);
        }
    }
}

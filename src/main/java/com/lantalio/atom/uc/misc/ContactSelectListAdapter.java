/*
 * Binds contacts into select-list rows showing a name, a "+"-prefixed country code, a phone
 * number, a check icon and an underline. newView finds the child views once and stores them in a
 * ContactSelectViewHolder set as the view's tag, and bindView reads that holder back, so each row
 * passed to bindView must come from newView. The check icon follows each contact's isChecked flag,
 * and the underline's left margin marks the last row.
 */
package com.lantalio.atom.uc.misc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.model.res.ContactListResult;
import com.lantalio.framework.adapterwrapper.QSimpleAdapter;
import com.lantalio.framework.utils.QUnit;
import com.lantalio.tools.log.QLog;

import java.util.List;

public final class ContactSelectListAdapter extends QSimpleAdapter<ContactListResult.Contact> {
    /**
     * Fixed at the constructor's list size; items added or removed later do not change which row
     * counts as last.
     */
    private int itemCount = -1;

    public ContactSelectListAdapter(Context context,
            List<ContactListResult.Contact> data) {
        super(context, data);
        itemCount = data.size();
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        View view = inflate(R.layout.atom_uc_contact_select_list_item, parent);
        ContactSelectViewHolder holder = new ContactSelectViewHolder();
        holder.layout = (LinearLayout) view.findViewById(R.id.atom_pub_ll_contact);
        holder.nameText = (TextView) view
                .findViewById(R.id.atom_pub_tv_contact_name);
        holder.prenumText = (TextView) view.findViewById(R.id.atom_pub_tv_prenum);
        holder.phoneText = (TextView) view
                .findViewById(R.id.atom_pub_tv_phone_num);
        holder.checkIcon = (ImageView) view.findViewById(R.id.atom_pub_rb);
        holder.underline = view.findViewById(R.id.atom_pub_lv_underline);
        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindView(View view, Context context, Object item,
            int position) {
        ContactListResult.Contact contactPeople = (ContactListResult.Contact) item;
        ContactSelectViewHolder holder = (ContactSelectViewHolder) view.getTag();
        holder.nameText.setText(contactPeople.name);
        String prenum = contactPeople.prenum;
        prenum = TextUtils.isEmpty(prenum) ? "" :  "+"+prenum;
        holder.prenumText.setText(prenum);
        // Prefers telObj.display and falls back to the raw tel field when telObj is null.
        String tel = contactPeople.telObj == null ? contactPeople.tel : contactPeople.telObj.display;

        holder.phoneText.setText(tel);
        // The cast throws if the underline's layout params are not LinearLayout.LayoutParams; the
        // error is logged and the check icon is still updated below.
        try {
            // the last item's underline spans the full width
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.underline
                    .getLayoutParams();
            // With itemCount 4, position 3 gets margins (0, 15dp, 0, 0) and positions 0 to 2 get a
            // 45dp left inset.
            if (itemCount == 1 || (itemCount > 1 && position == itemCount - 1)) {
                lp.setMargins(0, QUnit.dpToPxI(15), 0, 0);
            } else {
                lp.setMargins(QUnit.dpToPxI(45),
                        QUnit.dpToPxI(15), 0, 0);
            }
            holder.underline.setLayoutParams(lp);
        } catch (Exception e) {
            QLog.e(ContactSelectListAdapter.class.getSimpleName(),e.getMessage());
        }
        // Both branches set visibility, so a row view that was earlier bound to a checked contact
        // is cleared.
        if (contactPeople.isChecked) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
    }
}

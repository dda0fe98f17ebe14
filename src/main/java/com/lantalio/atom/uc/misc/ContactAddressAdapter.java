/*
 * Binds contact rows for a list in one of two modes, showing the name, a "+"-prefixed country
 * code, the display phone number and a one-line address built from the contact's first address.
 * The constructor fixes the mode, the optional selected contact and the row count. newView picks
 * the row layout from the mode, and bindView reads back the same view ids with getViewFromTag. In
 * mode 1 a row shows its check icon only when it matches the selected contact, and isEnabled makes
 * rows without any address unclickable. The divider under the last row is hidden.
 */
package com.lantalio.atom.uc.misc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.model.req.UCAddContactParam.Address;
import com.lantalio.atom.uc.model.res.ContactListResult;
import com.lantalio.atom.uc.model.res.ContactListResult.Contact;
import com.lantalio.framework.adapterwrapper.QSimpleAdapter;
import com.lantalio.tools.ArrayUtils;

import java.util.List;

public final class ContactAddressAdapter extends QSimpleAdapter<ContactListResult.Contact> {
    /**
     * 0 inflates atom_uc_contactlist_item1; 1 inflates atom_uc_contactlist_item and also tags
     * atom_pub_rb; any other value makes newView return null.
     */
    private final int mode;
    /**
     * May be null, in which case bindView never makes a check icon visible.
     */
    private final Contact selectedContact;
    /**
     * Snapshot of the list size taken in the constructor; bindView uses it, not the live item
     * count, to find the last row.
     */
    private int count = -1;

    public ContactAddressAdapter(Context context,
            List<ContactListResult.Contact> data, Contact selectedContact, int mode) {
        super(context, data);
        this.selectedContact = selectedContact;
        this.mode = mode;
        count = data.size();
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        if (mode == 0) {
            View view = inflate(R.layout.atom_uc_contactlist_item1, parent);

            setIdToTag(view, R.id.atom_pub_tv_contact_name);
            setIdToTag(view, R.id.atom_pub_tv_prenum);
            setIdToTag(view, R.id.atom_pub_tv_phone_num);
            setIdToTag(view, R.id.atom_pub_tv_address);
            setIdToTag(view, R.id.atom_uc_line);

            return view;
        } else if (mode == 1) {
            View view = inflate(R.layout.atom_uc_contactlist_item, parent);

            setIdToTag(view, R.id.atom_pub_tv_contact_name);
            setIdToTag(view, R.id.atom_pub_tv_prenum);
            setIdToTag(view, R.id.atom_pub_tv_phone_num);
            setIdToTag(view, R.id.atom_pub_tv_address);
            setIdToTag(view, R.id.atom_pub_rb);
            setIdToTag(view, R.id.atom_uc_line);

            return view;
        }
        return null;
    }

    @Override
    protected void bindView(View view, Context context, Object item,
            int position) {
        Contact contactPeople = (Contact) item;

        // tel
        String tel = contactPeople.telObj != null ? contactPeople.telObj.display : "";

        TextView phoneText = (TextView) getViewFromTag(view, R.id.atom_pub_tv_phone_num);
        phoneText.setText(tel);

        String prenum = contactPeople.prenum;
        // For example "86" becomes "+86", while a null or empty prenum shows nothing.
        prenum = TextUtils.isEmpty(prenum) ? "" :  "+"+prenum;
        TextView prenumText = (TextView) getViewFromTag(view, R.id.atom_pub_tv_prenum);
        prenumText.setText(prenum);

        TextView nameText = (TextView) getViewFromTag(view,
                R.id.atom_pub_tv_contact_name);
        nameText.setText(contactPeople.name);

        // address
        TextView addressText = (TextView) getViewFromTag(view,
                R.id.atom_pub_tv_address);

        // 选择列表先隐藏选中图标
        if (mode == 1) {
            ImageView checkIcon = (ImageView) getViewFromTag(view, R.id.atom_pub_rb);
            // Reset on every bind so a row view bound earlier to another contact does not keep its
            // check; the match further down can turn it back on.
            checkIcon.setVisibility(View.INVISIBLE);
        }

        // 线
        View line = getViewFromTag(view, R.id.atom_uc_line);
        // With count 3, position 2 hides the divider and positions 0 and 1 show it; with count 1
        // every row hides it.
        if (count == 1 || (count > 1 && position == count - 1)) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        // 判断是否有地址为准
        if (!ArrayUtils.isEmpty(contactPeople.addresses)) {
            // Only the first address is shown and matched; later ones are ignored.
            Address address = contactPeople.addresses.get(0);
            // A first address without detail hides the address line entirely, and the check icon
            // keeps the state set above.
            if (!TextUtils.isEmpty(address.detail)) {
                addressText.setVisibility(View.VISIBLE);
                // Non-empty parts are joined with no separator, then the zipcode after four
                // spaces: province "A", city "B", empty district, detail "C" and zipcode "100"
                // give "ABC    100".
                StringBuilder addressSb = new StringBuilder();
                if (address.provinceName != null && !"".equals(address.provinceName)) {
                    addressSb.append(address.provinceName);
                }
                if (address.cityName != null && !"".equals(address.cityName)) {
                    addressSb.append(address.cityName);
                }
                if (address.districtName != null && !"".equals(address.districtName)) {
                    addressSb.append(address.districtName);
                }
                if (address.detail != null && !"".equals(address.detail)) {
                    addressSb.append(address.detail);
                }
                if (!TextUtils.isEmpty(address.zipcode)) {
                    addressSb.append("    ").append(address.zipcode);
                }
                addressText.setText(addressSb.toString());
                addressText.setVisibility(View.VISIBLE);

                // 选中item设置
                if (selectedContact != null) {
                    ImageView checkIcon = (ImageView) getViewFromTag(view, R.id.atom_pub_rb);
                    // Hidden first so that any failed test below leaves it hidden.
                    checkIcon.setVisibility(View.INVISIBLE);
                    // A row is checked when its name and tel equal the selection's, and both first
                    // addresses share detail and zipcode. An empty zipcode matches only an empty
                    // one. A selection without name or tel matches no row.
                    if (!TextUtils.isEmpty(selectedContact.name) && selectedContact.name.equals(contactPeople.name)
                            && !TextUtils.isEmpty(selectedContact.tel) && selectedContact.tel.equals(contactPeople.tel)) {
                        if (!ArrayUtils.isEmpty(selectedContact.addresses)) {
                            Address selectedAddress = selectedContact.addresses.get(0);
                            if (selectedAddress != null) {
                                if (!TextUtils.isEmpty(address.detail)
                                        && address.detail.equals(selectedAddress.detail)) {
                                    if (!TextUtils.isEmpty(address.zipcode)) {
                                        if (address.zipcode.equals(selectedAddress.zipcode)) {
                                            checkIcon.setVisibility(View.VISIBLE);
                                        }
                                    } else if (TextUtils.isEmpty(selectedAddress.zipcode)) {
                                        checkIcon.setVisibility(View.VISIBLE);
                                    }

                                }
                            }
                        }
                    }

                }
            } else {
                addressText.setVisibility(View.GONE);
            }
        } else {
            addressText.setVisibility(View.GONE);
        }
    }

    /**
     * In mode 1 a row can be clicked only if its item is non-null and has at least one address;
     * other modes use the base class rule.
     */
    @Override
    public boolean isEnabled(int position) {
        if (mode == 1) {
            Contact c = (Contact) getItem(position);
            return c != null && !ArrayUtils.isEmpty(c.addresses);
        }
        return super.isEnabled(position);
    }
    
}

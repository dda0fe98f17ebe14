/*
 * Presents contacts grouped into titled sections as one flat list with a pinned header. Each
 * section is a Pair of a title and a contact list, and flat positions run through the sections in
 * order. getCount, getContact, getPositionForSection and getSectionForPosition all convert between
 * position and section by summing section sizes. getItemView binds a contact row with its header
 * parts hidden, and bindSectionHeader shows them when called with changed true.
 * configurePinnedHeader draws the floating header and notifies sectionListener each time the
 * position changes.
 */
package com.lantalio.atom.uc.misc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lantalio.atom.uc.R;
import com.lantalio.framework.suggestion.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class UCInviteFriendAdapter extends SectionAdapter<UCInviteFriendAdapter.Contact> {

    /**
     * Serializable row model. isChecked sets the checkbox state, and isInvited shows the invited
     * label and disables the checkbox.
     */
    public static class Contact implements Serializable {
        private static final long serialVersionUID = 1L;
        public String name;
        public String tel;
        public String fstLetter;
        public String id;
        public String prenum;
        public boolean isChecked;
        public boolean isInvited;
    }

    private Context context;
    private List<Pair<String, List<Contact>>> sections;
    /**
     * Holds the last position seen by configurePinnedHeader. Starting at -1 makes the first call
     * always notify the listener.
     */
    private int lastPosition = -1;
    private SelectionListener sectionListener;

    public UCInviteFriendAdapter(Context context) {
        this.context = context;
        // Starts empty, so getCount returns 0 and getContact returns null until setSections is
        // called.
        sections = new ArrayList<Pair<String, List<Contact>>>(0);
    }

    /**
     * Replaces the reference without calling notifyDataSetChanged. It must not be null, since
     * getCount and the position lookups call sections.size() unchecked.
     */
    public final void setSections(List<Pair<String, List<Contact>>> sections) {
        this.sections = sections;
    }

    public final List<Pair<String, List<Contact>>> getSectionList() {
        return sections;
    }

    public final void setSectionListener(SelectionListener listener) {
        sectionListener = listener;
    }

    @Override
    protected final void bindSectionHeader(View listItemView, int position, boolean changed) {
        if (changed) {
            // Relies on the ContactItemHolder that getItemView sets as the view's tag.
            ContactItemHolder holder = (ContactItemHolder) listItemView.getTag();
            holder.titleText.setVisibility(View.VISIBLE);
            String[] sectionTitles = getSectionTitles();
            String label = sectionTitles[getSectionForPosition(position)];
            holder.titleText.setText(label);

            // Header rows swap the dividers, which reverses what getItemView set: the long top
            // line shows and the short bottom line hides.
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
        }
    }

    @Override
    public final View getItemView(int position, View convertView) {
        Contact contact;
        // Only a newly inflated view gets a holder. A reused convertView already carries one as
        // its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.atom_uc_invite_friend_list_item, null);
            ContactItemHolder holder = new ContactItemHolder();
            holder.topLine = convertView.findViewById(R.id.atom_pub_invite_friend_header_long_divider);
            holder.bottomLine = convertView.findViewById(R.id.atom_pub_invite_friend_header_short_divider);
            holder.titleText = (TextView) convertView.findViewById(R.id.atom_tv_pub_invite_friend_header);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.atom_pub_cb_contact_select);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.atom_pub_tv_contact_name);
            holder.detailText = (TextView) convertView.findViewById(R.id.atom_pub_tv_contact_phone_num);
            holder.extraText = (TextView) convertView.findViewById(R.id.atom_pub_tv_contact_state);
            convertView.setTag(holder);
        }
        ContactItemHolder holder = (ContactItemHolder) convertView.getTag();
        // Reset on every bind because a reused view may have been a header row. bindSectionHeader
        // shows these parts again where needed.
        holder.titleText.setVisibility(View.GONE);
        holder.topLine.setVisibility(View.GONE);
        holder.bottomLine.setVisibility(View.VISIBLE);
        contact = getContact(position);
        // For an out-of-range position getContact returns null, and the row keeps whatever texts
        // it last had.
        if (null != contact) {
            holder.subtitleText.setText(contact.name);
            holder.checkBox.setChecked(contact.isChecked);
            holder.detailText.setText(contact.tel);
            if (contact.isInvited) {
                holder.extraText.setText("已邀请");
                holder.extraText.setVisibility(View.VISIBLE);
                holder.checkBox.setEnabled(false);
            } else {
                holder.extraText.setVisibility(View.GONE);
                holder.checkBox.setEnabled(true);
            }
        }
        return convertView;
    }

    @Override
    public final void configurePinnedHeader(View view, int position, int alpha) {
        TextView headerText = (TextView) view;

        int sectionPos = getSectionForPosition(position);
        headerText.setText(getSectionTitles()[sectionPos]);

        // alpha becomes the top ARGB byte over a fixed RGB. For example, 255 gives 0xFFF2F8FB and
        // 0 gives full transparency. Values above 255 lose bits in the 32-bit shift.
        headerText.setBackgroundColor(alpha << 24 | (0xF2F8FB));
        headerText.setTextColor(alpha << 24 | (0x333333));

        // Notifies only when the position differs from the previous call. sectionListener is
        // called without a null check, so it must be set first.
        if (lastPosition != position) {
            sectionListener.onPositionSelected(sectionPos);
            lastPosition = position;
        }
    }

    @Override
    public final int getPositionForSection(int section) {
        // Out-of-range sections are clamped to the first or last section. The result is the number
        // of contacts in earlier sections. With sizes [3, 2, 4], section 2 gives 5, and section 9
        // is clamped to 2 and also gives 5.
        if (section < 0) {
            section = 0;
        } else if (section >= sections.size()) {
            section = sections.size() - 1;
        }
        int offset = 0;
        for (int i = 0; i < section; i++) {
            offset += sections.get(i).second.size();
        }
        return offset;
    }

    @Override
    public final int getSectionForPosition(int position) {
        int sectionNum = 0;
        int offset = 0;
        // Adds section sizes until the position falls inside one. With sizes [3, 2, 4], position 4
        // passes offset 3, then lands under 5, giving section 1. Positions past the end return 0.
        while (sectionNum < sections.size()) {
            offset += sections.get(sectionNum).second.size();
            if (position < offset) {
                return sectionNum;
            }
            sectionNum++;
        }
        return 0;
    }

    @Override
    public final Object[] getSections() {
        return getSectionTitles();
    }

    /**
     * Builds a new array on every call, including from each bindSectionHeader and
     * configurePinnedHeader call.
     */
    private String[] getSectionTitles() {
        String[] titles = new String[sections.size()];
        for (int i = 0; i < sections.size(); i++) {
            titles[i] = sections.get(i).first;
        }
        return titles;
    }

    @Override
    public final int getCount() {
        int count = 0;
        for (int i = 0; i < sections.size(); i++) {
            count += sections.get(i).second.size();
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        return getContact(position);
    }

    /**
     * Same offset walk as getSectionForPosition, but it returns the contact at position minus the
     * section start, or null when out of range.
     */
    private Contact getContact(int position) {
        int offset = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (position >= offset && position < (offset + sections.get(i).second.size())) {
                return sections.get(i).second.get(position - offset);
            }
            offset += sections.get(i).second.size();
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Returns the flat position of the first row of the section whose title equals the argument.
     * It returns -1 when no title matches or sections is null.
     */
    public final int findSectionPosition(String section) {
        if (sections != null) {
            int offset = 0;
            for (int i = 0; i < sections.size(); i++) {
                if (sections.get(i).first.equals(section)) {
                    return offset;
                }
                offset += sections.get(i).second.size();
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Finds the first title greater than current by compareTo and returns the title before it, or
     * the first title if the match is at index 0. If no title is greater, it returns the last
     * title. With titles [A, C, F], "D" gives C, "B" gives A and "Z" gives F. Empty or null
     * sections give "".
     */
    public final String getSectionTitleBefore(String current) {
        if (sections != null && !sections.isEmpty()) {
            for (int i = 0; i < sections.size(); i++) {
                if (sections.get(i).first.compareTo(current) > 0) {
                    if (i == 0) {
                        return sections.get(0).first;
                    } else {
                        return sections.get(i - 1).first;
                    }
                }
            }
            return sections.get(sections.size() - 1).first;
        } else {
            return "";
        }
    }
}

/*
 * Turns a flat list of country calling-code entries into sections for an indexed list with pinned
 * headers. The first section, titled "热门", holds every entry flagged ishot, and it is followed by
 * one section per uppercase first letter of pinyin, in sorted order. Adapter positions run through
 * the sections end to end, so getCount, getPreNumAt, getSectionForPosition and
 * getPositionForSection all walk the same cumulative offsets. setData rebuilds the sections and
 * notifies the list. A row is checked when its cname equals the selected entry's cname.
 */
package com.lantalio.atom.uc.misc;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.model.req.CountryPreNum;
import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.framework.suggestion.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map.Entry;
import java.util.SortedMap;
import java.util.TreeMap;

public final class CountryPreNumIndexAdapter extends SectionAdapter<CountryPreNum> {
    
    private final LayoutInflater inflater;
    
    /**
     * Matched by cname only, so every row with an equal cname is checked, including a hot entry's
     * copy in its letter section.
     */
    private CountryPreNum selectedItem;
    
    /**
     * Empty until setData runs, so the adapter reports zero rows; setData swaps in a whole new
     * list rather than editing this one.
     */
    private List<Pair<String, List<CountryPreNum>>> sections = new ArrayList<Pair<String, List<CountryPreNum>>>();

    public CountryPreNumIndexAdapter() {
        inflater = LayoutInflater.from(QApplication.getContext());
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public Object getItem(int position) {
        return getPreNumAt(position);
    }
    
    public void setData(List<CountryPreNum> data, CountryPreNum selectedItem) {
        this.selectedItem = selectedItem;
        
        List<Pair<String, List<CountryPreNum>>> sections = new ArrayList<Pair<String, List<CountryPreNum>>>();
        List<CountryPreNum> hotPreNums = new ArrayList<CountryPreNum>();
        // Keys sort in String order, so digits come before A to Z and a non-ASCII key such as "其它"
        // sorts after them.
        SortedMap<String, List<CountryPreNum>> groups = new TreeMap<String, List<CountryPreNum>>();
        
        // A null data list yields only the empty hot section.
        for (int i = 0; data != null && i < data.size(); i++) {
            CountryPreNum item = data.get(i);
            // Hot entries are not skipped here, so each one also appears in its letter section and
            // is counted twice by getCount.
            if (item.ishot) {
                hotPreNums.add(item);
            }
            
            // Stays "其它" when pinyin is null or empty, because toUpperCase or charAt then throws
            // and the exception is ignored; pinyin "faguo" goes under "F".
            String groupTag = "其它";
            try {
                groupTag = String.valueOf(
                        item.pinyin.toUpperCase(Locale.US).charAt(0));
            } catch (Exception e) {}
            List<CountryPreNum> items = groups.get(groupTag);
            if (items == null) {
                items = new ArrayList<CountryPreNum>();
                groups.put(groupTag, items);
            }
            items.add(item);
        }
        
        // The hot section is always first, even when it is empty.
        sections.add(0, new Pair<String, List<CountryPreNum>>("热门", hotPreNums));
        
        Iterator<Entry<String, List<CountryPreNum>>> it = groups.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, List<CountryPreNum>> entry = it.next();
            sections.add(new Pair<String, List<CountryPreNum>>(entry.getKey(), entry.getValue()));
        }

        this.sections = sections;
        try {
            notifyDataSetChanged();
        } catch (Exception ex) {}
    }
    
    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < sections.size(); i++) {
            Pair<String, List<CountryPreNum>> pair = sections.get(i);
            count += pair.second.size();
        }
        return count;
    }
    
    /**
     * With section sizes 2, 3 and 1, position 3 misses the range 0..1 and falls in 2..4, returning
     * item 1 of the second section; positions outside 0..5 return null.
     */
    private CountryPreNum getPreNumAt(int position) {
        for (int pos = 0, i = 0; i < sections.size(); i++) {
            if (position >= pos && position < (pos + sections.get(i).second.size())) {
                return sections.get(i).second.get(position - pos);
            }
            pos += sections.get(i).second.size();
        }
        return null;
    }
    
    @Override
    public View getItemView(int position, View convertView) {
        if (convertView == null) {
            // 载入子项视图
            convertView = inflater.inflate(R.layout.atom_uc_suggestion_list_item, null);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.atom_pub_city_ch);
        TextView prenumView = (TextView) convertView.findViewById(R.id.atom_pub_tv_extra);
        
        ImageView checkedIcon = (ImageView)convertView.findViewById(R.id.atom_pub_ivIcon);

        CountryPreNum item = getPreNumAt(position);
        // A missing item, or one with an empty cname, clears the name text and hides the check
        // icon and the prefix.
        if (item != null && !TextUtils.isEmpty(item.cname)) {
            if (this.selectedItem != null && item.cname.equals(this.selectedItem.cname)) {
                checkedIcon.setVisibility(View.VISIBLE);
            } else {
                checkedIcon.setVisibility(View.INVISIBLE);
            }
            nameView.setText(item.cname);
            // The "+" is always prepended, and the view is hidden when prenum is empty.
            prenumView.setText("+" + item.prenum);
            prenumView.setVisibility(TextUtils.isEmpty(item.prenum) ? View.GONE : View.VISIBLE);
        } else {
            nameView.setText("");
            checkedIcon.setVisibility(View.INVISIBLE);
            prenumView.setVisibility(View.GONE);
        }
        
        return convertView;
    }

    /**
     * alpha goes into the top byte over fixed RGB colors, so alpha 128 gives background 0x80f2f8fb
     * and text 0x80333333; the hot section's title is shown in its longer form.
     */
    @Override
    public void configurePinnedHeader(View alphaView, int position, int alpha) {
        TextView headerView = (TextView) alphaView.findViewById(R.id.atom_pub_header);
        
        String[] sections = buildSectionTitles();
        int section = getSectionForPosition(position);
        String sectionString = sections[section];
        
        if (headerView != null) {
        	headerView.setText(!"热门".equals(sectionString)
        	    ? sectionString : "热门国家或地区");
            
            headerView.setBackgroundColor(0x00f2f8fb | (alpha << 24));
            headerView.setTextColor(0x00333333 | (alpha << 24));
        }
    }

    /**
     * Shows or hides this row's header strip; when it is shown, the title comes from the section
     * that holds the position.
     */
    @Override
    protected void bindSectionHeader(View headerView, int position, boolean visible) {
        if (visible) {
            headerView.findViewById(R.id.atom_pub_llHeader).setVisibility(View.VISIBLE);
            
            TextView header = (TextView) headerView.findViewById(R.id.atom_pub_header);
            
            String[] sections = buildSectionTitles();
            int section = getSectionForPosition(position);
            String sectionString = sections[section];
            header.setText(!"热门".equals(sectionString)
                ? sectionString : "热门国家或地区");
        } else {
            headerView.findViewById(R.id.atom_pub_llHeader).setVisibility(View.GONE);
        }
    }
    
    @Override
    public Object[] getSections() {
        return buildSectionTitles();
    }

    /**
     * Out-of-range sections are clamped. With sizes 2, 3 and 1, section 2 returns 5, and section 9
     * is clamped to 2 and also returns 5. With no sections the clamp gives -1 and the result is 0.
     */
    @Override
    public int getPositionForSection(int section) {
        if (section < 0) {
            section = 0;
        }
        if (section >= sections.size()) {
            section = sections.size() - 1;
        }
        for (int pos = 0, i = 0; i < sections.size(); i++) {
            if (section == i) {
                return pos;
            }
            pos += sections.get(i).second.size();
        }
        return 0;
    }

    /**
     * Returns -1 for a position past the last row.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int pos = 0, i = 0; i < sections.size(); i++) {
            if (position >= pos && position < (pos + sections.get(i).second.size())) {
                return i;
            }
            pos += sections.get(i).second.size();
        }
        return -1;
    }
    
    /**
     * Rebuilt from sections on each call, in section order.
     */
    private String[] buildSectionTitles() {
        String[] sectionTitles = new String[sections.size()];
        for (int i = 0; i < sections.size(); i++) {
            Pair<String, List<CountryPreNum>> pair = sections.get(i);
            sectionTitles[i] = pair.first;
        }
        return sectionTitles;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<Pair<String, List<CountryPreNum>>> getSectionList() {
        return sections;
    }
}

/*
 * Binds country suggestion results into suggestion list rows, hiding the check icon and the
 * section header and always showing the prefix view. The row text depends on each suggestion's
 * targetField and extra, and isEnabled disables placeholder rows.
 */
package com.lantalio.atom.uc.misc;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.model.req.CountryPreNum;
import com.lantalio.framework.adapterwrapper.QSimpleAdapter;
import com.lantalio.framework.suggestion.SuggestListItem;
import com.lantalio.tools.TextUtil;

public final class CountrySuggestAdapter extends QSimpleAdapter<SuggestListItem<CountryPreNum>> {

	public CountrySuggestAdapter(Context context) {
		super(context);
	}

	@Override
	protected View newView(Context context, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.atom_uc_suggestion_list_item, null);
	}

	@Override
	protected void bindView(View view, Context context, Object item, int position) {
		SuggestListItem<CountryPreNum> suggest = (SuggestListItem<CountryPreNum>) item;

		TextView nameView = (TextView) view.findViewById(R.id.atom_pub_city_ch);
		TextView prenumView = (TextView) view.findViewById(R.id.atom_pub_tv_extra);

		view.findViewById(R.id.atom_pub_ivIcon).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.atom_pub_llHeader).setVisibility(View.GONE);
		view.findViewById(R.id.atom_pub_tv_extra).setVisibility(View.VISIBLE);

        String originContent = Html.fromHtml(suggest.describe).toString();
        // Without a target entry, describe is shown as is. When extra is not "prenum", the HTML
        // describe is the name and the target's prenum follows "+". When extra is "prenum", the
        // name is the target's cname and the HTML describe follows "+".
        if (suggest.targetField == null) {
        	nameView.setText(suggest.describe);
        	prenumView.setText("");
        } else if (!"prenum".equalsIgnoreCase(suggest.extra)) {
            nameView.setText(Html.fromHtml(suggest.describe));
            prenumView.setText("+" + suggest.targetField.prenum);
        } else {
            nameView.setText(suggest.targetField.cname);
            prenumView.setText(TextUtil.joinSpan("+", Html.fromHtml(suggest.describe)));
        }
	}

	@Override
	public boolean isEnabled(int position) {
		// A row whose describe is exactly "无结果" cannot be clicked; when there is no backing list,
		// the base class decides.
		if (mObjects != null) {
			SuggestListItem<?> item = mObjects.get(position);
			return !"无结果".equals(item.describe);
		}
		return super.isEnabled(position);
	}

}

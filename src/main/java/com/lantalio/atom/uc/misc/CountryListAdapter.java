/*
 * Shows each country as a single TextView row built in code rather than inflated from a layout,
 * and sets the row text from the country's names.
 */
package com.lantalio.atom.uc.misc;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lantalio.atom.uc.model.res.CountryResult;
import com.lantalio.framework.adapterwrapper.QSimpleAdapter;
import com.lantalio.framework.utils.BitmapHelper;

import java.util.List;

public final class CountryListAdapter extends QSimpleAdapter<CountryResult.Countries> {

	public CountryListAdapter(Context context) {
		super(context);
	}

	public CountryListAdapter(Context context, List<CountryResult.Countries> data) {
		super(context, data);
	}

	@Override
	protected View newView(Context context, ViewGroup parent) {
		// 18dip black text, vertically centered and left-aligned, with 12 horizontal and 7
		// vertical padding units converted by BitmapHelper.px.
		TextView tv = new TextView(context);
		tv.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		tv.setTextColor(Color.BLACK);
		tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tv.setPadding(BitmapHelper.px(12),
				BitmapHelper.px(7),
				BitmapHelper.px(12),
				BitmapHelper.px(7));
		return tv;
	}

	@Override
	protected void bindView(View view, Context context, Object item, int position) {
		CountryResult.Countries country = (CountryResult.Countries) item;
		// The cast holds because newView always returns a TextView.
		TextView tv = (TextView)view;

		// descType 0 shows only nameZh. Any other value appends the two-letter code and the
		// English name with no space between them, so nameZh "X", country2code "FR" and nameEN
		// "France" give "X (FRFrance)".
		if (country.descType == 0) {
			tv.setText(country.nameZh);
		} else {
			tv.setText(country.nameZh + " (" + country.country2code + country.nameEN + ")");
		}
	}

}

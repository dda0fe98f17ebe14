/*
 * Loads the prefix list from UC_COUNTRY_PRENUM on create and again from the network-failed button,
 * keeps it in countries and hands it to countryAdapter, whose sections fill the index bar. Typed
 * text goes to PreNumSearchTextWatcher, and the PreNumSearchHandler returned by genCallback fills
 * suggestAdapter from searchResult. The activity is the click and item-click listener for both
 * lists and both buttons, so its handlers tell the sources apart by view and by item type.
 */
package com.lantalio.atom.uc.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.common.CommonFlipActivity;
import com.lantalio.atom.uc.misc.CountryPreNumIndexAdapter;
import com.lantalio.atom.uc.misc.CountrySuggestAdapter;
import com.lantalio.atom.uc.model.req.CountryPreNum;
import com.lantalio.atom.uc.model.res.CountryPrenumResult;
import com.lantalio.framework.suggestion.Pair;
import com.lantalio.framework.suggestion.SuggestListItem;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.framework.view.stateview.LoadingContainer;
import com.lantalio.framework.view.stateview.NetworkFailedContainer;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.util.BusinessStateHelper;
import com.lantalio.patch.view.TitleBarItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks a country phone prefix from the index list (hot ones first, then A-Z) or by search. The
 * pick is returned as JSON under CountryPreNum.TAG; the preselected one comes in under the same key.
 */
public class CountryPreNumSelectActivity extends CommonFlipActivity {

	@From(R.id.atom_pub_et_suggest)
	EditText searchEditText;
	@From(R.id.atom_pub_country_listview)
	ListView countryListView;
	/**
	 * Declared as View, but onCreate casts it to ListView for its adapter and item listener, so
	 * this id must name a ListView.
	 */
	@From(R.id.atom_pub_listview)
	View suggestLayout;
	@From(R.id.atom_uc_progressCircle)
	View loadingView;
	@From(R.id.atom_uc_index_bar)
	TextView indexBar;
	@From(R.id.atom_uc_ll_container)
	private LinearLayout container;
	@From(R.id.atom_pub_tx_filter_failed)
	private TextView filterFailedText;
	@From(R.id.atom_uc_rl_loading_container)
	private LoadingContainer loadingContainer;
	@From(R.id.atom_uc_ll_network_failed)
	private NetworkFailedContainer networkFailedContainer;
	@From(R.id.atom_pub_btn_clear)
	private ImageView clearButton;

	CountryPreNumIndexAdapter countryAdapter;
	CountrySuggestAdapter suggestAdapter;
	/** The last search: first the key, second its List of SuggestListItem. */
	Pair searchResult;
	private BusinessStateHelper stateHelper;
	/**
	 * The prefix passed in by the caller, or null when none was sent; it goes to setData with the
	 * loaded list.
	 */
	private CountryPreNum selected;
	/**
	 * Written on the main thread when the list arrives and read by search() on a worker thread;
	 * volatile makes the new reference visible there. It starts empty, so a search before loading
	 * finishes finds nothing.
	 */
	private volatile List<CountryPreNum> countries = new ArrayList<CountryPreNum>();

	/** Arguments of the "countryPreNum" scheme action. */
	public static class CountryPreNumSelectArgs implements Serializable {
		private static final long serialVersionUID = 1L;
		public CountryPreNum countryPreNum;
	}

	public static void startForResult(Activity activity, CountryPreNum selected, int requestCode) {
		Intent intent = new Intent(activity, CountryPreNumSelectActivity.class);
		if (selected != null) {
			intent.putExtra(CountryPreNum.TAG, selected);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	/** The caller's onActivityResult sees request code 777. */
	public static void start(Activity activity, CountryPreNumSelectArgs args) {
		startForResult(activity, args == null ? null : args.countryPreNum, 777);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atom_uc_country);
		setTitleBar("选择国家或地区", true, new TitleBarItem[0]);
		selected = (CountryPreNum) myBundle.getSerializable(CountryPreNum.TAG);
		stateHelper = new BusinessStateHelper(this, container, loadingContainer, networkFailedContainer,
				filterFailedText, null);
		countryAdapter = new CountryPreNumIndexAdapter();
		countryListView.setAdapter(countryAdapter);
		suggestAdapter = new CountrySuggestAdapter(this);
		((ListView) suggestLayout).setAdapter(suggestAdapter);
		// Both lists share this listener; onItemClick never checks parent, only the type of the
		// item.
		countryListView.setOnItemClickListener(this);
		((ListView) suggestLayout).setOnItemClickListener(this);
		searchEditText.addTextChangedListener(new PreNumSearchTextWatcher(this));
		clearButton.setVisibility(View.VISIBLE);
		clearButton.setOnClickListener(new QOnClickListener(this));
		networkFailedContainer.getBtnNetworkFailed().setOnClickListener(new QOnClickListener(this));
		indexBar.setTouchDelegate(new IndexTouchDelegate(this, new Rect(), indexBar, indexBar.getLineHeight()));
		showSuggestions(false);
		requestPreNums();
	}

	@Override
	protected Handler.Callback genCallback() {
		return new PreNumSearchHandler(this);
	}

	private void requestPreNums() {
		stateHelper.setViewShown(5);
		Request.startRequest(taskCallback, null, UCServiceMap.UC_COUNTRY_PRENUM);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		// Every finished request comes here, so the key is checked; enum constants can be compared
		// with ==.
		if (param.key == UCServiceMap.UC_COUNTRY_PRENUM) {
			CountryPrenumResult result = (CountryPrenumResult) param.result;
			// Success needs code 0 and a non-null list; anything else shows the server's des text,
			// and countries keeps any earlier list.
			if (result.bstatus.code == 0 && result.data != null && result.data.countryPrenumInfos != null) {
				countries = result.data.countryPrenumInfos;
				countryAdapter.setData(countries, selected);
				// Sections A, B and C become the text "A\nB\nC", one per line.
				indexBar.setText(TextUtils.join("\n", countryAdapter.getSections()));
				stateHelper.setViewShown(1);
			} else {
				filterFailedText.setText(result.bstatus.des);
				stateHelper.setViewShown(2);
			}
		}
	}

	@Override
	public void onNetError(NetworkParam param) {
		stateHelper.setViewShown(3);
	}

	@Override
	public void onClick(View v) {
		QASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		super.onClick(v);
		if (v.equals(networkFailedContainer.getBtnNetworkFailed())) {
			requestPreNums();
		} else if (v.equals(clearButton)) {
			searchEditText.setText("");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		QASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
				"android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
		Object item = parent.getItemAtPosition(position);
		// Search rows are SuggestListItem wrappers holding the country in targetField; index rows
		// are the CountryPreNum itself. The "无结果" placeholder row has a null targetField, so
		// tapping it is ignored.
		CountryPreNum picked = item instanceof SuggestListItem
				? (CountryPreNum) ((SuggestListItem) item).targetField : (CountryPreNum) item;
		if (picked != null) {
			Bundle bundle = new Bundle();
			// The pick goes back as a JSON string, while the preselection came in as a
			// Serializable under the same key.
			bundle.putString(CountryPreNum.TAG, JSON.toJSONString(picked));
			qBackForResult(RESULT_OK, bundle);
		}
	}

	/** Shows the search results in place of the index list, or the index list again. */
	final void showSuggestions(boolean show) {
		suggestLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		countryListView.setVisibility(show ? View.GONE : View.VISIBLE);
		indexBar.setVisibility(show ? View.GONE : View.VISIBLE);
	}

	/**
	 * Runs on a worker thread. A key of digits (a leading "+" is ignored) matches prefixes that start
	 * with it; other keys match names that contain it or pinyin that starts with it. The match is
	 * highlighted in describe.
	 */
	final List<SuggestListItem<CountryPreNum>> search(String key) {
		List<SuggestListItem<CountryPreNum>> items = new ArrayList<SuggestListItem<CountryPreNum>>();
		// Trimmed first, so " 86 " and "86" search alike. An empty key is not numeric, and every
		// name contains "", so all named countries are listed.
		key = key.trim();
		String number = key.startsWith("+") ? key.substring(1) : key;
		// For "+86", number is "86" and byNumber is true; "+" alone leaves an empty number, so the
		// name branch runs with the key "+".
		boolean byNumber = number.length() > 0 && TextUtils.isDigitsOnly(number);
		for (CountryPreNum c : countries) {
			if (byNumber) {
				// Prefix match: key 8 against prenum 86 gives the marked 8 followed by the plain
				// 6. Number matches are tagged with extra "prenum"; name matches are not.
				if (c.prenum != null && c.prenum.startsWith(number)) {
					SuggestListItem<CountryPreNum> item = new SuggestListItem<CountryPreNum>(
							mark(number) + TextUtils.htmlEncode(c.prenum.substring(number.length())), c);
					item.extra = "prenum";
					items.add(item);
				}
			} else if (c.cname != null && c.cname.contains(key)) {
				// Only the first occurrence is marked: cname "ABCB" with key "B" gives at 1, so
				// the text is plain "A", marked "B", plain "CB". The contains test is
				// case-sensitive.
				int at = c.cname.indexOf(key);
				items.add(new SuggestListItem<CountryPreNum>(TextUtils.htmlEncode(c.cname.substring(0, at)) + mark(key)
						+ TextUtils.htmlEncode(c.cname.substring(at + key.length())), c));
			} else if (c.cname != null && c.pinyin != null
					&& c.pinyin.toLowerCase(Locale.US).startsWith(key.toLowerCase(Locale.US))) {
				items.add(new SuggestListItem<CountryPreNum>(TextUtils.htmlEncode(c.cname), c));
			}
		}
		return items;
	}

	/**
	 * The text is HTML-encoded before wrapping, so a key holding < or & cannot break the markup
	 * around it.
	 */
	private static String mark(String text) {
		return "<font color=\"#1ba9ba\">" + TextUtils.htmlEncode(text) + "</font>";
	}
}

/*
 * Lets the user pick a country from a list loaded once from the country service, with a search box
 * that switches between the full list and a filtered result list. State views are driven through
 * BusinessStateHelper across the request's loading, success, error and network-failure outcomes,
 * and the failure button retries the same request. filterCountries builds the result list by
 * prefix matching, and a tapped country is sent back to the caller under a key chosen by the
 * select type.
 */
package com.lantalio.atom.uc.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.common.CommonFlipActivity;
import com.lantalio.atom.uc.misc.CountryListAdapter;
import com.lantalio.atom.uc.model.res.CountryResult;
import com.lantalio.atom.uc.model.res.CountryResult.Countries;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.framework.view.stateview.LoadingContainer;
import com.lantalio.framework.view.stateview.NetworkFailedContainer;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.util.BusinessStateHelper;
import com.lantalio.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class CountryActivity extends CommonFlipActivity {
    // 输入框
    @From(R.id.atom_pub_et_suggest)
    private EditText searchEditText;
    @From(R.id.atom_pub_country_listview)
    private ListView countryListView;
    @From(R.id.atom_pub_listview)
    private ListView resultListView;
    @From(R.id.atom_uc_ll_container)
    protected LinearLayout container;
    @From(R.id.atom_pub_tx_filter_failed)
    protected TextView filterFailedText;
    @From(R.id.atom_uc_rl_loading_container)
    protected LoadingContainer loadingContainer;
    @From(R.id.atom_uc_ll_network_failed)
    protected NetworkFailedContainer networkFailedContainer;
    @From(R.id.atom_pub_btn_clear)
    ImageView clearButton;
    @From(R.id.atom_uc_progressCircle)
    ProgressBar progressBar;

    /**
     * Built in onCreate before requestCountries runs, because that request sets a state on it
     * right away.
     */
    protected BusinessStateHelper stateHelper;

    private CountryListAdapter countryAdapter;
    /**
     * Made before showView(0) is called, because showView clears it; the full-list adapter is only
     * made when the country request succeeds.
     */
    CountryListAdapter searchAdapter;

    private int selectType;

    /**
     * Stays null until a response with code 0 arrives; requestCountries and filterCountries both
     * depend on that.
     */
    private CountryResult countryResult;

    List<CountryResult.Countries> countries = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atom_uc_country);

        selectType = myBundle.getInt("select_type");
        stateHelper =
                new BusinessStateHelper(this, container, loadingContainer, networkFailedContainer, filterFailedText,
                        null);
        requestCountries();

        searchAdapter = new CountryListAdapter(this);
        showView(0);
        resultListView.setAdapter(searchAdapter);
        countryListView.setOnItemClickListener(this);
        resultListView.setOnItemClickListener(this);

        networkFailedContainer.getBtnNetworkFailed().setOnClickListener(new QOnClickListener(CountryActivity.this));
        searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        searchEditText.addTextChangedListener(new CountrySearchTextWatcher(this));
        clearButton.setOnClickListener(this);
    }

    protected Handler.Callback genCallback() {
        // Supplies a CountrySearchHandlerCallback bound to this activity.
        return new CountrySearchHandlerCallback(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        myBundle.putInt("select_type", selectType);
        super.onSaveInstanceState(outState);
    }

    private void requestCountries() {
        // No request is made once a list has been stored. The network-retry button calls this
        // same method.
        if (countryResult == null) {
            stateHelper.setViewShown(5);
            Request.startRequest(taskCallback, null, UCServiceMap.FLIGHT_PASSENGER_INTER_COUNTRY);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        if (param.key == UCServiceMap.FLIGHT_PASSENGER_INTER_COUNTRY) {
            // Code 0 fills the full list and is kept, so a retry requests only after a failure. Any
            // other code shows the server's description in the failure text.
            if (param.result.bstatus.code == 0) {
                countryResult = (CountryResult) param.result;
                stateHelper.setViewShown(1);
                countryAdapter = new CountryListAdapter(this, countryResult.data.countries);
                countryListView.setAdapter(countryAdapter);
            } else {
                // The description text goes into filterFailedText, the view given to the state
                // helper in onCreate.
                stateHelper.setViewShown(2);
                filterFailedText.setText(param.result.bstatus.des);
            }
        }
    }

    @Override
    public void onNetError(NetworkParam param) {
        stateHelper.setViewShown(3);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        QASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        super.onItemClick(parent, view, position, id);

        // Both lists route here, so the item is read from whichever adapter the parent uses.
        final CountryResult.Countries country = (CountryResult.Countries) parent.getItemAtPosition(position);
        // Countries with descType 0 produce no result and keep the screen open; filterCountries
        // sets 1 or 2 on every country it scans.
        if (country.descType != 0) {
            Intent intent = new Intent();

            // Select type 101 returns the country under "country_tag", and any other value returns
            // it under "country_issuance", so the caller must read the key that matches the type
            // it sent.
            if (selectType == 101) {
                intent.putExtra("country_tag", country);
            } else {
                intent.putExtra("country_issuance", country);
            }

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        super.onClick(v);
        if (v.equals(networkFailedContainer.getBtnNetworkFailed())) {
            requestCountries();
        } else if (v.equals(clearButton)) {
            searchEditText.setText("");
            hideSoftInput();
        }
    }

    /**
     * Marks every country's descType as 1, then 2 if the query is a prefix of its Chinese name
     * (case-sensitive) or of its two-letter code, English name or code (case-insensitive). Only
     * countries marked 2 are returned, in list order. An empty query matches all of them, and with
     * no loaded data the list is empty. For example, "ch" keeps an entry whose English name is
     * "China".
     */
    final synchronized List<CountryResult.Countries> filterCountries() {
        List<CountryResult.Countries> listFilter = new ArrayList<CountryResult.Countries>();
        if (countryResult != null && countryResult.data != null && !ArrayUtils.isEmpty(countryResult.data.countries)) {
            String str = searchEditText.getText().toString();
            for (CountryResult.Countries country : countryResult.data.countries) {
                country.descType = 1;
                if (country.nameZh.startsWith(str)) {
                    country.descType = 2;
                } else if (country.country2code.toLowerCase().startsWith(str.toLowerCase())) {
                    country.descType = 2;
                } else if (country.nameEN.toLowerCase().startsWith(str.toLowerCase())) {
                    country.descType = 2;
                } else if (country.code.toLowerCase().startsWith(str.toLowerCase())) {
                    country.descType = 2;
                }
                if (country.descType == 2) {
                    listFilter.add(country);
                }
            }
        }
        return listFilter;
    }

    /**
     * Type 0 shows the full list, hides the results and empties the search adapter; type 1 shows
     * the results and hides the full list. Any other value changes nothing.
     */
    public final void showView(int type) {
        if (type == 0) {
            countryListView.setVisibility(View.VISIBLE);
            searchAdapter.clear();
            resultListView.setVisibility(View.GONE);
        } else if (type == 1) {
            resultListView.setVisibility(View.VISIBLE);
            countryListView.setVisibility(View.GONE);
        }
    }

    /**
     * args must not be null, since its select type is read without a check; the caller's request
     * code is passed through unchanged.
     */
    public static void start(Activity activity, CountryActivity$CountryArgs args, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("select_type", args.select_type);
        Intent intent = new Intent(activity, CountryActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }
}

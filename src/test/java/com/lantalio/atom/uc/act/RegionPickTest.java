/*
 * Drives the region pickers: the province, city and district screens that return a choice step by
 * step, the country picker with its search box, and the phone-prefix picker opened from a URL
 * through SchemeActivity. Shared static helpers do the steps: start() builds whatever activity an
 * intent names, tap() clicks a list row, and search() types text and then waits for the result.
 * The province and country tests start offline to show the failed view, then go back online and
 * retry.
 */
package com.lantalio.atom.uc.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.contral.SchemeActivity;
import com.lantalio.atom.uc.model.req.CountryPreNum;
import com.lantalio.atom.uc.model.req.UCAddContactParam;
import com.lantalio.atom.uc.model.res.CountryResult;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.ucserver.UCServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Regions on three screens, the country picker and the phone-prefix picker, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegionPickTest {

	@Before
	public void setUp() {
		UCServer.reset();
		UCUtils.getInstance().logout();
	}

	@Test
	public void pickProvinceCityDistrictOnThreeScreens() {
		// The network is down first: the failed view offers retry.
		UCServer.offline = true;
		// Built offline, so its first request fails.
		Activity province = Robolectric.buildActivity(SelProvinceActivity.class).setup().get();
		idle();
		NetworkFailedView failed = new NetworkFailedView(province);
		assertEquals(View.VISIBLE, failed.view.getVisibility());
		UCServer.offline = false;
		failed.retry();
		idle();
		tap(province, android.R.id.list, 0); // 广东省
		Intent toCity = shadowOf(province).getNextStartedActivity();
		// start() reads the class from the intent's component, so the test does not name the city
		// screen.
		Activity city = start(toCity);
		tap(city, android.R.id.list, 0); // 广州市
		Intent toDistrict = shadowOf(city).getNextStartedActivity();
		Activity district = start(toDistrict);
		// The district screen shows the city picked on the screen before.
		assertEquals("广州市", ((TextView) district.findViewById(R.id.atom_pub_address_city)).getText().toString());
		tap(district, android.R.id.list, 1); // 越秀区
		assertTrue(district.isFinishing());
		// Results go back by hand from the deepest screen outwards, district to city and then city
		// to province. The province's own result holds the whole address.
		shadowOf(city).receiveResult(toDistrict, shadowOf(district).getResultCode(), shadowOf(district).getResultIntent());
		shadowOf(province).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(province).getResultCode());
		UCAddContactParam.Address a = (UCAddContactParam.Address) shadowOf(province).getResultIntent().getSerializableExtra("qAddress");
		// The four fields are joined with spaces so that one comparison checks them all.
		assertEquals("广东省 440100 广州市 越秀区", a.provinceName + " " + a.city + " " + a.cityName + " " + a.districtName);
	}

	@Test
	public void pickCountryAfterRetryAndSearch() {
		UCServer.offline = true;
		Activity a = Robolectric.buildActivity(CountryActivity.class, new Intent().putExtra("select_type", 101)).setup().get();
		idle();
		NetworkFailedView failed = new NetworkFailedView(a);
		assertEquals(View.VISIBLE, failed.view.getVisibility());
		UCServer.offline = false;
		failed.retry();
		idle();
		// After the retry the country list holds 10 entries.
		assertEquals(10, ((ListView) a.findViewById(R.id.atom_pub_country_listview)).getAdapter().getCount());
		ListView results = a.findViewById(R.id.atom_pub_listview);
		search(a, R.id.atom_pub_et_suggest, "zz", () -> results.getVisibility() == View.VISIBLE);
		// A search with no match shows one placeholder row. Tapping it must leave the screen open.
		assertEquals("无结果", ((CountryResult.Countries) results.getItemAtPosition(0)).nameZh);
		tap(a, R.id.atom_pub_listview, 0);
		assertFalse(a.isFinishing());
		// Waits until the list holds exactly one row and that row's nameZh equals the expected
		// text, so a result from an earlier search is not mistaken for this one.
		search(a, R.id.atom_pub_et_suggest, "jp", () -> results.getAdapter().getCount() == 1
				&& "日本".equals(((CountryResult.Countries) results.getItemAtPosition(0)).nameZh));
		tap(a, R.id.atom_pub_listview, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// The chosen country is returned as a Serializable under country_tag.
		assertEquals("JPN", ((CountryResult.Countries) shadowOf(a).getResultIntent().getSerializableExtra("country_tag")).code);
	}

	@Test
	public void pickPhonePrefixFromUrlAction() {
		CountryPreNum hk = new CountryPreNum();
		hk.cname = "中国香港";
		hk.prenum = "852";
		// The param holds URL-encoded JSON with a countryPreNum object. This is the prefix the
		// picker marks as current.
		Uri url = Uri.parse("http://mob.uc.example/countryPreNum?param=" + Uri.encode("{\"countryPreNum\":" + JSON.toJSONString(hk) + "}"));
		Activity scheme = Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, url)).setup().get();
		// SchemeActivity starts the picker, and start() builds the picker from that intent.
		Activity a = start(shadowOf(scheme).getNextStartedActivity());
		ListView list = a.findViewById(R.id.atom_pub_country_listview);
		// The index bar lists one section per line, with the hot section first and then the
		// letters.
		assertTrue(((TextView) a.findViewById(R.id.atom_uc_index_bar)).getText().toString().startsWith("热门\nA\nD\nF"));
		// The hot section comes first; the current prefix is checked.
		View hot = list.getAdapter().getView(1, null, list);
		assertEquals("中国香港", ((TextView) hot.findViewById(R.id.atom_pub_city_ch)).getText().toString());
		assertEquals(View.VISIBLE, hot.findViewById(R.id.atom_pub_ivIcon).getVisibility());
		ListView suggest = a.findViewById(R.id.atom_pub_listview);
		search(a, R.id.atom_pub_et_suggest, "+85", () -> suggest.getVisibility() == View.VISIBLE);
		// "+85" matches two prefixes, and row 1 must return 853.
		assertEquals(2, suggest.getAdapter().getCount());
		tap(a, R.id.atom_pub_listview, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		String json = shadowOf(a).getResultIntent().getStringExtra(CountryPreNum.TAG);
		assertEquals("853", JSON.parseObject(json, CountryPreNum.class).prenum);
	}

	/** The failed-network view of a screen and its retry button. */
	static final class NetworkFailedView {
		/**
		 * The failed container with the retry button.
		 */
		final com.lantalio.framework.view.stateview.NetworkFailedContainer view;

		NetworkFailedView(Activity a) {
			view = a.findViewById(R.id.atom_uc_ll_network_failed);
		}

		void retry() {
			view.getBtnNetworkFailed().performClick();
		}
	}

	static Activity start(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity a = Robolectric.buildActivity(cls, intent).setup().get();
			idle();
			return a;
		} catch (ClassNotFoundException e) {
			// A class that cannot be found becomes a test failure.
			throw new AssertionError(e);
		}
	}

	static void tap(Activity a, int listId, int position) {
		ListView list = a.findViewById(listId);
		// The row is built from the adapter, and the position is passed as both position and id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	/** Types the text, lets the 500 ms pause pass and waits for the search thread's answer. */
	static void search(Activity a, int editId, String text, BooleanSupplier shown) {
		((EditText) a.findViewById(editId)).setText(text);
		// Moves the looper clock past the 500 ms delay so the search starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// Up to 300 rounds of 10 ms, about 3 seconds of real time. Each round drains the main
		// looper so a posted answer can reach the views.
		for (int i = 0; i < 300 && !shown.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		}
		// Fails if the condition never became true within the wait.
		assertTrue(shown.getAsBoolean());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}

/*
 * Drives the address and traveller screens end to end under Robolectric. Each test reaches a
 * screen by sending a URL through SchemeActivity (open) and starting whichever activity that
 * produced (start). It then works the views and hands each child's result back to its parent with
 * receiveResult. Data is seeded through UCServer calls made with the logged-in cookie, or through
 * CommonAddressStorage when logged out. UCServer, UCUtils' login state and CommonAddressStorage
 * are all static and outlive a test, so setUp clears all three. Helpers that click or tap run the
 * main looper afterwards, so listeners and answers have finished before the next assertion.
 */
package com.lantalio.atom.uc.frg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.act.CountryPreNumSelectActivity;
import com.lantalio.atom.uc.contral.SchemeActivity;
import com.lantalio.atom.uc.model.req.UCAddContactParam;
import com.lantalio.atom.uc.model.res.CommonAddressListResult;
import com.lantalio.atom.uc.model.res.CommonAddressListResult.Address;
import com.lantalio.atom.uc.model.res.TravelResult;
import com.lantalio.atom.uc.utils.CommonAddressStorage;
import com.lantalio.core.basectx.activity.FragmentHostActivity;
import com.lantalio.patch.model.response.uc.UserResult;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.ucserver.Accounts;
import com.lantalio.ucserver.UCServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/** The region bottom sheet, common addresses and travellers, as the URL actions start them. */
@RunWith(RobolectricTestRunner.class)
public class AddressTravelTest {

	/**
	 * Base of every URL the tests send; open appends an action and an optional query, for example
	 * addAddr?param=... .
	 */
	private static final String URL = "http://mob.uc.example/";

	@Before
	public void setUp() {
		UCServer.reset();
		UCUtils.getInstance().logout();
		// Loops over a copy, so removing entries cannot disturb the iteration, whether or not
		// getAddresses hands back the stored list itself.
		for (Address a : new ArrayList<Address>(CommonAddressStorage.getInstance().getAddresses())) {
			CommonAddressStorage.removeAddress(a.rid);
		}
	}

	@Test
	public void pickRegionInBottomSheet() throws Exception {
		Activity edit = open("addAddr");
		click(edit, R.id.atom_uc_select_city);
		// The city row only requests the sheet; taking its intent lets the test start the sheet by
		// hand twice, once offline and once online.
		Intent toSheet = shadowOf(edit).getNextStartedActivity();
		// A failed request offers retry (asks again) and exit.
		UCServer.offline = true;
		Activity sheet = start(toSheet);
		button(AlertDialog.BUTTON_POSITIVE);
		// Two dialogs have been shown: the one from the first failure and the one raised by
		// retrying while the server is still offline.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		// The negative button is exit, which finishes the sheet.
		button(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(sheet.isFinishing());
		UCServer.offline = false;
		// A fresh sheet started with the server back online loads the provinces.
		sheet = start(toSheet);
		// The provinces the sheet holds can be serialized.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(((UCSelectAddrFragment) ((FragmentHostActivity) sheet)
				.getSupportFragmentManager().findFragmentById(android.R.id.content)).provinceResult);
		// Taking row 0 at each level chains province, then city, then district; the third pick
		// finishes the sheet with its result.
		tap(sheet, R.id.atom_uc_addr_province_list, 0);
		tap(sheet, R.id.atom_uc_addr_city_list, 0);
		tap(sheet, R.id.atom_uc_addr_district_list, 0);
		assertTrue(sheet.isFinishing());
		// Robolectric does not pass results between separately built activities, so the sheet's
		// code and intent are fed to the edit screen by hand; its label joins the three region
		// names with slashes.
		shadowOf(edit).receiveResult(toSheet, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
		assertEquals("广东省/广州市/天河区", text(edit, R.id.atom_uc_tv_city));
	}

	@Test
	public void listSelectAndDeleteCommonAddresses() {
		login();
		serverAdd("uc_common_address_add", address("张三"));
		serverAdd("uc_common_address_add", address("李四"));
		// While logged in, the list shows the two addresses just saved on the server.
		Activity list = open("selectAddr");
		assertEquals(2, count(list));
		// A long press offers deletion, and the positive button confirms it, leaving one row.
		longTap(list, 0);
		button(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, count(list));
		// Tapping a row ends the screen with that address as JSON under Address.TAG.
		tap(list, android.R.id.list, 0);
		assertEquals("张三", JSON.parseObject(shadowOf(list).getResultIntent().getStringExtra(Address.TAG), Address.class).name);
		// Logged out, the list is the one kept on the device.
		UCUtils.getInstance().logout();
		// With no login the screen reads CommonAddressStorage, so this local entry is the only
		// row.
		CommonAddressStorage.addAddress(localAddress("王五"));
		list = open("selectAddr");
		assertEquals(1, count(list));
		// Deleting also works on the device's list, down to an empty one.
		longTap(list, 0);
		button(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, count(list));
	}

	@Test
	public void addCommonAddressFromList() {
		login();
		Activity list = open("selectAddr");
		// The add button starts the edit screen, which is then built from that intent.
		click(list, R.id.atom_pub_btn_add_contact);
		Intent toEdit = shadowOf(list).getNextStartedActivity();
		Activity edit = start(toEdit);
		type(edit, R.id.atom_uc_name, "赵六");
		type(edit, R.id.atom_uc_phone, "13912345678");
		click(edit, R.id.atom_uc_item_country);
		// The country row only starts the prefix picker; the test checks where it goes and returns
		// no result.
		assertEquals(CountryPreNumSelectActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
		click(edit, R.id.atom_uc_select_city);
		// The region comes from the same address JSON, parsed as UCAddContactParam.Address, and is
		// delivered under the qAddress extra.
		UCAddContactParam.Address region = JSON.parseObject(address("-"), UCAddContactParam.Address.class);
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("qAddress", region));
		// A detail of two characters ("1号") is below the 4 to 100 range named in the alert, so
		// saving stays on the page; the five characters of "天河路1号" pass.
		type(edit, R.id.atom_uc_detail, "1号");
		click(edit, R.id.atom_uc_recepit_addr_save_btn);
		assertEquals("详细地址字数必须在4~100之间", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		type(edit, R.id.atom_uc_detail, "天河路1号");
		click(edit, R.id.atom_uc_recepit_addr_save_btn);
		assertTrue(edit.isFinishing());
		// Handing the edit result back makes the list show the new address.
		shadowOf(list).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals(1, count(list));
	}

	@Test
	public void backWithChangesAsksAndSavesForOtherModule() {
		// The param query carries a whole address as URL-encoded JSON, so the edit screen opens
		// already filled in.
		Activity edit = open("addAddr?param=" + Uri.encode(JSON.toJSONString(localAddress("张三"))));
		type(edit, R.id.atom_uc_detail, "天河路2号");
		// With a field changed, back shows a dialog instead of finishing the screen.
		edit.onBackPressed();
		assertFalse(edit.isFinishing());
		button(AlertDialog.BUTTON_POSITIVE); // 保存
		// The result carries the edited address; logged out, it is also stored locally, with the
		// middle four digits of the mobile masked for display (13800000000 shows as 138****0000).
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		assertEquals("天河路2号", JSON.parseObject(shadowOf(edit).getResultIntent().getStringExtra(Address.TAG), Address.class).detail);
		assertEquals("138****0000", CommonAddressStorage.getAddresses().get(0).telObj.display);
	}

	@Test
	public void selectAndDeleteTravellers() {
		login();
		serverAdd("uc_travel_add", "{name:'张三',prenum:'86',mobile:'13800000001',credentialses:[]}");
		// 李四's credential type is one the device does not know.
		serverAdd("uc_travel_add", "{name:'李四',prenum:'852',mobile:'61234567',credentialses:[{credentialsType:99,credentialsNo:'X1'}]}");
		// With isNeedInterPhone false, only one of the two travellers is listed and the
		// unsupported tip is visible; the other has prefix 852 and a credential of unknown type.
		Activity select = open("selectContact?param=" + Uri.encode("{isNeedInterPhone:false}"));
		assertEquals(1, count(select));
		assertEquals(View.VISIBLE, select.findViewById(R.id.atom_pub_tv_unsupport_tip).getVisibility());
		tap(select, android.R.id.list, 0);
		// Selecting a row returns the traveller as JSON under the selectedTraveler extra.
		assertEquals("张三", JSON.parseObject(shadowOf(select).getResultIntent().getStringExtra("selectedTraveler"), TravelResult.Traveller.class).name);
		Activity manage = open("travel");
		// The manage screen lists both travellers, including the one the selector left out.
		assertEquals(2, count(manage));
		// Clicks delete on a row view built from the adapter; confirming the dialog leaves one
		// traveller.
		row(manage, android.R.id.list, 0).findViewById(R.id.atom_uc_travel_delete).performClick();
		button(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, count(manage));
	}

	@Test
	public void addTravellerFromList() {
		login();
		Activity list = open("travel");
		click(list, R.id.atom_pub_btn_add_contact);
		Intent toEdit = shadowOf(list).getNextStartedActivity();
		Activity edit = start(toEdit);
		type(edit, R.id.atom_uc_travel_add_chname, "王五");
		type(edit, R.id.atom_uc_travel_add_mobilenum, "13800001111");
		// The field groups the number as it is typed: the 11 digits 13800001111 show as 138 0000
		// 1111.
		assertEquals("138 0000 1111", text(edit, R.id.atom_uc_travel_add_mobilenum));
		click(edit, R.id.atom_uc_travel_save_btn);
		// The edit screen's result, handed back, makes the list show the new traveller.
		shadowOf(list).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals(1, count(list));
	}

	@Test
	public void editTravellerCredentials() {
		login();
		// The traveller starts with a single credential of type 2 and a birthday.
		serverAdd("uc_travel_add", "{name:'张三',prenum:'86',mobile:'13800000001',birthday:'1990-01-01',"
				+ "credentialses:[{credentialsType:2,credentialsNo:'E12345678'}]}");
		Activity list = open("travel");
		// Tapping the row starts the edit screen for that traveller.
		tap(list, android.R.id.list, 0);
		Intent toEdit = shadowOf(list).getNextStartedActivity();
		Activity edit = start(toEdit);
		// A passport without an ID card needs the gender.
		click(edit, R.id.atom_uc_travel_save_btn);
		assertEquals("请选择性别", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Picks the girl option; the final assertion expects gender 2 after this click.
		click(edit, R.id.atom_uc_check_girl);
		// footer() is the card list's last adapter row; clicking it adds a card.
		footer(edit).performClick();
		// Deletes the card at row 2 that was just added, then the footer adds another one there.
		row(edit, R.id.atom_uc_travel_add_cardlist, 2).findViewById(R.id.atom_uc_travel_carditem_delete).performClick();
		footer(edit).performClick();
		// The newly added card is read back; its type label shows 身份证.
		View card = row(edit, R.id.atom_uc_travel_add_cardlist, 2);
		assertEquals("身份证", ((TextView) card.findViewById(R.id.atom_uc_travel_carditem_type)).getText().toString());
		// The passport of the first row is not offered again; choosing the row's own type changes nothing.
		card.findViewById(R.id.atom_uc_travel_carditem_lltype).performClick();
		// The type picker's list is the first child of the select view.
		ViewGroup picker = edit.findViewById(R.id.atom_uc_travel_credential_select_view);
		ListView types = (ListView) picker.getChildAt(0);
		assertFalse(names(types).contains("护照"));
		// Position 0 is the card's own type; choosing it closes the picker.
		types.performItemClick(null, 0, 0);
		assertEquals(View.GONE, picker.getVisibility());
		((TextView) card.findViewById(R.id.atom_uc_travel_carditem_num)).setText("11010119900101123X");
		click(edit, R.id.atom_uc_travel_save_btn);
		// Save opens a confirmation dialog, and its own save button submits the traveller.
		ShadowDialog.getLatestDialog().findViewById(R.id.atom_uc_traver_save_btn).performClick();
		idle();
		shadowOf(list).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		// After the result is handed back, the list's first item is the edited traveller.
		TravelResult.Traveller t = (TravelResult.Traveller) ((ListView) list.findViewById(android.R.id.list)).getItemAtPosition(0);
		assertEquals(2, t.gender);
		// The ID card is the second credential, after the passport that was already there.
		assertEquals("11010119900101123X", t.credentialses.get(1).numberObj.value);
	}

	/**
	 * JSON for an address with fixed region codes, names, mobile and detail, in which only the
	 * name varies; it is parsed both as Address and as UCAddContactParam.Address.
	 */
	private static String address(String name) {
		return "{\"name\":\"" + name + "\",\"prenum\":\"86\",\"mobile\":\"13800000000\",\"province\":\"440000\",\"provinceName\":\"广东省\","
				+ "\"city\":\"440100\",\"cityName\":\"广州市\",\"district\":\"440106\",\"districtName\":\"天河区\",\"detail\":\"天河路1号\"}";
	}

	/**
	 * Adds telObj, built from the prefix and mobile; the masked display asserted in
	 * backWithChangesAsksAndSavesForOtherModule is read from it.
	 */
	private static Address localAddress(String name) {
		Address a = JSON.parseObject(address(name), Address.class);
		a.telObj = JSON.parseObject("{prenum:'86',value:'13800000000'}", CommonAddressListResult.Mobile.class);
		return a;
	}

	/**
	 * Creates an account and logs it in through Accounts; fastjson reparses the answer as a
	 * UserResult, which UCUtils saves as the current cookie.
	 */
	private static void login() {
		Accounts.Account a = Accounts.create("86", "13800009999");
		UCUtils.getInstance().saveCookie(JSON.parseObject(Accounts.login(a, new JSONObject()).toJSONString(), UserResult.class));
	}

	/**
	 * Calls a service with the current qcookie and asserts success by finding "code":0 in the raw
	 * answer.
	 */
	private static void serverAdd(String service, String param) {
		assertTrue(UCServer.call(service, param, UCUtils.getInstance().getQcookie()).contains("\"code\":0"));
	}

	/** Sends the URL as the module's callers do and starts the screen it opens. */
	private static Activity open(String action) {
		// The same VIEW intent callers send; SchemeActivity reads the action from the path and
		// starts the matching screen, which start then builds.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(URL + action));
		Activity scheme = Robolectric.buildActivity(SchemeActivity.class, view).setup().get();
		return start(shadowOf(scheme).getNextStartedActivity());
	}

	private static Activity start(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity a = Robolectric.buildActivity(cls, intent).setup().get();
			idle();
			return a;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Builds a fresh row view from the adapter, with no convertView; it is not the view shown on
	 * screen, but it is enough to read and click.
	 */
	private static View row(Activity a, int listId, int position) {
		ListView list = a.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	private static View footer(Activity a) {
		ListView cards = a.findViewById(R.id.atom_uc_travel_add_cardlist);
		// The last position is the count minus one.
		return row(a, R.id.atom_uc_travel_add_cardlist, cards.getAdapter().getCount() - 1);
	}

	private static ArrayList<String> names(ListView list) {
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add((String) list.getAdapter().getItem(i));
		}
		return names;
	}

	private static int count(Activity a) {
		return ((ListView) a.findViewById(android.R.id.list)).getAdapter().getCount();
	}

	private static void tap(Activity a, int listId, int position) {
		ListView list = a.findViewById(listId);
		// The position doubles as the item id.
		list.performItemClick(row(a, listId, position), position, position);
		idle();
	}

	private static void longTap(Activity a, int position) {
		ListView list = a.findViewById(android.R.id.list);
		// Calls the list's long-click listener directly, with the position also used as the id.
		list.getOnItemLongClickListener().onItemLongClick(list, row(a, android.R.id.list, position), position, position);
	}

	private static void button(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}

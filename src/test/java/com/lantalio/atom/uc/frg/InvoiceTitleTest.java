/*
 * Exercises UCInvoiceListOrSelectFragment and its edit page, hosted in FragmentHostActivity, both
 * logged in, with titles kept through UCServer, and logged out, with titles kept on the device.
 * add seeds a title by calling uc_invoices_add directly and returns the new rid. Edit pages are
 * built by hand from the intents the list starts, and their results are handed back with
 * receiveResult. The static start, text, press and idle helpers are also used by
 * DeviceInviteSettingsTest, so changing them affects both classes.
 */
package com.lantalio.atom.uc.frg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.model.res.InVoicesResult;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Invoice titles: list and select, add and edit (with suggestions), delete; on the server and on the device. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTitleTest {

	@Before
	public void setUp() {
		UCServer.reset();
		UCUtils.getInstance().logout();
	}

	@Test
	public void selectInvoice() {
		login();
		add("个人甲", "1", "");
		// The rid is kept so the select-mode argument can name this saved title.
		String rid = add("深圳云帆信息技术有限公司", "2", "91440300MA5DYF0005");
		// The bean carries only the rid and the title as the current choice.
		InVoicesResult.VoicesBean before = new InVoicesResult.VoicesBean();
		before.rid = rid;
		before.invoiceTitle = "深圳云帆信息技术有限公司";
		Bundle args = new Bundle();
		args.putString("mode", "select");
		args.putSerializable("invoice", before);
		FragmentHostActivity host = start(UCInvoiceListOrSelectFragment.class, args);
		ListView list = host.findViewById(android.R.id.list);
		// The title added second is listed first, showing type "2" as 单位 along with its tax
		// number, and it alone carries the checked mark.
		assertEquals("深圳云帆信息技术有限公司", text(list, 0, R.id.atom_uc_invoice_list_title));
		assertEquals("类型:单位", text(list, 0, R.id.atom_uc_invoice_list_Type));
		assertEquals("税号:91440300MA5DYF0005", text(list, 0, R.id.atom_uc_invoice_list_code));
		assertEquals(R.drawable.atom_uc_checked_on, checkMark(list, 0));
		assertEquals(R.drawable.atom_uc_checked_off, checkMark(list, 1));

		// Selecting row 1 ends the screen with RESULT_OK and that title as JSON under
		// selectedInvoice.
		list.performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
		JSONObject picked = JSON.parseObject(shadowOf(host).getResultIntent().getStringExtra("selectedInvoice"));
		assertEquals("个人甲", picked.getString("invoiceTitle"));
	}

	@Test
	public void addAndEditWithSuggestion() {
		login();
		// An empty Bundle has no mode, so the screen lists titles rather than selecting one.
		FragmentHostActivity host = start(UCInvoiceListOrSelectFragment.class, new Bundle());
		assertEquals("暂无发票抬头", ((TextView) host.findViewById(R.id.atom_uc_invoice_state)).getText().toString());
		host.findViewById(R.id.atom_uc_invoice_add).performClick();
		// The add button starts the edit page, which is built by hand from that intent.
		Intent page = shadowOf(host).getNextStartedActivity();
		FragmentHostActivity edit = Robolectric.buildActivity(FragmentHostActivity.class, page).setup().get();

		// an empty title stays on the page
		edit.findViewById(R.id.atom_uc_invoice_save).performClick();
		assertEquals("请填写发票抬头", ShadowToast.getTextOfLatestToast());

		// The company type is chosen before typing, and the name field then offers suggestions.
		edit.findViewById(R.id.atom_uc_invoice_type_company).performClick();
		((TextView) edit.findViewById(R.id.atom_uc_invoice_name)).setText("北京旅途");
		// Running the looper lets the suggestion request answer, which shows a ListPopupWindow
		// with two entries.
		idle();
		ListPopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
		assertEquals(2, popup.getListView().getAdapter().getCount());
		// Picking the first entry fills the tax number and, as the list shows later, the full
		// title.
		popup.performItemClick(0);
		assertEquals("91110108MA01LT0001", ((TextView) edit.findViewById(R.id.atom_uc_invoice_code)).getText().toString());
		edit.findViewById(R.id.atom_uc_invoice_save).performClick();
		idle();
		// The edit page's result, handed back, reloads the list with the saved title.
		shadowOf(host).receiveResult(page, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		idle();
		ListView list = host.findViewById(android.R.id.list);
		assertEquals("北京旅途科技有限公司", text(list, 0, R.id.atom_uc_invoice_list_title));

		// edit through the row's options
		list.performItemClick(null, 0, 0);
		press(DialogInterface.BUTTON_POSITIVE);
		page = shadowOf(host).getNextStartedActivity();
		edit = Robolectric.buildActivity(FragmentHostActivity.class, page).setup().get();
		((TextView) edit.findViewById(R.id.atom_uc_invoice_code)).setText("91110108MA01LT0009");
		// Saving the changed tax number draws a warning from the server instead of finishing at
		// once.
		edit.findViewById(R.id.atom_uc_invoice_save).performClick();
		idle();
		// the server warns that the tax number does not match the company; the dialog ends the page
		press(DialogInterface.BUTTON_POSITIVE);
		shadowOf(host).receiveResult(page, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		idle();
		// The list shows the changed tax number.
		assertEquals("税号:91110108MA01LT0009", text(list, 0, R.id.atom_uc_invoice_list_code));
	}

	@Test
	public void deleteOnServer() {
		login();
		add("个人甲", "1", "");
		FragmentHostActivity host = start(UCInvoiceListOrSelectFragment.class, new Bundle());
		deleteFirst(host);
		// An empty list also shows the empty-state text.
		assertEquals(0, host.<ListView>findViewById(android.R.id.list).getAdapter().getCount());
		assertEquals("暂无发票抬头", ((TextView) host.findViewById(R.id.atom_uc_invoice_state)).getText().toString());
	}

	@Test
	public void addAndDeleteLoggedOut() {
		// setUp logged out, so this title is kept on the device rather than on the server.
		FragmentHostActivity host = start(UCInvoiceListOrSelectFragment.class, new Bundle());
		host.findViewById(R.id.atom_uc_invoice_add).performClick();
		Intent page = shadowOf(host).getNextStartedActivity();
		FragmentHostActivity edit = Robolectric.buildActivity(FragmentHostActivity.class, page).setup().get();
		((TextView) edit.findViewById(R.id.atom_uc_invoice_name)).setText("个人乙");
		edit.findViewById(R.id.atom_uc_invoice_save).performClick();
		// The edit page's result, handed back, shows the new title in the list.
		shadowOf(host).receiveResult(page, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		idle();
		ListView list = host.findViewById(android.R.id.list);
		assertEquals("个人乙", text(list, 0, R.id.atom_uc_invoice_list_title));

		deleteFirst(host);
		assertEquals(0, list.getAdapter().getCount());
		// gone from the device too: a new screen lists none
		assertEquals(0, start(UCInvoiceListOrSelectFragment.class, new Bundle())
				.<ListView>findViewById(android.R.id.list).getAdapter().getCount());
	}

	/** Row 0's options, "删除", then the confirmation. */
	private static void deleteFirst(FragmentHostActivity host) {
		host.<ListView>findViewById(android.R.id.list).performItemClick(null, 0, 0);
		// In the options dialog the negative button is delete; the positive press that follows
		// confirms it.
		press(DialogInterface.BUTTON_NEGATIVE);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Creates an account and saves its login as the current cookie.
	 */
	private static void login() {
		Accounts.Account a = Accounts.create("86", "13900001111");
		UCUtils.getInstance().saveCookie(JSON.parseObject(Accounts.login(a, new JSONObject()).toJSONString(), UserResult.class));
	}

	/** A title saved on the server (as another device would); answers its rid. */
	private static String add(String title, String type, String code) {
		JSONObject p = new JSONObject();
		p.put("invoiceTitle", title);
		p.put("invoiceTitleType", type);
		p.put("identityCode", code);
		String answer = UCServer.call("uc_invoices_add", p.toJSONString(), UCUtils.getInstance().getQcookie());
		// Takes the rid of the first entry in data.invoices of the answer, which these tests treat
		// as the title just added.
		return JSON.parseObject(answer).getJSONObject("data").getJSONArray("invoices").getJSONObject(0).getString("rid");
	}

	/**
	 * The fragment's class name and its args travel as the extras FragmentHostActivity reads; a
	 * null args is passed on as is. setup runs the activity to resumed, and idle lets its first
	 * load finish.
	 */
	static FragmentHostActivity start(Class<?> fragment, Bundle args) {
		Intent intent = new Intent().putExtra(FragmentHostActivity.EXTRA_FRAGMENT, fragment.getName())
				.putExtra(FragmentHostActivity.EXTRA_ARGS, args);
		FragmentHostActivity host = Robolectric.buildActivity(FragmentHostActivity.class, intent).setup().get();
		idle();
		return host;
	}

	/**
	 * Builds a fresh row view from the adapter and reads one TextView from it.
	 */
	static String text(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	private static int checkMark(ListView list, int row) {
		ImageView mark = list.getAdapter().getView(row, null, list).findViewById(R.id.atom_uc_invoice_selected);
		// The shadow drawable reports the resource it was loaded from, so the mark is compared by
		// drawable id.
		return shadowOf(mark.getDrawable()).getCreatedFromResId();
	}

	/** A button of the dialog shown last (its listener runs from the main looper). */
	static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	/**
	 * Runs every task queued on the main looper, including dialog listeners and answers posted
	 * back from requests.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}

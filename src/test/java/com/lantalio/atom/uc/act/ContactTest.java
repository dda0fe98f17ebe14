/*
 * Tests the contact screens, opened through SchemeActivity URLs with a param JSON, against
 * contacts added with uc_add_contact for a freshly logged-in account. Cases cover picking from a
 * given list, importing from the address book through a test ContentProvider, picking a delivery
 * address, adding with a region pick, editing with field checks and a forced login, and deleting
 * by long press. Child screens are built from the intents their parents started, and their results
 * are delivered back by hand. Request codes and result data are checked at each hop.
 */
package com.lantalio.atom.uc.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.contral.SchemeActivity;
import com.lantalio.atom.uc.login.UCFastLoginActivity;
import com.lantalio.atom.uc.model.req.UCAddContactParam;
import com.lantalio.atom.uc.model.res.ContactListResult;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/** Contacts: pick, list, delivery-address pick, add, modify and delete against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

	/**
	 * One address as a JSON fragment that starts with a comma, so it can be appended inside a
	 * contact object. substring(14, length - 1) drops the 14-character prefix ,"addresses":[ and
	 * the closing bracket, leaving the bare address object.
	 */
	private static final String ADDR = ",\"addresses\":[{\"province\":\"11\",\"provinceName\":\"北京\",\"city\":\"1101\",\"cityName\":\"北京市\",\"detail\":\"长安街1号\"}]";
	private Accounts.Account account;

	@Before
	public void login() {
		UCServer.reset();
		UCUtils.getInstance().logout();
		account = Accounts.create("86", "13800000000");
		session();
	}

	/** Keeps a new session the way the app does after a login answer. */
	private void session() {
		UCUtils.getInstance().saveCookie(JSON.parseObject(Accounts.login(account, new JSONObject()).toJSONString(), UserResult.class));
	}

	/**
	 * The request JSON is built by string concatenation, so names must not contain quotes. more is
	 * appended raw (for example ADDR). The call uses the current session cookie, so session() must
	 * have run first.
	 */
	private static String seed(String name, String prenum, String tel, String more) {
		return UCServer.call("uc_add_contact", "{\"cname\":\"" + name + "\",\"prenum\":\"" + prenum + "\",\"cphone\":\"" + tel
				+ "\",\"isNeedInterPhone\":true" + more + "}", UCUtils.getInstance().getQcookie());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the module URL and starts the screen it names, as the system would. */
	private static Activity url(String action, String param) {
		// The param JSON is URL-encoded into the query. The router's started intent is then
		// launched by its class name, the way the system would.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://mob.uc.example/" + action + "?param=" + Uri.encode(param)));
		Activity router = Robolectric.buildActivity(SchemeActivity.class, view).setup().get();
		return start(shadowOf(router).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) {
		try {
			Activity a = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
			idle();
			return a;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Builds row i afresh from the adapter, with no view to reuse, and reads one text view from
	 * it.
	 */
	private static TextView rowText(ListView lv, int i, int id) {
		return lv.getAdapter().getView(i, null, lv).findViewById(id);
	}

	/**
	 * String.valueOf turns a missing error into the text "null", so equality checks still compare
	 * strings.
	 */
	private static String error(Activity a, int id) {
		return String.valueOf(((EditText) a.findViewById(id)).getError());
	}

	/** Hands the finished child's result to its parent. */
	private static void back(Activity parent, Activity child, int requestCode) {
		// Takes the parent's next start-for-result, checks its request code and that the child set
		// RESULT_OK, then delivers the child's data to the parent.
		IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
		shadowOf(parent).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(child).getResultIntent());
		idle();
	}

	@Test
	public void pickFrequentContact() {
		// The whole uc_contact_list answer is passed in the param as contactListResult. A tap on
		// row 0 must return that contact as JSON under the Contact extra.
		seed("张三", "86", "13900001111", "");
		String list = UCServer.call("uc_contact_list", "{\"isNeedInterPhone\":true}", UCUtils.getInstance().getQcookie());
		Activity select = url("contact", "{\"contactListResult\":" + list + "}");
		((ListView) select.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
		ContactListResult.Contact c = JSON.parseObject(shadowOf(select).getResultIntent().getStringExtra("Contact"), ContactListResult.Contact.class);
		assertEquals("13900001111", c.tel);
	}

	/** The phone's address book: one contact with a foreign number. */
	public static class AddressBook extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Every query, whatever the uri, returns the same single row: a name and a number with
			// a +1 country code.
			MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
			c.addRow(new Object[]{"Tom", "+1 415-555-0100"});
			return c;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void importFromAddressBookThenNoApp() {
		// Import asks for READ_CONTACTS first. The test grants it and reports the grant with
		// request code 17, after which the screen must start an ACTION_PICK. The picked row comes
		// back with its name, but tel is empty because the +1 number is not kept.
		Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
		ContactListResult none = new ContactListResult();
		none.data = new ContactListResult.ContactData();
		ContactSelectActivity select = Robolectric.buildActivity(ContactSelectActivity.class, new Intent().putExtra("ContactListResult", none)).setup().get();
		select.findViewById(R.id.atom_pub_btnImportFromBook).performClick();
		assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(select).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		select.onRequestPermissionsResult(17, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
		IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(select).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
		ContactListResult.Contact c = JSON.parseObject(shadowOf(select).getResultIntent().getStringExtra("Contact"), ContactListResult.Contact.class);
		assertEquals("Tom", c.name);
		assertEquals("", c.tel);
		// With checkActivities on, Robolectric refuses intents that no installed activity
		// resolves, so the second import finds no contacts app and must show the dialog instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		select.findViewById(R.id.atom_pub_btnImportFromBook).performClick();
		assertEquals("没找到可用的通讯录软件", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void pickDeliveryAddressHidesForeignNumbers() {
		// Of the three contacts, type 1 lists a single row. The one without an address and the +1
		// one are both absent, and the tip about unsupported numbers shows. The row matching the
		// contact passed in shows its radio button, and a tap returns that contact.
		seed("张三", "86", "13900001111", "");
		seed("李四", "86", "13900002222", ADDR);
		seed("Tom/Lee", "1", "4155550100", ADDR);
		Activity list = url("city", "{\"type\":1,\"contact\":{\"name\":\"李四\",\"tel\":\"13900002222\"" + ADDR + "}}");
		assertEquals(View.VISIBLE, list.findViewById(R.id.atom_pub_tv_unsupport_tip).getVisibility());
		ListView lv = list.findViewById(android.R.id.list);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals(View.VISIBLE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.atom_pub_rb).getVisibility());
		lv.performItemClick(null, 0, 0);
		assertEquals("李四", JSON.parseObject(shadowOf(list).getResultIntent().getStringExtra("Contact")).getString("name"));
	}

	@Test
	public void addContactWithAddress() {
		// Type 0 opens the full list with an add button. The add screen is started for a result
		// with request code 0, which back() checks later.
		Activity list = url("city", "{\"type\":0}");
		list.findViewById(R.id.atom_pub_btn_add_contact).performClick();
		Activity add = start(shadowOf(list).peekNextStartedActivityForResult().intent);
		((EditText) add.findViewById(R.id.atom_pub_et_contact_name)).setText("王五");
		((EditText) add.findViewById(R.id.atom_pub_et_contact_phone)).setText("13900003333");
		add.findViewById(R.id.atom_pub_selcity_lay).performClick();
		IntentForResult region = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(SelProvinceActivity.class.getName(), region.intent.getComponent().getClassName());
		// The region picker's answer is built from ADDR and returned under the qAddress extra, in
		// place of SelProvinceActivity's own result.
		UCAddContactParam.Address picked = JSON.parseObject(ADDR.substring(14, ADDR.length() - 1), UCAddContactParam.Address.class);
		shadowOf(add).receiveResult(region.intent, Activity.RESULT_OK, new Intent().putExtra("qAddress", picked));
		((EditText) add.findViewById(R.id.atom_pub_et_contact_street)).setText("长安街2号");
		add.findViewById(R.id.atom_pub_btn_finish).performClick();
		idle();
		back(list, add, 0);
		ListView lv = list.findViewById(android.R.id.list);
		// The row shows province name, city name and street joined with no separator.
		assertEquals("北京北京市长安街2号", rowText(lv, 0, R.id.atom_pub_tv_address).getText().toString());
	}

	@Test
	public void modifyContactChecksAndLogsInAgain() {
		// Checks run in order. A name containing # gets the character error. An empty street
		// disables finish. A too-short street gets the length error. Once the account has been
		// logged out, a valid save must start UCFastLoginActivity for a result.
		seed("张三", "86", "13900001111", ADDR);
		Activity list = url("city", "{\"type\":0}");
		ListView lv = list.findViewById(android.R.id.list);
		lv.performItemClick(null, 0, 0);
		Activity edit = start(shadowOf(list).peekNextStartedActivityForResult().intent);
		EditText name = edit.findViewById(R.id.atom_pub_et_contact_name);
		EditText street = edit.findViewById(R.id.atom_pub_et_contact_street);
		View finish = edit.findViewById(R.id.atom_pub_btn_finish);
		name.setText("张三#");
		finish.performClick();
		assertEquals("联系人姓名中不能含有除汉字，字母，\"空格\"和\"/\"以外的其它字符，请您确认再输入一次", error(edit, R.id.atom_pub_et_contact_name));
		name.setText("张三丰");
		street.setText("");
		assertFalse(finish.isEnabled());
		street.setText("长安");
		assertTrue(finish.isEnabled());
		finish.performClick();
		assertEquals(edit.getString(R.string.atom_uc_groupbuy_order_add_address_len), error(edit, R.id.atom_pub_et_contact_street));
		street.setText("长安街9号");
		Accounts.logout(account);
		finish.performClick();
		idle();
		IntentForResult login = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(UCFastLoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// A new session is saved before the login result is delivered. The edit screen must then
		// finish the save and answer the list with request code 2, and the list must show the new
		// name.
		session();
		shadowOf(edit).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
		idle();
		back(list, edit, 2);
		assertEquals("张三丰", rowText(lv, 0, R.id.atom_pub_tv_contact_name).getText().toString());
	}

	@Test
	public void listAllThenDelete() {
		// Rows keep the order the contacts were added, so row 1 is the +1 contact and shows the
		// prefix with a plus. A long press on row 0 followed by the dialog's positive button
		// deletes it, leaving only Tom/Lee.
		seed("张三", "86", "13900001111", "");
		seed("Tom/Lee", "1", "4155550100", "");
		ListView lv = url("city", "{\"type\":0}").findViewById(android.R.id.list);
		assertEquals("+1", rowText(lv, 1, R.id.atom_pub_tv_prenum).getText().toString());
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("Tom/Lee", rowText(lv, 0, R.id.atom_pub_tv_contact_name).getText().toString());
	}
}

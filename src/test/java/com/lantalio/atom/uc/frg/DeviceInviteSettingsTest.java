/*
 * Covers the device list, inviting friends from the address book, and clearing caches from the
 * settings page, reusing InvoiceTitleTest's start, text, press and idle helpers. Every test starts
 * from a reset UCServer with a fresh account logged in. That account is kept in user so tests can
 * sign devices in, log it out on the server, or add travellers for it. The invite test registers
 * AddressBook as the contacts provider, so the fragment's contact query answers with two fixed
 * rows.
 */
package com.lantalio.atom.uc.frg;

import static com.lantalio.atom.uc.frg.InvoiceTitleTest.idle;
import static com.lantalio.atom.uc.frg.InvoiceTitleTest.press;
import static com.lantalio.atom.uc.frg.InvoiceTitleTest.start;
import static com.lantalio.atom.uc.frg.InvoiceTitleTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.atom.uc.MisleadingnessActivity;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.login.UCFastLoginActivity;
import com.lantalio.atom.uc.misc.UCInviteFriendAdapter;
import com.lantalio.core.basectx.activity.FragmentHostActivity;
import com.lantalio.patch.model.response.uc.UserResult;
import com.lantalio.patch.util.DataUtils;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.ucserver.Accounts;
import com.lantalio.ucserver.DeviceServices;
import com.lantalio.ucserver.UCServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/** Logged-in devices, inviting friends from the address book, and the settings page. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInviteSettingsTest {

	/**
	 * The account setUp logs in; the tests add server-side data for it.
	 */
	private Accounts.Account user;

	@Before
	public void setUp() {
		UCServer.reset();
		UCUtils.getInstance().logout();
		user = Accounts.create("86", "13900002222");
		UCUtils.getInstance().saveCookie(JSON.parseObject(Accounts.login(user, new JSONObject()).toJSONString(), UserResult.class));
	}

	@Test
	public void listDevices() throws Exception {
		// Type 1 lands in the other-devices list and type 2 in the app-devices list, as the
		// assertions below show.
		DeviceServices.signIn(user, "Pixel 8", 1);
		DeviceServices.signIn(user, "旅途商旅平板", 2);
		// the debug home's device check: the phone password, then the list; the password screen still answers
		user.spwd = "802468";
		MisleadingnessActivity home = Robolectric.buildActivity(MisleadingnessActivity.class).setup().get();
		home.findViewById(R.id.atom_uc_debug_device_manage).performClick();
		// The debug button starts this first activity, which in turn starts the password screen
		// before the list.
		Activity node = open(shadowOf(home).getNextStartedActivity());
		Intent toSpwd = shadowOf(node).getNextStartedActivity();
		Activity spwd = open(toSpwd);
		// Each digit's key is found on the number keyboard by its text, and the first match is
		// clicked.
		for (char c : "802468".toCharArray()) {
			ArrayList<View> key = new ArrayList<View>();
			spwd.findViewById(R.id.atom_uc_num_keyboard).findViewsWithText(key, String.valueOf(c), View.FIND_VIEWS_WITH_TEXT);
			key.get(0).performClick();
		}
		spwd.findViewById(R.id.atom_uc_btn_next).performClick();
		idle();
		// Feeding the password screen's result back makes this activity finish with RESULT_OK and
		// start the device list.
		shadowOf(node).receiveResult(toSpwd, shadowOf(spwd).getResultCode(), shadowOf(spwd).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(node).getResultCode());
		FragmentHostActivity host = (FragmentHostActivity) open(shadowOf(node).getNextStartedActivity());
		// The current device shows the model name Robolectric reports for the device it emulates.
		assertEquals("robolectric", ((TextView) host.findViewById(R.id.atom_uc_current_device_name)).getText().toString());
		assertEquals("Pixel 8", text(host.findViewById(R.id.atom_uc_other_device_list), 0, R.id.atom_uc_item_device_name));
		assertEquals("旅途商旅平板", text(host.findViewById(R.id.atom_uc_app_device_list), 0, R.id.atom_uc_item_device_name));
	}

	@Test
	public void deleteDeviceWithEmptyGroup() {
		DeviceServices.signIn(user, "Pixel 8", 1);
		FragmentHostActivity host = start(MultiDeviceManageFragment.class, null);
		// With no type-2 device, the app-device section is hidden.
		assertEquals(View.GONE, host.findViewById(R.id.atom_uc_app_device_layout).getVisibility());
		ListView other = host.findViewById(R.id.atom_uc_other_device_list);
		// Tapping the only row and confirming deletes it, leaving the list empty.
		other.performItemClick(null, 0, 0);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, other.getAdapter().getCount());
	}

	@Test
	public void sessionEndedGoesToLogin() {
		// Logging out on the server voids the saved cookie, so the screen's request fails: a toast
		// appears, the local login is cleared and the login screen starts.
		Accounts.logout(user);
		FragmentHostActivity host = start(MultiDeviceManageFragment.class, null);
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertFalse(UCUtils.getInstance().userValidate());
		assertEquals(UCFastLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void inviteFromAddressBook() {
		// A traveller saved on the server, listed among the candidates next to the address-book
		// contacts.
		JSONObject t = JSON.parseObject("{\"name\":\"王五\",\"mobile\":\"13800000003\",\"credentialses\":[]}");
		UCServer.call("uc_travel_add", t.toJSONString(), user.qcookie);
		Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
		FragmentHostActivity host = start(UCInviteFriendSelectFragment.class, null);
		UCInviteFriendSelectFragment f = (UCInviteFriendSelectFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
		ListView list = host.findViewById(android.R.id.list);
		// Three rows: a header, the traveller, then an address-book contact.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("L", text(list, 0, R.id.atom_tv_pub_invite_friend_header));
		assertEquals("王五", text(list, 1, R.id.atom_pub_tv_contact_name));
		assertEquals("张三", text(list, 2, R.id.atom_pub_tv_contact_name));
		assertEquals("", new UCInviteFriendAdapter(host).getSectionTitleBefore("L")); // no sections yet

		// the letter index jumps and shows the letter a moment
		f.letterIndexView.getChildAt(2).performClick();
		assertEquals(View.VISIBLE, f.hintView.getVisibility());
		// Advances the main looper's clock by one second, so the delayed hide of the hint runs.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, f.hintView.getVisibility());

		// typed input: special characters are refused, a name ticks that friend
		host.findViewById(R.id.atom_uc_invite_input).performClick();
		DialogFragment dialog = (DialogFragment) host.getFragmentManager().findFragmentByTag("UCAlertDialog");
		View ok = dialog.getView().findViewById(R.id.atom_pub_tv_alert_dialog_possitive);
		// The dialog's confirm button stays disabled while the input is empty.
		assertFalse(ok.isEnabled());
		f.inputEdit.setText("张三@");
		ok.performClick();
		// Input refused for a special character clears the field and shows the tip in the dialog.
		assertEquals("不支持特殊字符，请重新输入。", f.tipText.getText().toString());
		assertEquals("", f.inputEdit.getText().toString());
		f.inputEdit.setText("张三");
		ok.performClick();
		// Sends the invite for the ticked friend; the row then shows as invited and its checkbox
		// can no longer be used.
		host.findViewById(R.id.atom_uc_invite_confirm).performClick();
		idle();
		assertEquals("已邀请", text(list, 2, R.id.atom_pub_tv_contact_state));
		assertFalse(list.getAdapter().getView(2, null, list).findViewById(R.id.atom_pub_cb_contact_select).isEnabled());
		assertTrue(((TextView) host.findViewById(R.id.atom_uc_invite_summary)).getText().toString().contains("已邀请1位，共得10元"));
	}

	@Test
	public void clearCacheAndHistory() throws Exception {
		// A saved search entry, so clearing the history has something to remove.
		DataUtils.putPreferences("search_history", "北京");
		FragmentHostActivity host = start(SettingsFragment.class, null);
		// A file under the cache's map folder; createNewFile returning true proves it did not
		// exist before.
		File tile = new File(host.getCacheDir(), "map/1.png");
		tile.getParentFile().mkdirs();
		assertTrue(tile.createNewFile());
		host.findViewById(R.id.atom_uc_clear_map_cache).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("清除地图缓存成功", ShadowToast.getTextOfLatestToast());
		assertFalse(tile.exists());
		host.findViewById(R.id.atom_uc_clear_search_history).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("清除搜索历史成功", ShadowToast.getTextOfLatestToast());
		// The default "?" differs from "", so this shows the entry was set to empty rather than
		// removed.
		assertEquals("", DataUtils.getPreferences("search_history", "?"));
	}

	@SuppressWarnings("unchecked")
	private static Activity open(Intent intent) throws ClassNotFoundException {
		// Builds whatever activity the intent names, then runs the looper so its startup work
		// finishes.
		Activity a = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		idle();
		return a;
	}

	/** The phone's address book, as the contacts provider answers it. */
	public static class AddressBook extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// MatrixCursor takes the caller's projection and ignores the uri, selection and sort,
			// so these values line up only with a projection of name, then number.
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] {"张三", "138 0000 0001"});
			c.addRow(new Object[] {"李四", "+86 138-0000-0002"});
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		/**
		 * The write operations change nothing and report no rows.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}

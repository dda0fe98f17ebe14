/*
 * Drives MessageBoxTabActivity under Robolectric against UCServer and MessageServices. Each test
 * starts logged out with fresh server data, optionally logs in, seeds messages or chats, opens the
 * box, and then reads tab selection, tab dots and adapter rows. Every click and open is followed
 * by idling the main looper, so queued server replies and list updates have run before anything is
 * asserted. Seeding must come before open, or before the refresh, retry or result that reloads the
 * list.
 */
package com.lantalio.atom.uc.msgcenter.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.contral.SchemeActivity;
import com.lantalio.atom.uc.login.UCFastLoginActivity;
import com.lantalio.atom.uc.msgcenter.bean.Message;
import com.lantalio.framework.view.stateview.NetworkFailedContainer;
import com.lantalio.patch.model.response.uc.UserResult;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.ucserver.Accounts;
import com.lantalio.ucserver.MessageServices;
import com.lantalio.ucserver.UCServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;

/** The message centre: tabs, paging, read, delete, read all and chat sessions against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

	/**
	 * Created anew for each test in reset; login, send and the chat seeds all act on this account.
	 */
	private Accounts.Account user;

	@Before
	public void reset() {
		// Clearing the server and the saved cookie means every test starts logged out, which
		// chatSessionsAfterLoginAndLiveUpdate and failedFirstLoadRetries depend on; tests that
		// need a session call login themselves.
		UCServer.reset();
		UCUtils.getInstance().logout();
		user = Accounts.create("86", "13800000000");
	}

	private void login() {
		// Passes the JSONObject login reply through its JSON text into UserResult, the type
		// saveCookie takes, so the client holds the session the server just issued.
		UCUtils.getInstance().saveCookie(JSON.parseObject(Accounts.login(user, new JSONObject()).toJSONString(), UserResult.class));
	}

	private static void idle() {
		// Runs every task queued on the main looper; without it, posted server replies and adapter
		// updates would not have happened when the assertions run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(View v) {
		v.performClick();
		idle();
	}

	/** The back office sends n messages "m0".. of the type. */
	private String[] send(int n, int type) {
		// ids follow sending order, so ids[0] is "m0", the oldest; the list shows newest first, so
		// after send(2, …) row 0 is "m1".
		String[] ids = new String[n];
		for (int i = 0; i < n; i++) {
			ids[i] = MessageServices.send(user, type, "m" + i, "c", null);
		}
		return ids;
	}

	private static MessageBoxTabActivity open(boolean sessionList) {
		// The sessionList extra is what chatSessionsAfterLoginAndLiveUpdate sets to true; all
		// other tests open with false.
		MessageBoxTabActivity box = Robolectric.buildActivity(MessageBoxTabActivity.class,
				new Intent().putExtra("sessionList", sessionList)).setup().get();
		// setup() starts the first load; idling lets its reply fill the list before the box is
		// returned.
		idle();
		return box;
	}

	private static ListView lv(MessageBoxTabActivity box) {
		// list is the pull-to-refresh wrapper; rows, clicks and adapter counts live on the
		// ListView inside it.
		return box.list.getRefreshableView();
	}

	private static View row(MessageBoxTabActivity box, int i) {
		// Asks the adapter for a fresh view with no convertView each time; asking for the last
		// position is also what starts loading the next page (see row(box, 10) in
		// tabsRefreshRetryAndLoadMore).
		return lv(box).getAdapter().getView(i, null, lv(box));
	}

	private static String title(MessageBoxTabActivity box, int i) {
		return ((TextView) row(box, i).findViewById(R.id.atom_pub_tx_title)).getText().toString();
	}

	private static View tab(Activity box, int i) {
		// Tabs are the host's children in order: 0 and 1 are message types, 2 is the chat tab (see
		// readAllOnSessionTab).
		return ((ViewGroup) box.findViewById(R.id.atom_uc_tab_host)).getChildAt(i);
	}

	private static boolean dot(Activity box, int i) {
		// The dot is the tab's second child; any visibility other than VISIBLE counts as no dot.
		return ((ViewGroup) tab(box, i)).getChildAt(1).getVisibility() == View.VISIBLE;
	}

	private static boolean unread(MessageBoxTabActivity box, int i) {
		return row(box, i).findViewById(R.id.atom_pub_iv_unread).getVisibility() == View.VISIBLE;
	}

	private static boolean shown(Activity box, int id) {
		return box.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void openPicksTabWithUnreadAndSetsDots() {
		login();
		// Only type 1 has unread messages, so the box opens on tab 1 instead of tab 0, and only
		// tab 1 gets a dot.
		send(2, 1);
		MessageBoxTabActivity box = open(false);
		assertTrue(tab(box, 1).isSelected());
		assertEquals(2, lv(box).getAdapter().getCount());
		assertEquals("m1", title(box, 0));
		assertTrue(dot(box, 1) && !dot(box, 0));
		assertTrue(shown(box, R.id.atom_pub_one_key_read));
	}

	@Test
	public void tabsRefreshRetryAndLoadMore() {
		login();
		String[] ids = send(12, 0);
		MessageServices.send(user, 1, "r", "c", null);
		MessageBoxTabActivity box = open(false);
		assertEquals(11, lv(box).getAdapter().getCount());
		click(tab(box, 1));
		assertEquals("r", title(box, 0));
		click(tab(box, 0));
		// Building the footer view requests page two; after idling, all 12 messages are loaded and
		// the count holds no footer.
		row(box, 10);
		idle();
		assertEquals(12, lv(box).getAdapter().getCount());

		// While offline, server calls fail; "new" is stored now and only reaches the list on the
		// retry.
		UCServer.offline = true;
		MessageServices.send(user, 0, "new", "c", null);
		box.list.requestToRefresh();
		idle();
		assertTrue(shown(box, R.id.atom_uc_ll_network_failed));
		// A failed refresh must still end the refreshing state, or the spinner would stay up
		// behind the failure view.
		assertFalse(box.list.isRefreshing());
		UCServer.offline = false;
		// The retry reloads the first page, so the newest message, "new", comes back at row 0.
		click(((NetworkFailedContainer) box.findViewById(R.id.atom_uc_ll_network_failed)).getBtnNetworkFailed());
		assertTrue(shown(box, R.id.atom_uc_ll_container));
		assertEquals("new", title(box, 0));

		// Another device deletes four: the next page is gone.
		UCServer.call("uc_push_msg_delete", "{msgType:0,count:0,ids:'" + String.join(",", Arrays.asList(ids).subList(0, 4)) + "'}",
				UCUtils.getInstance().getQcookie());
		// After the delete the server holds nine messages, fewer than the ten rows already shown,
		// so the page request started by the footer gets no further rows and the footer must show
		// its retry text.
		row(box, 10);
		idle();
		assertEquals("加载失败，点击重试", ((TextView) row(box, 10)).getText().toString());
	}

	@Test
	public void readMarksReadAndOpensUrl() {
		login();
		MessageServices.send(user, 0, "t1", "c", null);
		// Only the newer message has a URL; newest first, it is row 0, the one clicked.
		MessageServices.send(user, 0, "t2", "c", "https://m.example/trip/1");
		MessageBoxTabActivity box = open(false);
		lv(box).performItemClick(row(box, 0), 0, 0);
		idle();
		// Reading one row leaves "t1" unread, so tab 0 keeps its dot.
		assertTrue(!unread(box, 0) && unread(box, 1) && dot(box, 0));
		Intent web = shadowOf(box).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " https://m.example/trip/1", web.getAction() + " " + web.getDataString());
	}

	@Test
	public void deleteRemovesRowAndFillsIn() {
		login();
		send(11, 0);
		MessageBoxTabActivity box = open(false);
		// Long-pressing the top row ("m10") opens the action dialog; item 0 is picked, then the
		// positive button confirms.
		lv(box).getChildAt(0).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
		// The row is removed and the gap refilled from the server, so the first ten rows run "m9"
		// down to "m0".
		assertEquals("m9", title(box, 0));
		assertEquals("m0", title(box, 9));
	}

	@Test
	public void readAllClearsTab() {
		login();
		send(3, 0);
		MessageBoxTabActivity box = open(false);
		click(box.findViewById(R.id.atom_pub_one_key_read));
		assertFalse(unread(box, 0) || unread(box, 1) || unread(box, 2) || dot(box, 0));
		assertFalse(shown(box, R.id.atom_pub_one_key_read));
	}

	@Test
	public void readAllOnSessionTab() {
		login();
		// Only a chat is unread, no message of either type.
		MessageServices.chat(user, 501, "Wang", null, 2);
		MessageBoxTabActivity box = open(false);
		// Only chats are unread: the box opens on its first list, and the 对话 tab has the dot.
		assertTrue(tab(box, 0).isSelected() && dot(box, 2));
		// One-key read acts on the selected tab, so the chat tab must be selected before the
		// button is clicked.
		click(tab(box, 2));
		assertTrue(tab(box, 2).isSelected());
		click(box.findViewById(R.id.atom_pub_one_key_read));
		assertFalse(dot(box, 2) || shown(box, R.id.atom_pub_one_key_read));
	}

	@Test
	public void failedFirstLoadRetries() {
		// Offline before open, so the very first load fails and the full-page failure panel shows
		// instead of the list's.
		UCServer.offline = true;
		MessageBoxTabActivity box = open(false);
		assertTrue(shown(box, R.id.atom_uc_big_ll_network_failed));
		assertEquals(box.getString(R.string.atom_uc_net_network_error),
				((TextView) box.findViewById(R.id.atom_uc_big_state_fail_text)).getText().toString());
		UCServer.offline = false;
		// Called with a null account; this test never logs in, and the retry is still expected to
		// list "hi".
		MessageServices.send(null, 0, "hi", "c", null);
		click(box.findViewById(R.id.atom_uc_big_btn_retry));
		assertTrue(shown(box, R.id.atom_uc_big_ll_container));
		assertEquals("hi", title(box, 0));
	}

	@Test
	public void chatSessionsAfterLoginAndLiveUpdate() {
		// Logged out, the session view shows a login panel instead of the list.
		MessageBoxTabActivity box = open(true);
		assertTrue(shown(box, R.id.atom_uc_ll_login));
		box.findViewById(R.id.atom_uc_btn_login).performClick();
		// Login goes through the SchemeActivity router with request code 1; the router then starts
		// UCFastLoginActivity for a result.
		ShadowActivity.IntentForResult toRouter = shadowOf(box).getNextStartedActivityForResult();
		assertEquals(1, toRouter.requestCode);
		SchemeActivity router = Robolectric.buildActivity(SchemeActivity.class, new Intent(toRouter.intent)).setup().get();
		ShadowActivity.IntentForResult toLogin = shadowOf(router).getNextStartedActivityForResult();
		assertEquals(UCFastLoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());

		// Logging in and seeding the chats and the uc_qim.db table all happen before the results
		// are delivered, because the reload on RESULT_OK reads them.
		login();
		MessageServices.chat(user, 501, "Wang", null, 1);
		MessageServices.chat(user, 502, "Li", null, 0);
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("uc_qim.db", 0, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS qim_message (sid INTEGER, message TEXT, send_time INTEGER, unread INTEGER)");
		db.execSQL("INSERT INTO qim_message VALUES (?, ?, ?, ?)", new Object[] {501, "bye", 1000L, 0});
		db.execSQL("INSERT INTO qim_message VALUES (?, ?, ?, ?)", new Object[] {502, "ok", 2000L, 1});
		db.execSQL("INSERT INTO qim_message VALUES (?, ?, ?, ?)", new Object[] {502, "got", 2500L, 1});
		db.close();
		// Delivers the results back along the chain, login to router, then the router's own result
		// to the box, as the platform would.
		shadowOf(router).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
		shadowOf(box).receiveResult(toRouter.intent, shadowOf(router).getResultCode(), shadowOf(router).getResultIntent());
		idle();
		// Li's newest row (2500) is later than Wang's (1000), so Li comes first, with the latest
		// text "got" on the second line.
		assertEquals("Li (2)", session(box, 0, 0));
		assertTrue(session(box, 0, 1).endsWith("got"));
		assertEquals("Wang (1)", session(box, 1, 0));

		// A local broadcast of a new message from 501 at time 3000 moves Wang's session to the top
		// with "here?" as its last line.
		Intent notified = new Intent(MessageBoxTabActivity.ACTION_MESSAGE).putExtra(MessageBoxTabActivity.EXTRA_WHAT,
				MessageBoxTabActivity.MESSAGE_RECV_NEW_MSG).putExtra(MessageBoxTabActivity.EXTRA_OBJ,
				"{\"frm\":501,\"ctnt\":\"here?\",\"tm\":3000}");
		LocalBroadcastManager.getInstance(box).sendBroadcast(notified);
		idle();
		assertEquals("Wang (1)", session(box, 0, 0));
		assertTrue(session(box, 0, 1).endsWith("here?"));
	}

	@Test
	public void chatMessagesEqualByChatAndTimeHashAlike() {
		Message toWang = new Message();
		toWang.dId = 7;
		toWang.st = 1000;
		toWang.to = 501;
		Message toLi = new Message();
		toLi.dId = 7;
		toLi.st = 1000;
		toLi.to = 502;
		// The two messages differ only in to; with equal dId and st they are equal and hash alike,
		// so the HashSet keeps one.
		assertEquals(toWang, toLi);
		assertEquals(1, new HashSet<Message>(Arrays.asList(toWang, toLi)).size());
	}

	private static String session(MessageBoxTabActivity box, int i, int line) {
		// A session row's child 0 is the name line with its count, and child 1 the last-message
		// line.
		return ((TextView) ((ViewGroup) row(box, i)).getChildAt(line)).getText().toString();
	}
}

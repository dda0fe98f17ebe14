/*
 * Drives the help guide, student privilege, recommended apps and about-us screens under
 * Robolectric. Each test opens its screen with start(), which builds the activity and drains the
 * main looper so the screen's UCServer answers are shown before the asserts read the views. setUp
 * clears UCServer, the device session and the SwitchEnv singleton, and tearDown calls it again, so
 * the offline, closeWebLink and switchMap values a test sets are gone before the next test.
 * Navigation is checked by reading the next intent an activity started, not by launching it, and
 * dialogs are answered through the latest AlertDialog shadow.
 */
package com.lantalio.atom.uc.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.model.res.QunarRecommendResult;
import com.lantalio.atomenv.SwitchEnv;
import com.lantalio.framework.view.stateview.NetworkFailedContainer;
import com.lantalio.patch.model.response.uc.UserResult;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.ucserver.Accounts;
import com.lantalio.ucserver.InfoServices;
import com.lantalio.ucserver.UCServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;

/** About us, help guide, recommended apps and student privilege against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	@Before
	public void setUp() {
		// Server state and the device session are cleared together, so every test starts logged
		// out and login() can create its account from scratch.
		UCServer.reset();
		UCUtils.getInstance().logout();
		// closeWebLink and switchMap live on a shared singleton, so a value left here would change
		// the next AboutUsActivity built in this process.
		SwitchEnv.getInstance().closeWebLink = false;
		SwitchEnv.getInstance().switchMap.clear();
	}

	@After
	public void tearDown() {
		// @After also runs when a test fails, so the shared singletons are reset even after an
		// assertion error midway.
		setUp();
	}

	private static void idle() {
		// Runs every task already queued on the main looper. Without this, work the activity
		// posted to the main thread would not have run yet, and the asserts would see the views as
		// they were before the answer arrived.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() takes the activity through create, start, resume and visible, so whatever it
		// requests on a real launch also runs here.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	private static Intent next(Activity activity) {
		// Takes the oldest started intent not yet read, or null if there is none. Each call
		// consumes one intent, so tests read them in the order the clicks made them.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void clickDialog(int which) {
		// Always acts on the most recently shown AlertDialog. which is one of the
		// DialogInterface.BUTTON_* constants.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	/** Logs a new account in on the server and keeps its session on the device. */
	private static Accounts.Account login() {
		Accounts.Account a = Accounts.create(null, "13800000001");
		JSONObject answer = Accounts.login(a, new JSONObject());
		// The login answer goes out as JSON text and is parsed into UserResult, so saveCookie gets
		// the same typed model the app builds from a response.
		UCUtils.getInstance().saveCookie(JSON.parseObject(answer.toJSONString(), UserResult.class));
		return a;
	}

	private static Intent helpIntent() {
		// type 2 is the extra AboutUsActivity puts on its guide intent, as
		// aboutUsVersionRowsAndLogo asserts, so the guide opens here the same way it does from
		// that screen.
		return new Intent().putExtra("type", 2);
	}

	@Test
	public void helpGuideShowsTheServersQuestionsAndAnswers() {
		HelpInfoActivity activity = start(HelpInfoActivity.class, helpIntent());

		ListView list = activity.findViewById(R.id.atom_pub_listView);
		assertEquals(View.VISIBLE, list.getVisibility());
		// The server's answer holds three questions. Row 0 is built straight from the adapter with
		// no view to reuse.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("如何登录？", text(row, R.id.atom_pub_txQ));
		assertTrue(text(row, R.id.atom_pub_txA).startsWith("在“我的”页面点击登录"));
	}

	@Test
	public void helpGuideFailedRequestShowsRetryAndRetryLoadsAgain() {
		// While offline is set the request fails, so the failed container shows and the list stays
		// gone.
		UCServer.offline = true;
		HelpInfoActivity activity = start(HelpInfoActivity.class, helpIntent());
		View failed = activity.findViewById(R.id.atom_uc_ll_network_failed);
		assertEquals(View.VISIBLE, failed.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.atom_pub_listView).getVisibility());

		// Switched back on before retry is tapped, so the second request succeeds and the same
		// activity fills its list.
		UCServer.offline = false;
		((NetworkFailedContainer) failed).getBtnNetworkFailed().performClick();
		idle();

		assertEquals(View.GONE, failed.getVisibility());
		assertEquals(3, ((ListView) activity.findViewById(R.id.atom_pub_listView)).getAdapter().getCount());
	}

	@Test
	public void sessionNotValidIsAnswered600() {
		// The server ends the session while the device keeps the cookie, so the next request
		// carries a session the server no longer accepts.
		Accounts.logout(login()); // the device still holds the ended session's cookie
		StudentPreviligeActivity activity = start(StudentPreviligeActivity.class, new Intent());

		activity.findViewById(R.id.ll_student).performClick();

		// The toast must be the des text of the bstatus in UCServer's not-logged-in answer, and no
		// screen may be started.
		assertEquals(UCServer.notLoggedIn().getJSONObject("bstatus").getString("des"), ShadowToast.getTextOfLatestToast());
		assertNull(next(activity));
	}

	@Test
	public void studentPrivilegeShowsStateAndCountdown() {
		// 3500 ms left shows as 00:00:03 because the display rounds down. After 1000 ms, 2500 ms
		// are left and it shows 00:00:02.
		InfoServices.setStudent(login(), 1, 3500);
		StudentPreviligeActivity activity = start(StudentPreviligeActivity.class, new Intent());

		TextView countdown = activity.findViewById(R.id.tv_countdown);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_desc).getVisibility());
		assertEquals("00:00:03", countdown.getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.tv_open1).getVisibility());

		// idleFor moves the main looper clock forward and runs every delayed task that falls due
		// in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals("00:00:02", countdown.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000)); // finishes and checks again
		// By now 4000 ms have passed, more than the 3500 ms that were left. The timer has run out,
		// so both the countdown and the description are hidden.
		assertEquals(View.GONE, countdown.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.tv_desc).getVisibility());

		// With the privilege checked, the tap starts a web page given as the intent's data string.
		activity.findViewById(R.id.ll_student).performClick();
		assertEquals("https://m.lvtu.example/student/prerogative", next(activity).getDataString());
	}

	@Test
	public void recommendedAppsListAndDownload() throws Exception {
		QunarRecommendActivity activity = start(QunarRecommendActivity.class, new Intent());

		LinearLayout apps = activity.findViewById(R.id.atom_pub_llAppList);
		// Three apps come back. The last row hides its divider line, and the other rows are not
		// checked.
		assertEquals(3, apps.getChildCount());
		assertEquals("旅途酒店", text(apps.getChildAt(0), R.id.atom_pub_txAppName));
		assertEquals("特价酒店，随订随住", text(apps.getChildAt(0), R.id.atom_pub_txAppDesc));
		assertEquals(View.GONE, apps.getChildAt(2).findViewById(R.id.atom_pub_vLine).getVisibility());
		// The apps the server answers can be serialized.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(JSON.parseObject(UCServer.call("uc_app_recom", "{}", null),
				QunarRecommendResult.class));

		apps.getChildAt(0).performClick(); // asks first
		// Cancelling the confirmation must start nothing.
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertNull(next(activity));
		apps.getChildAt(0).performClick();
		// Only a confirmed tap starts the download intent for the first app.
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("https://app.lvtu.example/hotel.apk", next(activity).getDataString());
		apps.getChildAt(1).performClick(); // opens at once
		assertEquals("https://app.lvtu.example/guide", next(activity).getDataString());
	}

	@Test
	public void aboutUsVersionRowsAndLogo() {
		// Both switches are strings. Together they add the suffix to the version label checked
		// below.
		SwitchEnv.getInstance().switchMap.put("forTCL", "true");
		SwitchEnv.getInstance().switchMap.put("tclOsVersion", "5.0");
		AboutUsActivity a = start(AboutUsActivity.class, new Intent());

		// Read through the decor view, and cast to TextView by text().
		String version = text(a.getWindow().getDecorView(), R.id.atom_uc_tvVersion);
		assertEquals("版本号1.0 for TCL 5.0", version);
		a.findViewById(R.id.atom_uc_ilGuide).performClick();
		// Each click is checked right after it happens, because next() returns started intents in
		// order and would otherwise hand back an earlier one.
		Intent guide = next(a);
		assertEquals(HelpInfoActivity.class.getName(), guide.getComponent().getClassName());
		// The guide intent carries type 2, the same extra helpIntent() builds for the help tests.
		assertEquals(2, guide.getIntExtra("type", 0));
		a.findViewById(R.id.atom_uc_ilUpdate).performClick();
		assertEquals("lantalio://attemper/update", next(a).getDataString());
		a.findViewById(R.id.atom_uc_ilIntroduce).performClick();
		assertEquals(QunarIntroductionActivity.class.getName(), next(a).getComponent().getClassName());
		a.findViewById(R.id.atom_uc_ilWeibo).performClick();
		assertEquals("https://weibo.com/lvtu", next(a).getDataString());
		a.findViewById(R.id.atom_uc_ilTel).performClick();
		// Both phone rows show a dialog first, and only the positive button starts ACTION_DIAL
		// with a tel: URI.
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		Intent dial = next(a);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:5550100", dial.getDataString());
		a.findViewById(R.id.atom_uc_ilReportTel).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("tel:400-000-0000", next(a).getDataString());
		a.findViewById(R.id.atom_uc_ilApps).performClick();
		assertEquals(QunarRecommendActivity.class.getName(), next(a).getComponent().getClassName());
		a.findViewById(R.id.atom_uc_ilAgreement).performClick();
		String agreement = next(a).getDataString();
		// Only the start of the string is compared, because the page address is URL-encoded inside
		// the url parameter. The string itself is passed as the message so a failure shows the
		// real intent.
		assertTrue(agreement, agreement.startsWith("lantalio://hy?type=navibar-none&url=https%3A%2F%2Fpay.lvtu.example"));

		View logo = a.findViewById(R.id.atom_uc_qunarIcon);
		// Nine taps on the logo must not open the fragment. The tenth tap below must open it.
		for (int i = 0; i < 9; i++) {
			logo.performClick();
		}
		idle();
		assertNull(a.getSupportFragmentManager().findFragmentByTag("colorEggsCidUidFragment"));
		logo.performClick();
		idle();
		DialogFragment eggs = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("colorEggsCidUidFragment");
		// The fragment is found by its tag, and its arguments must carry the colorEggsCid value.
		assertEquals("C0000", eggs.getArguments().getString("colorEggsCid"));
		assertTrue(eggs.getDialog().isShowing());
	}

	@Test
	public void aboutUsClosedWebLinkHidesWebRows() {
		// Set before start(), so the screen is built while the switch is on.
		SwitchEnv.getInstance().closeWebLink = true;
		AboutUsActivity a = start(AboutUsActivity.class, new Intent());

		// Each web row and its divider view must be hidden.
		for (int id : new int[]{R.id.atom_uc_ilWeibo, R.id.atom_uc_ilApps, R.id.atom_uc_ilUpdate, R.id.atom_uc_dl_weibo,
				R.id.atom_uc_dl_apps, R.id.atom_uc_ilUpdate_dl}) {
			assertEquals(View.GONE, a.findViewById(id).getVisibility());
		}
		assertEquals(View.VISIBLE, a.findViewById(R.id.atom_uc_ilGuide).getVisibility());
		a.findViewById(R.id.atom_uc_ilApps).performClick();
		// Tapping the hidden apps row does nothing, because it has no click listener and starts no
		// screen.
		assertFalse(a.findViewById(R.id.atom_uc_ilApps).hasOnClickListeners());
		assertNull(next(a));
	}
}

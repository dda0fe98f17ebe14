/*
 * Launches the manifest's launcher activity in Robolectric, presses its debug buttons and follows
 * each intent through SchemeActivity, the activity the manifest resolves these URL intents to. For
 * each button it checks which fragment or activity the router starts and which request code and
 * param JSON the button sent. Results are delivered by hand, in order: the target's result goes to
 * the router, then the router's result goes to the home under the intent the home sent. The main
 * looper is drained after each step so posted work has run. setUp resets UCServer and logs out
 * UCUtils before every test, so each test starts signed out.
 */
package com.lantalio.atom.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.atom.uc.contral.SchemeActivity;
import com.lantalio.atom.uc.model.param.request.CommonAddressSelectRequest;
import com.lantalio.atom.uc.pay.frg.PayingButton;
import com.lantalio.core.basectx.activity.FragmentHostActivity;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.ucserver.UCServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The debug home (launcher), its buttons and their results, and the URL router between them and the screens. */
@RunWith(RobolectricTestRunner.class)
public class DebugHomeTest {

	private static final String URL = "http://mob.uc.app.example/";

	/**
	 * Runs before each test so no account or saved login from an earlier test reaches the next
	 * one.
	 */
	@Before
	public void setUp() {
		UCServer.reset();
		UCUtils.getInstance().logout();
	}

	/**
	 * Runs every task queued on the main looper, so work posted by a click or a result has
	 * finished before the next assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Takes the activity through setup (create, start, resume, visible) with the given intent,
	 * then drains the looper so work posted during startup has run.
	 */
	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	/**
	 * Gets the launch intent from the package manager, as a launcher would, and first checks that
	 * the manifest names MisleadingnessActivity. A manifest change therefore fails here rather
	 * than at some later click.
	 */
	private static MisleadingnessActivity home() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(MisleadingnessActivity.class.getName(), launch.getComponent().getClassName());
		return start(MisleadingnessActivity.class, launch);
	}

	/**
	 * Clicks the view, drains the looper and returns the next activity the screen started for a
	 * result, together with its request code.
	 */
	private static IntentForResult click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	/** The manifest's activity for a URL intent: the router. */
	private static SchemeActivity route(Intent url) {
		assertEquals(SchemeActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(url, 0).activityInfo.name);
		return start(SchemeActivity.class, new Intent(url));
	}

	/**
	 * Gives the simple class name of the fragment a FragmentHostActivity intent names. The greedy
	 * regex drops everything up to the last dot, so "a.b.CommonAddressSelectFragment" becomes
	 * "CommonAddressSelectFragment".
	 */
	private static String fragmentOf(Intent host) {
		return host.getStringExtra(FragmentHostActivity.EXTRA_FRAGMENT).replaceAll(".*\\.", "");
	}

	/** The router ends with its target's result; the caller receives it under its request code. */
	private static void relay(Activity caller, IntentForResult sent, SchemeActivity router, Intent target, Bundle result) {
		// The target answers the router with RESULT_OK and the bundle, and the router must finish
		// in response. Whatever code and intent the router set are then delivered to the caller
		// against the intent it sent, which is how the caller matches its request code.
		shadowOf(router).receiveResult(target, Activity.RESULT_OK, new Intent().putExtras(result));
		assertTrue(router.isFinishing());
		shadowOf(caller).receiveResult(sent.intent, shadowOf(router).getResultCode(), shadowOf(router).getResultIntent());
		idle();
	}

	/**
	 * A null json still stores the key with a null value; the address section uses this for the
	 * case where nothing comes back.
	 */
	private static Bundle extra(String key, String json) {
		Bundle b = new Bundle();
		b.putString(key, json);
		return b;
	}

	/**
	 * Buttons send their request object as JSON in the URL's param query value; this parses it so
	 * fields can be asserted.
	 */
	private static JSONObject param(IntentForResult sent) {
		return JSON.parseObject(sent.intent.getData().getQueryParameter("param"));
	}

	@Test
	public void launcherOpensWithItsButtonsAndThePayingButtonShowsPaying() {
		// The home must show exactly 15 visible children in the container of the uc button. The
		// paying button must switch to its paying text and disable itself as soon as it is
		// clicked, without the looper being drained.
		MisleadingnessActivity home = home();
		ViewGroup buttons = (ViewGroup) home.findViewById(R.id.atom_pub_debug_uc).getParent();
		// The count is taken on the parent of the uc button, so adding or removing a view in that
		// container changes it.
		assertEquals(15, buttons.getChildCount());
		for (int i = 0; i < buttons.getChildCount(); i++) {
			assertTrue(buttons.getChildAt(i).isShown());
		}
		PayingButton pay = home.findViewById(R.id.atom_uc_pay_PayingButton);
		assertEquals("支付", pay.getText().toString());
		pay.performClick();
		assertEquals("支付中...", pay.getText().toString());
		assertFalse(pay.isEnabled());
	}

	@Test
	public void buttonsOpenTheirFlowsAndHandleResults() {
		MisleadingnessActivity home = home();

		// the uc button: the router's index is the module's home
		home.findViewById(R.id.atom_pub_debug_uc).performClick();
		// The uc button uses a plain start rather than start-for-result, so its intent is read
		// from the plain started list; the router's index action then starts
		// MisleadingnessActivity.
		SchemeActivity router = route(shadowOf(home).getNextStartedActivity());
		assertEquals(MisleadingnessActivity.class.getName(), shadowOf(router).getNextStartedActivity().getComponent().getClassName());

		// select address (6): the picker gets the address and the inter-phone flag; the returned name is shown
		IntentForResult sent = click(home, R.id.atom_pub_debug_uc_addr);
		router = route(sent.intent);
		Intent target = shadowOf(router).getNextStartedActivity();
		assertEquals("CommonAddressSelectFragment", fragmentOf(target));
		// The picker's request reaches it inside the FragmentHostActivity args bundle under
		// uc_key_request, and the home has already filled in a selected address whose name is
		// checked here.
		assertEquals("张三", ((CommonAddressSelectRequest) target.getBundleExtra(FragmentHostActivity.EXTRA_ARGS)
				.getSerializable("uc_key_request")).selectedAddress.name);
		relay(home, sent, router, target, extra("CommonAddressListResult_Address", "{\"name\":\"李四\"}"));
		assertEquals("李四", ShadowToast.getTextOfLatestToast());
		sent = click(home, R.id.atom_pub_debug_uc_addr);
		router = route(sent.intent);
		// A null address JSON is the empty case: the home must then show its nothing-returned
		// toast rather than a name.
		relay(home, sent, router, shadowOf(router).getNextStartedActivity(), extra("CommonAddressListResult_Address", null));
		assertEquals("什么都没返回~~", ShadowToast.getTextOfLatestToast());

		// select invoice (0): shown, and sent again with the next request
		sent = click(home, R.id.atom_pub_debug_uc_invoice);
		router = route(sent.intent);
		target = shadowOf(router).getNextStartedActivity();
		assertEquals("UCInvoiceListOrSelectFragment", fragmentOf(target));
		relay(home, sent, router, target, extra("selectedInvoice", "{\"invoiceTitle\":\"示例公司\",\"rid\":\"r1\"}"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("示例公司"));
		// The invoice returned by the previous relay must appear again in the next request's
		// param, so the home keeps the last pick between clicks.
		sent = click(home, R.id.atom_pub_debug_uc_invoice);
		assertEquals("示例公司", param(sent).getString("invoiceTitle"));

		// select traveller (1): the check boxes give isNeedInterPhone and filter; the pick goes out again
		((CheckBox) home.findViewById(R.id.atom_pub_debug_contact_isInter)).setChecked(true);
		((CheckBox) home.findViewById(R.id.atom_pub_debug_contact_filter)).setChecked(true);
		// With both boxes checked, the param carries isNeedInterPhone true and filter "mobile".
		// Once filter is unchecked later, the key is absent, so getString gives null.
		sent = click(home, R.id.atom_pub_debug_uc_travel);
		JSONObject arg = param(sent);
		assertTrue(arg.getBooleanValue("isNeedInterPhone"));
		assertEquals("mobile", arg.getString("filter"));
		router = route(sent.intent);
		target = shadowOf(router).getNextStartedActivity();
		assertEquals("UCTravelListFragment", fragmentOf(target));
		relay(home, sent, router, target, extra("selectedTraveler", "{\"name\":\"王五\"}"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("王五"));
		((CheckBox) home.findViewById(R.id.atom_pub_debug_contact_filter)).setChecked(false);
		// The traveller picked in the previous relay is sent back as the traveler object in this
		// new request.
		arg = param(click(home, R.id.atom_pub_debug_uc_travel));
		assertNull(arg.getString("filter"));
		assertEquals("王五", arg.getJSONObject("traveler").getString("name"));

		// device check (8): the password node over the home; any answer is a success
		sent = click(home, R.id.atom_uc_debug_device_manage);
		// The device check opens the password node directly, without the router. An empty
		// RESULT_OK is fed straight back to the home, and that alone must produce the success
		// toast.
		assertEquals("PasswordInputNode", fragmentOf(sent.intent));
		shadowOf(home).receiveResult(sent.intent, Activity.RESULT_OK, new Intent());
		assertEquals("校验成功", ShadowToast.getTextOfLatestToast());

		// password login node (7), fast login (2), pay password (1111), component 3
		sent = click(home, R.id.atom_uc_debug_login);
		// Each of these buttons is checked by request code and target: 7 for the password login
		// node, 2 for the fastlogin URL under the base URL, and 1111 for the pay password
		// fragment.
		assertEquals(7, sent.requestCode);
		assertEquals("PasswordInputNode", fragmentOf(sent.intent));
		sent = click(home, R.id.atom_uc_btn_login);
		assertEquals(2, sent.requestCode);
		assertEquals(Uri.parse(URL + "fastlogin"), sent.intent.getData());
		sent = click(home, R.id.atom_pub_debug_travel);
		assertEquals(1111, sent.requestCode);
		assertEquals("NoLoadingPwdInputFragment", fragmentOf(sent.intent));
		// Component 3 starts its fragment without asking for a result, so its intent is read from
		// the plain started list.
		home.findViewById(R.id.atom_uc_debug_pwd_component3).performClick();
		assertEquals("UCSelectAddrFragment", fragmentOf(shadowOf(home).getNextStartedActivity()));
	}

	@Test
	public void urlActionReachesItsScreenAndItsResultComesBackToTheCaller() {
		// Unlike the relays above, this runs the real target screen: the add/edit address fragment
		// in its FragmentHostActivity. Save is pressed with no field typed, and the screen's own
		// result is passed up through the router to the home, whose toast must show the saved
		// name.
		MisleadingnessActivity home = home();
		IntentForResult sent = click(home, R.id.atom_pub_debug_uc_addr_edit_add);
		SchemeActivity router = route(sent.intent);
		Intent target = shadowOf(router).getNextStartedActivity();
		assertEquals("AddOrEditCommonAddressFragment", fragmentOf(target));
		FragmentHostActivity screen = start(FragmentHostActivity.class, new Intent(target));
		Button save = screen.findViewById(R.id.atom_uc_recepit_addr_save_btn);
		// Save must be enabled before anything is typed, so the request must already fill in the
		// fields the screen needs.
		assertTrue(save.isEnabled());
		save.performClick();
		idle();
		assertTrue(screen.isFinishing());
		shadowOf(router).receiveResult(target, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertTrue(router.isFinishing());
		shadowOf(home).receiveResult(sent.intent, shadowOf(router).getResultCode(), shadowOf(router).getResultIntent());
		assertEquals("张三", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void everyActionReachesADeclaredScreenAndAnUnmatchedOneClosesTheRouter() {
		// Every listed action, including the empty one, must make the router start an intent the
		// package manager can resolve. The router must also stay open so it can relay that
		// screen's result.
		String[] actions = { "", "index", "selectContact", "travel", "selectInvoice", "addInvoice", "editInvoice", "selectAddr",
				"addAddr", "register", "fastlogin", "address", "contact", "login", "city", "addphone", "verify",
				"countryPreNum", "userinfo", "inputspwd", "findpwd", "confirm" };
		for (String action : actions) {
			SchemeActivity router = route(new Intent(Intent.ACTION_VIEW, Uri.parse(URL + action)));
			Intent target = shadowOf(router).getNextStartedActivity();
			assertNotNull(action, target);
			assertNotNull(action, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(target, 0));
			assertFalse(action, router.isFinishing());
		}
		// A second scheme with the collect host is routed as well, to CollectActivity.
		SchemeActivity collect = route(new Intent(Intent.ACTION_VIEW, Uri.parse("qunaraphone://collect/index")));
		assertEquals("com.lantalio.atom.uc.act.CollectActivity", shadowOf(collect).getNextStartedActivity().getComponent().getClassName());

		// An unknown action starts nothing. The router finishes at once with RESULT_CANCELED and
		// no data, so the caller sees a plain cancel.
		SchemeActivity router = route(new Intent(Intent.ACTION_VIEW, Uri.parse(URL + "nosuch?param={}")));
		assertNull(shadowOf(router).getNextStartedActivity());
		assertTrue(router.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(router).getResultCode());
		assertNull(shadowOf(router).getResultIntent());
	}
}

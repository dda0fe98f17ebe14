package com.lantalio.atom.uc.reciept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.common.view.LogisticListView;
import com.lantalio.atom.uc.contral.SchemeActivity;
import com.lantalio.atom.uc.login.UCFastLoginActivity;
import com.lantalio.patch.model.response.uc.UserResult;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.ucserver.Accounts;
import com.lantalio.ucserver.ReceiptServices;
import com.lantalio.ucserver.UCServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Receipts: list, detail, confirm and logistics against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {

	private Accounts.Account user;

	/**
	 * Unlike MessageCenterTest, each test here starts logged in; expiredLoginAsksToLogInAgain ends
	 * the session on the server side afterwards.
	 */
	@Before
	public void login() {
		UCServer.reset();
		UCUtils.getInstance().logout();
		user = Accounts.create("86", "13800000000");
		// The login reply goes through its JSON text into UserResult, the type saveCookie takes.
		UCUtils.getInstance().saveCookie(JSON.parseObject(Accounts.login(user, new JSONObject()).toJSONString(), UserResult.class));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The back office puts the sent flight receipt F1 (tracking steps as JSON or null); more: "key", value of its detail. */
	private void receipt(String steps, Object... more) {
		// Default detail shown by detailShowsSentReceiptAndSubscribedLogistics; receiptStatus 1 is
		// the sent state.
		JSONObject detail = JSON.parseObject("{receiptStatus:1,linkman:'L',contactTel:'T',consignee:'C',"
				+ "sendType:'S',sendAdress:'A',receiptDetail:'D',expressName:'顺丰速运',trackingNo:'SF100',"
				+ "askTel:'95000'}");
		// more must come as key/value pairs; a key already set is replaced, e.g. ("expressName",
		// "X") swaps the courier, while ("subscribe", true) adds a key.
		for (int i = 0; i < more.length; i += 2) {
			detail.put((String) more[i], more[i + 1]);
		}
		JSONObject r = JSON.parseObject("{line:1,depCity:'PEK',arrCity:'SHA',flightType:'T',orderNo:'F1',otaType:'o',domain:'d'}");
		r.put("detail", detail);
		r.put("steps", JSON.parseArray(steps));
		// Putting F1 again before a retry (logisticsByQueryButtonAndRetry) is expected to make the
		// new steps the ones served.
		ReceiptServices.put(user, r);
	}

	private static ReceiptDetailActivity detail() {
		// These extras match what the router passes in listRowOpensDetailThroughRouter.
		Intent intent = new Intent().putExtra("orderNo", "F1").putExtra("line", 1).putExtra("from", 2);
		ReceiptDetailActivity d = Robolectric.buildActivity(ReceiptDetailActivity.class, intent).setup().get();
		idle();
		return d;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static boolean shown(Activity a, int id) {
		View v = a.findViewById(id);
		// isShown needs the view and every ancestor visible; a null check covers ids absent from
		// the layout.
		return v != null && v.isShown();
	}

	/**
	 * Collects ReceiptItemView rows depth-first in layout order, so list order can be checked
	 * without knowing the list's type.
	 */
	private static void rows(View v, List<ReceiptItemView> out) {
		if (v instanceof ReceiptItemView) {
			out.add((ReceiptItemView) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				rows(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	@Test
	public void listRowOpensDetailThroughRouter() {
		receipt(null);
		// One receipt per line, 1 flight, 2 car, 3 hotel; each row fills its fields by line: route
		// "dep-arr", carTypeName, or the hotel city in parentheses in the type view.
		ReceiptServices.put(user, JSON.parseObject("{line:2,orderNo:'C1',carTypeName:'car'}"));
		ReceiptServices.put(user, JSON.parseObject("{line:3,orderNo:'H1',hotelCity:'HGH'}"));
		ReceiptListActivity list = Robolectric.buildActivity(ReceiptListActivity.class).setup().get();
		idle();
		List<ReceiptItemView> rows = new ArrayList<ReceiptItemView>();
		rows(list.getWindow().getDecorView(), rows);
		assertEquals(3, rows.size());
		assertEquals("PEK-SHA", text(rows.get(0), R.id.atom_uc_receipt_name));
		assertEquals("car", text(rows.get(1), R.id.atom_uc_receipt_name));
		assertEquals("(HGH)", text(rows.get(2), R.id.atom_uc_receipt_type));

		// A row click goes through the SchemeActivity router with request code 1, and the router
		// starts the detail with the receipt's orderNo, line, otaType and domain plus from = 2.
		rows.get(0).performClick();
		ShadowActivity.IntentForResult toRouter = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(1, toRouter.requestCode);
		SchemeActivity router = Robolectric.buildActivity(SchemeActivity.class, new Intent(toRouter.intent)).setup().get();
		Intent toDetail = shadowOf(router).getNextStartedActivity();
		assertEquals(ReceiptDetailActivity.class.getName(), toDetail.getComponent().getClassName());
		assertEquals("F1 1 2 o d", toDetail.getStringExtra("orderNo") + " " + toDetail.getIntExtra("line", 0) + " "
				+ toDetail.getIntExtra("from", 0) + " " + toDetail.getStringExtra("otaType") + " " + toDetail.getStringExtra("domain"));
	}

	@Test
	public void detailShowsSentReceiptAndSubscribedLogistics() {
		// Steps are given newest first and shown in that order; subscribe true shows them on open
		// without a query.
		receipt("[{context:'done',time:'2'},{context:'sent',time:'1'}]", "subscribe", true);
		ReceiptDetailActivity d = detail();
		View sent = d.findViewById(R.id.atom_uc_receipt_send);
		StringBuilder seen = new StringBuilder();
		for (int id : new int[] {R.id.atom_uc_recepit_status, R.id.atom_uc_recepit_name, R.id.atom_uc_recepit_type,
				R.id.atom_uc_recepit_header, R.id.atom_uc_recepit_manner, R.id.atom_uc_recepit_address,
				R.id.atom_uc_recepit_phone, R.id.atom_uc_atom_uc_express_name, R.id.atom_uc_express_num}) {
			seen.append(text(sent, id)).append('|');
		}
		// Status text, then linkman, receiptDetail, consignee, sendType, sendAdress, contactTel,
		// expressName and trackingNo, one view each.
		assertEquals("发票已寄送|L|D|C|S|A|T|顺丰速运|SF100|", seen.toString());
		LogisticListView steps = d.findViewById(R.id.atom_uc_logistic_list);
		assertTrue(steps.isShown());
		assertEquals(2, steps.getChildCount());
		assertEquals("done", ((TextView) ((ViewGroup) steps.getChildAt(0)).getChildAt(0)).getText().toString());
	}

	@Test
	public void confirmReceiptReloadsDetail() {
		// showCheck shows the confirm button; confirming reloads the detail, whose reply no longer
		// shows it.
		receipt(null, "showCheck", true);
		ReceiptDetailActivity d = detail();
		assertTrue(shown(d, R.id.atom_uc_receipt_accepted));
		d.findViewById(R.id.atom_uc_receipt_accepted).performClick();
		idle();
		assertTrue(!shown(d, R.id.atom_uc_receipt_accepted));
	}

	@Test
	public void logisticsByQueryButtonAndRetry() {
		receipt(null);
		ReceiptDetailActivity d = detail();
		// With no steps and no subscription, logistics are fetched only by the query button; this
		// first query finds none.
		d.findViewById(R.id.query_button).performClick();
		idle();
		assertTrue(shown(d, R.id.atom_uc_query_failed));
		assertEquals("暂未查到物流信息，请稍后重试", text(d.getWindow().getDecorView(), R.id.atom_uc_query_failed_text));
		// On this failure only the retry button is offered, not the call button.
		assertTrue(!shown(d, R.id.atom_uc_call_business_failed));
		receipt("[{context:'sent',time:'1'}]");
		d.findViewById(R.id.atom_uc_request_again_btn).performClick();
		idle();
		assertTrue(shown(d, R.id.atom_uc_logistic_list) && !shown(d, R.id.atom_uc_query_failed));
		assertEquals(1, ((ViewGroup) d.findViewById(R.id.atom_uc_logistic_list)).getChildCount());
	}

	@Test
	public void logisticsFailureOffersCall() {
		// Subscribed but with courier "X", the failure shows on open with the call button and
		// without a retry.
		receipt(null, "subscribe", true, "expressName", "X");
		ReceiptDetailActivity d = detail();
		assertTrue(shown(d, R.id.atom_uc_query_failed));
		assertTrue(!shown(d, R.id.atom_uc_request_again_btn));
		d.findViewById(R.id.atom_uc_call_business_failed).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog text takes its number from askTel, and the positive button dials it with
		// ACTION_DIAL.
		assertEquals("拨打电话95000", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent dial = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:95000", dial.getDataString());
	}

	@Test
	public void expiredLoginAsksToLogInAgain() {
		receipt(null);
		// Ending the session on the server makes the detail load reply as expired; the client then
		// clears its own login, so userValidate is false.
		Accounts.logout(user);
		ReceiptDetailActivity d = detail();
		assertTrue(!UCUtils.getInstance().userValidate());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("登录已失效，请重新登录", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		ShadowActivity.IntentForResult toLogin = shadowOf(d).getNextStartedActivityForResult();
		assertEquals(UCFastLoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
		assertEquals(1, toLogin.requestCode);
		// Cancelling the login leaves no session to reload with, so the detail finishes.
		shadowOf(d).receiveResult(toLogin.intent, Activity.RESULT_CANCELED, null);
		assertTrue(d.isFinishing());
	}
}

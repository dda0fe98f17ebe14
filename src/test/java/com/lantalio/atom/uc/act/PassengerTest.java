/*
 * Exercises the frequent-passenger list, add and modify screens. @Before logs in a fresh account
 * and saves its cookie on the device. seed() then creates passengers straight through
 * UCServer.call with that cookie, so the list already has rows when it opens. A child screen is
 * built from the intent the list started (next()). backTo() checks that the child finished with
 * RESULT_OK and hands its result to the list, as the system does after startActivityForResult.
 * Rows are read by building them from the list adapter as UCPassengerListItem views.
 */
package com.lantalio.atom.uc.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.common.view.UCPassengerListItem;
import com.lantalio.framework.view.stateview.NetworkFailedContainer;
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

/** Frequent passengers: list, add, edit and delete against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PassengerTest {

	/**
	 * An 18-digit ID number that the add screen accepts. Digits 7 to 14, 19900307, are the birth
	 * date the row shows as 1990-03-07. Changing the last digit to 9 makes it fail the check.
	 */
	private static final String ID_1990 = "110101199003077758";

	@Before
	public void login() {
		UCServer.reset();
		UCUtils.getInstance().logout();
		// Account on prefix "86". The login answer becomes the device cookie that every later
		// request sends.
		Accounts.Account a = Accounts.create("86", "13800000000");
		UCUtils.getInstance().saveCookie(JSON.parseObject(Accounts.login(a, new JSONObject()).toJSONString(), UserResult.class));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Adds a passenger on the server, as an earlier visit of the add screen would have. */
	private static void seed(String name, String cardNo) {
		// The JSON is built by joining strings, so name and cardNo must not contain quotes or
		// backslashes.
		UCServer.call("uc_add_passenger", "{\"pname\":\"" + name + "\",\"pCardType\":\"NI\",\"pCardNo\":\"" + cardNo + "\"}",
				UCUtils.getInstance().getQcookie());
	}

	private static UCPassengerListActivity openList() {
		UCPassengerListActivity list = Robolectric.buildActivity(UCPassengerListActivity.class).setup().get();
		idle();
		return list;
	}

	private static UCPassengerListItem row(Activity list, int i) {
		ListView lv = list.findViewById(android.R.id.list);
		// Builds a fresh row view each call, with no view to reuse, and reads it as
		// UCPassengerListItem.
		return (UCPassengerListItem) lv.getAdapter().getView(i, null, lv);
	}

	/** Starts the screen list opened last, as the system would. */
	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails if the list started some other screen.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void backTo(Activity list, Activity child, int requestCode) {
		// The child must have finished with RESULT_OK before its result is handed back.
		assertTrue(child.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
		// The request code tells the two children apart: the add screen uses 1 and the modify
		// screen uses 2.
		org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		// Delivers the child's result intent to the list as if the child had returned.
		shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(child).getResultIntent());
	}

	@Test
	public void listShowsRowsAfterRetry() {
		seed("张三", ID_1990);
		UCServer.offline = true;
		UCPassengerListActivity list = openList();
		assertEquals(View.VISIBLE, list.findViewById(R.id.atom_uc_ll_network_failed).getVisibility());
		UCServer.offline = false;
		((NetworkFailedContainer) list.findViewById(R.id.atom_uc_ll_network_failed)).getBtnNetworkFailed().performClick();
		idle();
		assertEquals(View.VISIBLE, list.findViewById(R.id.atom_pub_atom_pub_passangerlistmain_lay).getVisibility());
		UCPassengerListItem row = row(list, 0);
		assertEquals("张三", row.nameView.getText().toString());
		// The masked number keeps the first four and last four digits and shows ten stars in
		// between. Birth date and gender come from the number itself.
		assertEquals("身份证:1101**********7758\n生日:1990-03-07\n性别:男", row.infoView.getText().toString());
	}

	@Test
	public void addPassengerReplacesList() {
		UCPassengerListActivity list = openList();
		// With no passengers, the empty view shows its text.
		assertEquals("暂无常用乘客", ((TextView) list.findViewById(android.R.id.empty)).getText().toString());
		list.findViewById(R.id.atom_pub_btn_add_passenger).performClick();
		UCAddPassengerActivity add = next(list, UCAddPassengerActivity.class);
		add.passengerNameInput.setText("王五");
		add.credentialsNumInput.setText(ID_1990);
		add.findViewById(R.id.atom_pub_btn_add_passenger).performClick();
		idle();
		// The list must show the new passenger straight away, with no second load.
		backTo(list, add, 1);
		assertEquals("王五", row(list, 0).nameView.getText().toString());
	}

	@Test
	public void addChecksNameIdCardAndChildAge() {
		UCAddPassengerActivity add = Robolectric.buildActivity(UCAddPassengerActivity.class).setup().get();
		View submit = add.findViewById(R.id.atom_pub_btn_add_passenger);
		// A name of only spaces is refused like an empty one, and the error sits on the name
		// field.
		add.passengerNameInput.setText("  ");
		add.credentialsNumInput.setText(ID_1990);
		submit.performClick();
		assertEquals("请输入乘客姓名", add.passengerNameInput.getError().toString());
		add.passengerNameInput.setText("王五");
		// The same number with a wrong last check digit.
		add.credentialsNumInput.setText("110101199003077759");
		submit.performClick();
		assertEquals("身份证信息错误", add.credentialsNumInput.getError().toString());
		// A child whose ID card says 1990.
		add.findViewById(R.id.atom_pub_ll_passenger_type).performClick();
		// Item 1 of the passenger-type dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		add.credentialsNumInput.setText(ID_1990);
		submit.performClick();
		idle();
		// A 1990 birth date is too old for the chosen type, so a dialog shows and the screen stays
		// open.
		assertEquals(add.getString(R.string.atom_uc_passenger_is_not_suit_child_birth),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(!add.isFinishing());
	}

	@Test
	public void editPassengerUpdatesRow() {
		seed("张三", ID_1990);
		UCPassengerListActivity list = openList();
		ListView lv = list.findViewById(android.R.id.list);
		// Tapping row 0 opens the modify screen with the card number filled in.
		lv.performItemClick(row(list, 0), 0, 0);
		UCModifyPassengerActivity edit = next(list, UCModifyPassengerActivity.class);
		assertEquals(ID_1990, edit.certNumberText.getText().toString());
		edit.nameInput.setText("张三丰");
		edit.findViewById(R.id.atom_pub_btn_add_passenger).performClick();
		idle();
		backTo(list, edit, 2);
		// Editing replaces the row instead of adding one, so the count stays 1.
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("张三丰", row(list, 0).nameView.getText().toString());
	}

	@Test
	public void deletePassengerEmptiesList() {
		seed("张三", ID_1990);
		UCPassengerListActivity list = openList();
		ListView lv = list.findViewById(android.R.id.list);
		// The long-click is fired through the listener directly.
		lv.getOnItemLongClickListener().onItemLongClick(lv, row(list, 0), 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要删除乘机人张三?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// After the confirmed delete the adapter is empty and the empty view shows.
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals(View.VISIBLE, list.findViewById(android.R.id.empty).getVisibility());
	}
}

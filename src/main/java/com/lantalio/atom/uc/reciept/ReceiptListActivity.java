/*
 * Builds its views in code: a state text above a vertical row container, both inside a ScrollView.
 * loadList shows the loading text and requests RECEIPT_LIST. The answer either fills rows and
 * hides the state text, or leaves the state text showing the empty text, the server message or the
 * network error. Returning from a detail runs loadList again.
 */
package com.lantalio.atom.uc.reciept;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.common.CommonFlipActivity;
import com.lantalio.atom.uc.model.req.ReceiptListParam;
import com.lantalio.atom.uc.model.res.ReceiptListResult;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;

import java.util.ArrayList;

/**
 * 我的发票: the user's receipts (flight, car, hotel), one row each; a row opens its detail (request
 * code 1), and the list is reloaded when the detail closes.
 */
public class ReceiptListActivity extends CommonFlipActivity {

	private LinearLayout listLayout;
	/** Loading, empty and failure text. */
	private TextView stateText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 20 dp in pixels; at density 2 this gives 40 px of padding.
		int padding = (int) (20 * getResources().getDisplayMetrics().density);
		stateText = new TextView(this);
		stateText.setGravity(Gravity.CENTER);
		stateText.setPadding(padding, padding, padding, padding);
		listLayout = new LinearLayout(this);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(stateText);
		content.addView(listLayout);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(content);
		setContentView(scrollView);
		setTitleBar("我的发票", true);
		loadList();
	}

	private void loadList() {
		// Makes the state text visible again, since a previous successful load hid it.
		stateText.setText("正在加载...");
		stateText.setVisibility(View.VISIBLE);
		ReceiptListParam param = new ReceiptListParam();
		param.uuid = UCUtils.getInstance().getUuid();
		param.uname = UCUtils.getInstance().getUsername();
		// The answer arrives in onMsgSearchComplete or onNetError through taskCallback.
		Request.startRequest(taskCallback, param, UCServiceMap.RECEIPT_LIST, RequestFeature.CANCELABLE);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		// Answers to other requests are left to the superclass.
		if (param.key != UCServiceMap.RECEIPT_LIST) {
			return;
		}
		ReceiptListResult result = (ReceiptListResult) param.result;
		// Old rows are removed before the status is checked, so a failed reload shows no stale
		// rows.
		listLayout.removeAllViews();
		if (result.bstatus.code == 0) {
			ArrayList<ReceiptListResult.BaseReceiptData> receipts = result.data.parseReceiptList();
			// A null or empty list keeps the state text, using the server's emptyText when
			// present.
			if (receipts == null || receipts.isEmpty()) {
				stateText.setText(TextUtils.isEmpty(result.data.emptyText) ? "暂无发票" : result.data.emptyText);
				return;
			}
			stateText.setVisibility(View.GONE);
			for (int i = 0; i < receipts.size(); i++) {
				ReceiptItemView itemView = new ReceiptItemView(this);
				itemView.setData(receipts.get(i));
				// Only the last index gets true; with 3 receipts, rows 0 and 1 get false and row 2
				// gets true.
				itemView.setDivideVisible(i == receipts.size() - 1);
				listLayout.addView(itemView);
			}
		} else {
			stateText.setText(result.bstatus.des);
		}
	}

	@Override
	public void onNetError(NetworkParam param) {
		super.onNetError(param);
		// Rows from an earlier load stay, with the error text shown above them.
		stateText.setText("网络连接失败");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1: back from a receipt's detail.
		if (requestCode == 1) {
			// Reloads whatever the detail's result code was.
			loadList();
		}
	}
}

package com.lantalio.atom.uc.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.lantalio.atom.uc.common.CommonFlipActivity;

/**
 * 我的收藏: the user's saved items. Nothing is saved on this side, so it shows the empty state.
 */
public class CollectActivity extends CommonFlipActivity {

	public static void start(Activity activity) {
		activity.startActivityForResult(new Intent(activity, CollectActivity.class), 777);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView emptyView = new TextView(this);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setText("暂无收藏");
		setContentView(emptyView);
		setTitleBar("我的收藏", true);
	}
}

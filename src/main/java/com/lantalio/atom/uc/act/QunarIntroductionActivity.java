/*
 * Builds the screen in code, with no layout resource. A text view holding a fixed description is
 * wrapped in a scroll view, so text longer than the screen can scroll, and the title bar gets a
 * back button.
 */
package com.lantalio.atom.uc.act;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantalio.atom.uc.common.CommonFlipActivity;

/**
 * 公司简介: the company introduction opened from the about page.
 */
public class QunarIntroductionActivity extends CommonFlipActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Converts 16 dp to pixels through the display density. For example, density 2.0 gives 32
		// px and density 1.5 gives 24 px; the cast drops any fraction.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		TextView textView = new TextView(this);
		textView.setPadding(padding, padding, padding, padding);
		textView.setText("旅途网是一个旅行服务平台，为旅行者提供机票、酒店、火车票、汽车票等产品的搜索、比价与预订服务，"
				+ "帮助用户更便捷地规划和安排每一次出行。");
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(textView);
		setContentView(scrollView);
		setTitleBar("公司简介", true);
	}
}

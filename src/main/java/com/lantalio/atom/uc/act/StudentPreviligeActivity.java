/*
 * Student-privilege page that shows which offer the user holds and opens the matching offer page
 * on tap. A CheckStudentResult passed in the bundle drives the first display. A UC_CHECK_STUDENT
 * request, sent on create and on each resume, then replaces checkStudentResult through
 * onMsgSearchComplete. Both click handlers read that field. A successful reply can start a
 * countdown timer, which is cancelled before each new successful reply is shown and when the page
 * is destroyed.
 */
package com.lantalio.atom.uc.act;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.common.CommonFlipActivity;
import com.lantalio.atom.uc.model.res.CheckStudentResult;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.tools.log.QLog;

/**
 * 学生优惠
 *
 */
public class StudentPreviligeActivity extends CommonFlipActivity {

    /**
     * Starts as the bundle copy and is overwritten by every UC_CHECK_STUDENT reply, even a null or
     * failed one.
     */
    private CheckStudentResult checkStudentResult;

    @From(R.id.tv_open1)
    private TextView openStudentTipView;
    @From(R.id.tv_open2)
    private TextView openLoverTipView;
    @From(R.id.tv_desc)
    private TextView descView;
    @From(R.id.tv_countdown)
    TextView countdownView;
    @From(R.id.ll_student)
    private View studentLayout;
    @From(R.id.ll_lover)
    private View loverLayout;

    /**
     * Only one timer exists at a time: any old one is cancelled and nulled before a new one is
     * made.
     */
    CountDownTimer countdownTimer;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.atom_uc_student_previlige);

        setTitleBar("学生特权", true, new TitleBarItem[0]);

        // onResume sends the same request and also runs after onCreate, so replies can arrive more
        // than once. Each successful reply resets the views, so the last one decides what is
        // shown.
        Request.startRequest(taskCallback, null, UCServiceMap.UC_CHECK_STUDENT, new RequestFeature[0]);

        checkStudentResult = (CheckStudentResult) myBundle.get("checkStudentResult");

        // bstatus is not checked here, and codes other than 0, 2 and 3 leave the layout's default
        // visibility.
        if (checkStudentResult != null && checkStudentResult.data != null) {
            if (checkStudentResult.data.studentCode == 0) {
                openStudentTipView.setVisibility(View.GONE);
                openLoverTipView.setVisibility(View.GONE);
            } else if (checkStudentResult.data.studentCode == 2) {//恋人特权
                openStudentTipView.setVisibility(View.GONE);
                openLoverTipView.setVisibility(View.VISIBLE);
            } else if (checkStudentResult.data.studentCode == 3) {//学生特权
                openStudentTipView.setVisibility(View.VISIBLE);
                openLoverTipView.setVisibility(View.GONE);
            }
        }

        studentLayout.setOnClickListener(new QOnClickListener(this));
        loverLayout.setOnClickListener(new QOnClickListener(this));
    }

    @Override
    public void onClick(View v) {
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        super.onClick(v);

        // Reached when no result has been set, or when a null reply has overwritten the field.
        if (checkStudentResult == null) {
            showToast("网络错误");
            return;
        }

        if (v == studentLayout) {
            // A URL opens only when bstatus.code is 0, data exists and that URL is non-empty.
            // Otherwise bstatus.des is toasted, so bstatus must be non-null here.
            if (checkStudentResult.bstatus.code == 0 && checkStudentResult.data != null && !TextUtils.isEmpty(checkStudentResult.data.prerogativeTouchURL)) {
                qOpenWebView(checkStudentResult.data.prerogativeTouchURL);
            } else {
                showToast(checkStudentResult.bstatus.des);
            }
        } else if (v == loverLayout) {
            if (checkStudentResult.bstatus.code == 0 && checkStudentResult.data != null && !TextUtils.isEmpty(checkStudentResult.data.loverTouchURL)) {
                qOpenWebView(checkStudentResult.data.loverTouchURL);
            } else {
                showToast(checkStudentResult.bstatus.des);
            }
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        if (param.key == UCServiceMap.UC_CHECK_STUDENT) {
            checkStudentResult = (CheckStudentResult) param.result;
            // A failed reply returns before the reset below, so the views and any running timer
            // keep their previous state while checkStudentResult already holds the failed reply.
            if (checkStudentResult == null || checkStudentResult.bstatus.code != 0 || checkStudentResult.data == null) {
                return;
            } else {
                openStudentTipView.setVisibility(View.GONE);
                openLoverTipView.setVisibility(View.GONE);
                descView.setVisibility(View.GONE);
                countdownView.setVisibility(View.GONE);
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                if (checkStudentResult.data.studentCode == 2) {
                    openLoverTipView.setVisibility(View.VISIBLE);
                } else if (checkStudentResult.data.studentCode == 3) {
                    openStudentTipView.setVisibility(View.VISIBLE);
                } else if (checkStudentResult.data.studentCode == 1 && !TextUtils.isEmpty(checkStudentResult.data.countdownMS)) {
                    // An unparsable countdownMS leaves -1, and zero or negative values show
                    // nothing. For example, "5000" shows 00:00:05 and starts a timer.
                    long countDown = -1;
                    try {
                        countDown = Long.parseLong(checkStudentResult.data.countdownMS);
                    } catch (NumberFormatException e) {
                        QLog.e("StudentPreviligeActivity", "check student parse error--" + e.toString());
                    }
                    if (countDown > 0) {
                        descView.setVisibility(View.VISIBLE);
                        countdownView.setVisibility(View.VISIBLE);
                        countdownView.setText(formatCountdown(countDown));
                        // The timer was nulled above, so this branch always builds a new one for
                        // this countdown.
                        if (countdownTimer == null) {
                            countdownTimer = new StudentCountDownTimer(this, countDown);
                        }
                        countdownTimer.start();
                    }
                }
            }
        }
    }

    /**
     * 格式化倒计时
     */
    static String formatCountdown(long millis) {
        // Negative input prints 00:00:00. For 3,723,000 ms: hours = 1, minutes = (3,723,000 −
        // 3,600,000) / 60,000 = 2, seconds = (3,723,000 − 3,720,000) / 1000 = 3, giving
        // "01:02:03". Hours are not wrapped, so 90,000,000 ms prints "25:00:00".
        if (millis < 0) {
            millis = 0;
        }
        //1小时=3600000毫秒
        int hours = (int) (millis / (1000 * 60 * 60));
        //1分钟=60000毫秒
        int minutes = (int) ((millis - hours * 60 * 60 * 1000L) / (60 * 1000));
        int seconds = (int) ((millis - (hours * 60 * 60 * 1000L + minutes * 60 * 1000)) / (1000));
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * The countdown has ended: its description goes too, until the re-check answers.
     */
    void onCountdownFinished() {
        descView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the status each time the page returns to the foreground, for example after an
        // opened offer page closes.
        Request.startRequest(taskCallback, null, UCServiceMap.UC_CHECK_STUDENT, new RequestFeature[0]);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it no longer ticks after the page is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }
}

/*
 * Shows the about screen: a version line, a list of tappable items and a logo icon, with each tap
 * routed through one onClick switch keyed on view id. The version text gets a suffix when the
 * environment switch map flags a special build, and a switch that closes web links hides the
 * web-based items and their dividers instead of wiring them. Taps and long presses on the logo
 * feed a lazily created click counter, and every tenth tap on it opens a dialog fragment with the
 * user id, client id and a build milestone.
 */
package com.lantalio.atom.uc.act;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.common.CommonFlipActivity;
import com.lantalio.atom.uc.common.utils.VersionUtils;
import com.lantalio.atom.uc.common.view.ItemLayout;
import com.lantalio.atom.uc.contral.sender.AttemperSender;
import com.lantalio.atom.uc.contral.sender.SchemeSender;
import com.lantalio.atom.uc.maze.ColorEggsCidUidFragment;
import com.lantalio.atom.uc.maze.ColorEggsCounter;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.atomenv.SwitchEnv;
import com.lantalio.core.basectx.SchemeDispatcher;
import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.qav.uelog.QAVOpenApi;
import com.lantalio.tools.log.QLog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 关于我们
 */
public class AboutUsActivity extends CommonFlipActivity {

    /* 版本号 */
    @From(R.id.atom_uc_tvVersion)
    private TextView tvVersion;
    @From(R.id.atom_uc_ilGuide)
    private ItemLayout guideItem;
    /* 检查更新 */
    @From(R.id.atom_uc_ilUpdate)
    private ItemLayout updateItem;
    @From(R.id.atom_uc_textUpdate)
    private TextView updateText;
    /* 公司简介 */
    @From(R.id.atom_uc_ilIntroduce)
    private ItemLayout introduceItem;
    /* 官方微博 */
    @From(R.id.atom_uc_ilWeibo)
    private ItemLayout weiboItem;
    /* 拨打客服电话 */
    @From(R.id.atom_uc_ilTel)
    private ItemLayout telItem;
    @From(R.id.atom_uc_ilReportTel)
    private ItemLayout reportTelItem;
    @From(R.id.atom_uc_ilReportMail)
    private ItemLayout reportMailItem;
    /* 推荐应用 */
    @From(R.id.atom_uc_ilApps)
    private ItemLayout appsItem;
    /* 用户协议 */
    @From(R.id.atom_uc_ilAgreement)
    private ItemLayout agreementItem;
    @From(R.id.atom_uc_qunarIcon)
    private ImageView qunarIcon;

    /**
     * Counts logo taps from 0 to 9; the tap that finds it at 9 resets it and opens the dialog, so
     * the dialog appears on taps 10, 20, 30 and so on.
     */
    private int clickCount = 0;
    /**
     * Created on first use by getColorEggsCounter and shared by onClick and onLongClick, so both
     * kinds of press are recorded on the same counter.
     */
    private ColorEggsCounter colorEggsCounter;

    protected boolean needLoginRequset() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atom_uc_about_us);
        setTitleBar("关于旅途网", true, new TitleBarItem[0]);

        // The map may be null, so every branch checks it before reading keys; only the literal
        // string "true" selects a suffixed version line, and the first matching flag wins.
        Map<String, String> map = SwitchEnv.getInstance().getSwitchMap();
        if (map != null && "true".equals(map.get("forTCL"))) {
            tvVersion.setText("版本号" + VersionUtils
                    .getVersionName(QApplication.getContext()) + " for TCL " + map.get("tclOsVersion"));
        } else if (map != null && "true".equals(map.get("forGionee"))) {
            tvVersion.setText("版本号" + VersionUtils
                    .getVersionName(QApplication.getContext()) + " build " + map.get("gioneeBuildTime"));
        } else {
            tvVersion.setText("版本号"
                    + VersionUtils.getVersionName(QApplication.getContext()));
        }
        // Keeps the inner update label from taking clicks, so a tap on it reaches the surrounding
        // update item and its listener.
        updateText.setClickable(false);

        //埋点代码
        try {
            // Tagging failures are logged and ignored, so tracking problems never stop the screen
            // from opening.
            QAVOpenApi.setCustomKey(guideItem, "corp/shezhi/test");
            QAVOpenApi.setCustomKey(updateItem, "corp/shezhi/test");
        } catch (Throwable e) {
            QLog.e(e, "set custom key crash");
        }

        guideItem.setOnClickListener(new QOnClickListener(this));
        updateItem.setOnClickListener(new QOnClickListener(this));
        introduceItem.setOnClickListener(new QOnClickListener(this));

        // With web links closed, the items are hidden but get no listener, and each one's divider
        // is hidden too so no stray lines are left.
        if (SwitchEnv.getInstance().isCloseWebLink()) {
            weiboItem.setVisibility(View.GONE);
            appsItem.setVisibility(View.GONE);
            updateItem.setVisibility(View.GONE);
            findViewById(R.id.atom_uc_dl_weibo).setVisibility(View.GONE);
            findViewById(R.id.atom_uc_dl_apps).setVisibility(View.GONE);
            findViewById(R.id.atom_uc_ilUpdate_dl).setVisibility(View.GONE);
        } else {
            weiboItem.setOnClickListener(new QOnClickListener(this));
            appsItem.setOnClickListener(new QOnClickListener(this));
        }
        telItem.setOnClickListener(new QOnClickListener(this));
        reportTelItem.setOnClickListener(new QOnClickListener(this));
        agreementItem.setOnClickListener(new QOnClickListener(this));

        // The logo takes the activity itself as its listener, unlike the items, which are wrapped
        // in QOnClickListener; its taps and long presses therefore come straight to onClick and
        // onLongClick.
        qunarIcon.setOnClickListener(this);
        qunarIcon.setOnLongClickListener(this);

        // Both report lines are built from a format string filled with a number or address
        // resource. The mail item is given text but no listener, so tapping it does nothing.
        reportTelItem.setText(getString(R.string.atom_uc_report_tel_text, getString(R.string.atom_uc_report_tel)));
        reportMailItem.setText(getString(R.string.atom_uc_report_mail_text, getString(R.string.atom_uc_report_mail)));
    }

    @Override
    public void onClick(View v) {
        // Before the switch, the view and a fixed method signature string are handed to the
        // dispatcher.
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        switch (v.getId()) {
            case R.id.atom_uc_qunarIcon:
                // Each logo tap adds to the counter's icon tally and records kind 0; long presses
                // record kind 1.
                ColorEggsCounter colorEggsCounter = getColorEggsCounter();
                colorEggsCounter.iconClickCount++;
                colorEggsCounter.recordClick(0);

                if (clickCount < 9) {
                    clickCount++;
                } else {
                    clickCount = 0;

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    ColorEggsCidUidFragment colorEggsCidUidFragment = new ColorEggsCidUidFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("colorEggsUid", GlobalEnv.getInstance().getUid());
                    bundle.putString("colorEggsCid", GlobalEnv.getInstance().getCid());
                    // The milestone is an empty string when the build field cannot be read.
                    bundle.putString("colorEggsMilestone", getMilestone());
                    colorEggsCidUidFragment.setArguments(bundle);
                    colorEggsCidUidFragment.show(fragmentManager, "colorEggsCidUidFragment");
                }
                break;
            case R.id.atom_uc_ilGuide:
                HelpInfoActivity.start(this);
                break;
            case R.id.atom_uc_ilUpdate:
                // 检查是否需要更新
                SchemeSender.newSender(AboutUsActivity.this).asSender(AttemperSender.class).doUpdate();
                break;
            case R.id.atom_uc_ilIntroduce:
                qStartActivity(QunarIntroductionActivity.class);
                break;
            case R.id.atom_uc_ilWeibo:
                qOpenWebView("https://weibo.com/lvtu");
                break;
            case R.id.atom_uc_ilTel:
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // Confirming the prompt runs CallHotlineListener; the cancel button has no
                // listener, so it only closes the dialog.
                builder.setTitle(R.string.atom_uc_notice).setMessage("是否要拨打 555-0100").setPositiveButton(
                        R.string.atom_uc_callBtn, new CallHotlineListener(AboutUsActivity.this))
                        .setNegativeButton(R.string.atom_uc_cancel, null).show();
                break;
            case R.id.atom_uc_ilApps:
                qStartActivity(QunarRecommendActivity.class);
                break;
            case R.id.atom_uc_ilAgreement:
                try {
                    // The page address is URL-encoded as UTF-8 and passed as the url query
                    // parameter of a hybrid scheme built on the app's scheme prefix. UTF-8 is
                    // always supported, so the empty catch only satisfies the checked exception.
                    SchemeDispatcher.sendScheme(
                            AboutUsActivity.this, GlobalEnv.getInstance().getScheme() + "://hy?type=navibar-none&url="
                                    + URLEncoder.encode("https://pay.lvtu.example/site/m_usercenter_my/index.html?hybridid=pf_usercenter_my_hy#/protocols", "utf-8"));
                } catch (UnsupportedEncodingException e) {
                }
                break;
            case R.id.atom_uc_ilReportTel:
                // The number is read once and given to both the prompt text and the call listener,
                // so the dialog always dials the number it shows.
                final String tel = getString(R.string.atom_uc_report_tel);
                AlertDialog.Builder reportTelBuilder = new AlertDialog.Builder(getContext());
                reportTelBuilder.setTitle(R.string.atom_uc_notice)
                        .setMessage(getString(R.string.atom_uc_call_report_tel, tel))
                        .setPositiveButton(R.string.atom_uc_callBtn,
                                new CallReportTelListener(AboutUsActivity.this, tel))
                        .setNegativeButton(R.string.atom_uc_cancel, null).show();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnLongClickListener|onLongClick|[android.view.View]|boolean|1");
        ColorEggsCounter colorEggsCounter = getColorEggsCounter();
        colorEggsCounter.longClickCount++;
        colorEggsCounter.recordClick(1);
        // Returning false leaves the long press unconsumed after it has been counted.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private ColorEggsCounter getColorEggsCounter() {
        if (colorEggsCounter == null) {
            colorEggsCounter = new ColorEggsCounter(AboutUsActivity.this);
        }
        return colorEggsCounter;
    }


    /**
     * Reads the static MILESTONE field of the build config class by reflection. If the class or
     * field is missing, or reading it fails, the error is logged and the method returns an empty
     * string instead of throwing.
     */
    private static String getMilestone() {
        String milestone = "";
        try {
            Class<?> clazz = Class.forName("com.lantalio.BuildConfig");
            Field field = clazz.getDeclaredField("MILESTONE");
            milestone = field.get(null).toString();
        } catch (Exception e) {
            QLog.e(e);
        }
        return milestone;
    }

}

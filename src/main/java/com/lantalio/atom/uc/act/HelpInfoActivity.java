/*
 * Shows a list of help entries that come from one of two sources. If the bundle holds "helpItems",
 * those entries (and an optional "title") are shown at once. If it does not and "type" is 2, the
 * user guide is fetched from the USER_GUIDE service. On that fetch path, loadUserGuide creates the
 * BusinessStateHelper and sends the request. The reply goes to onMsgSearchComplete, which fills
 * the list or shows the server's failure text, or to onNetError. The network-failure button calls
 * loadUserGuide again, driven by the stored type.
 */
package com.lantalio.atom.uc.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.common.CommonFlipActivity;
import com.lantalio.atom.uc.misc.HelpListAdapter;
import com.lantalio.atom.uc.model.bean.HelpInfoItem;
import com.lantalio.atom.uc.model.req.UserGuiderParam;
import com.lantalio.atom.uc.model.res.UserGuideResult;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.framework.view.stateview.LoadingContainer;
import com.lantalio.framework.view.stateview.NetworkFailedContainer;
import com.lantalio.patch.IBaseActFrag;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.util.BusinessStateHelper;

import java.util.ArrayList;

/**
 * 帮助信息列表页面，显示帮助信息列表
 */
public class HelpInfoActivity extends CommonFlipActivity {

    /**
     * Entries handed in through the bundle; stays null when the list is fetched from the server.
     */
    private ArrayList<HelpInfoItem> helpItems = null;
    private HelpListAdapter adapter = null;
    /**
     * Set only when the bundle has no "helpItems". 2 is the only value acted on, both here and by
     * the retry button in onClick.
     */
    private int type = 0;
    /**
     * Read only on the bundle path; the user guide path sets its own title in loadUserGuide
     * instead.
     */
    private String title;

    @From(R.id.atom_pub_listView)
    private ListView listView;

    @From(R.id.atom_uc_rl_loading_container)
    private LoadingContainer loadingContainer;

    @From(R.id.atom_uc_ll_network_failed)
    private NetworkFailedContainer networkFailedContainer;

    @From(R.id.atom_pub_tx_filter_failed)
    private final TextView filterFailedText = null;

    /**
     * Created only by loadUserGuide, so it stays null when entries come from the bundle;
     * showHelpItems checks for that.
     */
    private BusinessStateHelper stateHelper;

    /**
     * Opens the page in user guide mode: the bundle carries type 2 and no "helpItems", so onCreate
     * takes the fetch path.
     */
    public static void start(IBaseActFrag fragment) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        fragment.qStartActivity(HelpInfoActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.atom_uc_help_list);
        setTitleBar(true);

        // 根据参数自己判断加载类型
        if (myBundle != null) {
            // The presence of "helpItems" decides the path; when it is present, "type" is never
            // read.
            if (!myBundle.containsKey("helpItems")) {
                type = myBundle.getInt("type");
                switch (type) {
                    case 2:// 使用指南
                        loadUserGuide();
                        break;
                    default:
                        break;
                }
            } else {
                // 直接显示传入的帮助条目
                helpItems = (ArrayList<HelpInfoItem>) myBundle.getSerializable("helpItems");
                title = myBundle.getString("title");
                showHelpItems(helpItems);
            }
        }

        // Registered on both paths, but onClick only reloads when type is 2.
        networkFailedContainer.getBtnNetworkFailed().setOnClickListener(new QOnClickListener(this));
    }

    /**
     * Builds a fresh helper on every call, retries included, and shows state 5 before the request
     * starts. The reply comes back through taskCallback to onMsgSearchComplete or onNetError.
     */
    private void loadUserGuide() {
        stateHelper = new BusinessStateHelper(this, listView, loadingContainer, networkFailedContainer, filterFailedText,
                null);
        mTitleBar.setTitle("使用指南");
        stateHelper.setViewShown(5);
        UserGuiderParam param = new UserGuiderParam();
        param.type = "tutorials";
        Request.startRequest(taskCallback, param, UCServiceMap.USER_GUIDE);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        switch ((UCServiceMap) param.key) {
            case USER_GUIDE:// 使用指南数据
                UserGuideResult result = (UserGuideResult) param.result;
                // Success needs code 0 and non-null data. Anything else shows state 2 with the
                // server's description in the failure text view.
                if (result.bstatus.code == 0 && result.data != null) {
                    showHelpItems(result.data.list);
                } else {
                    stateHelper.setViewShown(2);
                    filterFailedText.setText(result.bstatus.des);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetError(NetworkParam param) {
        // Only reachable after loadUserGuide has sent a request, so stateHelper is set by then.
        stateHelper.setViewShown(3);
    }

    /**
     * Switches to state 1 only when a helper exists. A new adapter is made on each call, and the
     * list is made visible directly for the bundle path, where no helper manages it. The title is
     * replaced only when a non-empty "title" came from the bundle.
     */
    private void showHelpItems(ArrayList<HelpInfoItem> list) {
        if (stateHelper != null) {
            stateHelper.setViewShown(1);
        }
        adapter = new HelpListAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setTitle(title);
        }
    }

    @Override
    public void onClick(View v) {
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v != null) {
            // Only the network-failure retry button triggers a reload, and only in user guide
            // mode.
            if (v.equals(networkFailedContainer.getBtnNetworkFailed())) {
                switch (type) {
                    case 2:// 使用指南
                        loadUserGuide();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}

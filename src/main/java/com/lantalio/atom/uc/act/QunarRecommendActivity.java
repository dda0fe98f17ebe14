/*
 * Shows a page of recommended apps. onCreate sets up the state helper, shows state 5 and requests
 * APP_RECOM with an ext value of 0. A successful reply adds one row view per app to appListLayout
 * and switches to state 1. A server failure shows state 2 with its description, and a network
 * error shows state 3. The retry button resends the same request.
 */
package com.lantalio.atom.uc.act;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.common.CommonFlipActivity;
import com.lantalio.atom.uc.misc.ViewPosition;
import com.lantalio.atom.uc.model.res.QunarRecommendResult;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.framework.view.stateview.LoadingContainer;
import com.lantalio.framework.view.stateview.NetworkFailedContainer;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.util.BusinessStateHelper;

/**
 * 精品应用推荐页面，显示推荐列表
 */
public class QunarRecommendActivity extends CommonFlipActivity {
    // 页面数据
    private final QunarRecommendResult recommendResult = null;
    @From(R.id.atom_pub_llAppList)
    private LinearLayout appListLayout;
    @From(R.id.atom_pub_tx_filter_failed)
    private final TextView failedText = null;
    @From(R.id.atom_pub_llAppListOuter)
    private LinearLayout appListOuter;
    @From(R.id.atom_uc_rl_loading_container)
    private LoadingContainer loadingContainer;
    @From(R.id.atom_uc_ll_network_failed)
    private NetworkFailedContainer networkFailedContainer;
    /**
     * Created in onCreate before the request is sent, so both callbacks can use it.
     */
    private BusinessStateHelper stateHelper = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atom_uc_qunar_recommend_page);
        setTitleBar("精品应用推荐", true);
        networkFailedContainer.getBtnNetworkFailed().setOnClickListener(new QOnClickListener(this));
        stateHelper = new BusinessStateHelper(this, appListOuter, loadingContainer, networkFailedContainer, failedText,
                null);
        stateHelper.setViewShown(5);
        // The Integer 0 is carried along as param.ext and checked again when the reply arrives.
        Request.startRequest(taskCallback, null, Integer.valueOf(0), UCServiceMap.APP_RECOM);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        switch ((UCServiceMap) param.key) {
            case APP_RECOM:// 请求精品应用推荐列表数据
                QunarRecommendResult result = (QunarRecommendResult) param.result;
                // Only replies tagged with ext 0 are handled; other values are ignored.
                switch ((Integer) param.ext) {
                    case 0:
                        // Success needs code 0, non-null data and a non-null appInfo. An empty
                        // appInfo still counts as success and shows state 1 with no rows.
                        if (result.bstatus.code == 0 && result.data != null && result.data.appInfo != null) {
                            for (int i = 0; i < result.data.appInfo.size(); i++) {
                                QunarRecommendActivity$QunarRecommendItemView view = new QunarRecommendActivity$QunarRecommendItemView(this);
                                // Row position and divider: the first row is TOP with a divider,
                                // the last is BOTTOM without one, and the rest are CENTER with
                                // one. For 3 apps, i=0 gives TOP/divider, i=1 gives CENTER/divider
                                // and i=2 gives BOTTOM/no divider. With a single app the i==0
                                // branch wins, so it is TOP with a divider.
                                if (i == 0) {
                                    view.setData(result.data.appInfo.get(i), true, ViewPosition.TOP);
                                } else if (i == result.data.appInfo.size() - 1) {
                                    view.setData(result.data.appInfo.get(i), false, ViewPosition.BOTTOM);
                                } else {
                                    view.setData(result.data.appInfo.get(i), true, ViewPosition.CENTER);
                                }
                                // Records the row's position in result.data.appInfo; the click
                                // listener receives the whole result alongside.
                                view.index = i;
                                view.setOnClickListener(new QOnClickListener(new RecommendAppClickListener(this, result)));
                                // Rows are appended at full width and wrapped height, in list
                                // order.
                                appListLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT));
                            }
                            stateHelper.setViewShown(1);
                        } else {
                            stateHelper.setViewShown(2);
                            failedText.setText(result.bstatus.des);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetError(NetworkParam param) {
        super.onNetError(param);
        stateHelper.setViewShown(3);
    }

    @Override
    public void onClick(View v) {
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Identity check against the retry button. It shows state 5 again and resends the request
        // with the same ext 0.
        if (v == networkFailedContainer.getBtnNetworkFailed()) {
            stateHelper.setViewShown(5);
            Request.startRequest(taskCallback, null, Integer.valueOf(0), UCServiceMap.APP_RECOM);
        }
        super.onClick(v);
    }
}

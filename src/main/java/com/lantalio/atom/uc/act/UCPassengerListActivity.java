/*
 * Shows the user's list of frequent passengers and lets them add or delete entries. The request
 * object comes from the bundle through getRequest, and onCreate asks PassengerListPresenter to
 * load the passengers. Network results go to the presenter, and a network error switches the state
 * helper to view 3. Long-pressing a passenger opens a delete confirmation handled by
 * DeletePassengerListener. When another screen returns with request code 1 or 2, RESULT_OK and
 * passenger data, that data replaces the stored result and the list is rebuilt by
 * refreshPassengers. refreshPassengers ends by switching the state helper to view 1.
 */
package com.lantalio.atom.uc.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.base.BasePresenter;
import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.base.UCBasePresenterActivity;
import com.lantalio.atom.uc.misc.PassengerListAdapter;
import com.lantalio.atom.uc.model.bean.Passenger;
import com.lantalio.atom.uc.model.param.request.UCPassengerListRequest;
import com.lantalio.atom.uc.model.res.PassengerListResult;
import com.lantalio.atom.uc.model.res.PassengerListResult.PassengerListData;
import com.lantalio.atom.uc.presenter.PassengerListPresenter;
import com.lantalio.atom.uc.utils.BeanCopyUtils;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.framework.view.stateview.LoadingContainer;
import com.lantalio.framework.view.stateview.NetworkFailedContainer;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.util.BusinessStateHelper;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.tools.log.QLog;

public class UCPassengerListActivity extends UCBasePresenterActivity {

    @From(R.id.atom_pub_btn_add_passenger)
    private Button addPassengerButton;
    /**
     * Read from the bundle key "type". Bundle.getInt gives 0 when the key is absent.
     */
    public int type;
    /**
     * Switches between the passenger layout, the loading container and the network-failure
     * container.
     */
    public BusinessStateHelper stateHelper;
    @From(android.R.id.list)
    private ListView listView;
    @From(R.id.atom_pub_atom_pub_passangerlistmain_lay)
    private LinearLayout passengerLayout;
    @From(R.id.atom_uc_ll_network_failed)
    private NetworkFailedContainer networkFailedContainer;
    @From(R.id.atom_uc_rl_loading_container)
    private LoadingContainer loadingContainer;
    @From(android.R.id.empty)
    private TextView emptyView;
    @From(R.id.atom_pub_last_line)
    private View lastLine;

    @Override
    protected final BaseRequest createRequest() {
        return getRequest();
    }

    @Override
    protected final BasePresenter createPresenter() {
        return new PassengerListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atom_uc_passenger_list);
        setTitleBar("常用旅客", true, new TitleBarItem[0]);
        type = myBundle.getInt("type");

        listView.setOnItemClickListener(new PassengerItemClickListener(this));

        // Wrapping in QOnClickListener routes the add click through the framework listener before
        // AddPassengerClickListener.
        addPassengerButton.setOnClickListener(new QOnClickListener(new AddPassengerClickListener(this)));

        stateHelper = new BusinessStateHelper(this, passengerLayout,
                loadingContainer, networkFailedContainer);
        emptyView.setText("暂无常用乘客");
        // The list view shows this text by itself whenever its adapter has no items.
        listView.setEmptyView(emptyView);
        // This activity's onItemLongClick handles long presses.
        listView.setOnItemLongClickListener(this);
        ((PassengerListPresenter) presenter).loadPassengers();
        // The retry button on the failure view is given its own refresh listener.
        networkFailedContainer.getBtnNetworkFailed().setOnClickListener(
                new QOnClickListener(new PassengerListRefreshClickListener(this)));
    }

    /**
     * 通过反射生成请求对象
     */
    private UCPassengerListRequest getRequest() {
        UCPassengerListRequest req = null;
        BaseRequest breq = (BaseRequest) myBundle
                .getSerializable("uc_key_request");
        // Same logic as the other request builders: a matching type is reused, another BaseRequest
        // is copied field by field, and a missing one gives a fresh request. A copy failure is
        // only logged, leaving the new request partly filled.
        if (breq == null) {
            req = new UCPassengerListRequest();
        } else {
            if (breq instanceof UCPassengerListRequest) {
                req = (UCPassengerListRequest) breq;
            } else {
                req = new UCPassengerListRequest();
                try {
                    BeanCopyUtils.copyProperties(breq, req);
                } catch (IllegalAccessException e) {
                    QLog.e(e);
                }
            }
        }
        return req;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        QASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                "android.widget.AdapterView$OnItemLongClickListener|onItemLongClick|[android.widget.AdapterView, android.view.View, int, long]|boolean|1");

        Object item = parent.getAdapter().getItem(position);
        // Rows whose item is not a Passenger get no dialog.
        if (item != null && item instanceof Passenger) {
            Passenger passenger = (Passenger) item;
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            AlertDialog alertDialog = builder
                    .setTitle(R.string.atom_uc_notice)
                    .setMessage("确定要删除乘机人" + passenger.name + "?")
                    .setPositiveButton(
                            R.string.atom_uc_sure,
                            new DeletePassengerListener(this, passenger))
                    .setNegativeButton(R.string.atom_uc_cancel, null).create();
            // The cancel button has no listener, so it only dismisses the dialog.
            alertDialog.show();
        }
        // Returning true consumes the long press, so the item click listener does not also fire.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This refreshes only for request codes 1 or 2 with RESULT_OK.
        if ((requestCode == 1 || requestCode == 2)
                && resultCode == Activity.RESULT_OK) { // 返回之后刷新界面
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                PassengerListData passengerListData = (PassengerListData) bundle
                        .getSerializable("PassengerListData");
                // Both the data and its passenger list must be present. The result holder is
                // created on demand so the data can be stored even before any load has finished.
                if (passengerListData != null && passengerListData.passengers != null) {
                    if (((UCPassengerListRequest) request).passengerListResult == null) {
                        ((UCPassengerListRequest) request).passengerListResult = new PassengerListResult();
                    }
                    ((UCPassengerListRequest) request).passengerListResult.data = passengerListData;
                    refreshPassengers();
                }
            }
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam networkParam) {
        super.onMsgSearchComplete(networkParam);
        ((PassengerListPresenter) presenter).handleNetworkResult(networkParam);
    }

    @Override
    public void onNetError(NetworkParam param) {
        // Any network error shows view 3 of the state helper, whatever request failed.
        stateHelper.setViewShown(3);
    }

    /**
     * 刷新界面 1，更新乘机人的数据 2，更新乘机人的界面
     */
    public final void refreshPassengers() {
        // Each call with a non-null list builds a new adapter, attaches it and keeps it in the
        // request, so the adapter count below reflects the latest data.
        if (((UCPassengerListRequest) request).passengerListResult.data.passengers != null) {
            ((UCPassengerListRequest) request).passengerListAdapter = new PassengerListAdapter(this,
                    ((UCPassengerListRequest) request).passengerListResult.data.passengers);
            listView.setAdapter(((UCPassengerListRequest) request).passengerListAdapter);
            ((UCPassengerListRequest) request).passengerListAdapter.notifyDataSetChanged();
        }

        // The bottom divider shows only when there is at least one passenger. For example, an
        // empty list gives a count of 0 and the line is hidden.
        if (((UCPassengerListRequest) request).passengerListAdapter.getCount() > 0) {
            lastLine.setVisibility(View.VISIBLE);
        } else {
            lastLine.setVisibility(View.GONE);
        }
        // View 1 is shown after every refresh, replacing the loading or failure view.
        stateHelper.setViewShown(1);
    }
}

/*
 * Shows one receipt's detail and its delivery tracking. Each resume calls loadDetail, which sends
 * a RECEIPT_DETAIL request. onMsgSearchComplete then fills either the sent or the not-sent layout
 * and, for a sent receipt with a waybill, drives the tracking area through showLogisticStatus.
 * That method lazily inflates four view stubs, shows the one matching the status, and sends a
 * RECEIPT_LOGISTIC request whenever the loading view becomes visible. The confirm-receipt button
 * posts RECEIPT_CHECK and reloads the detail on success, and onNetError uses logisticStatus to
 * restore the tracking area after a failed query.
 */
package com.lantalio.atom.uc.reciept;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.common.CommonActivity;
import com.lantalio.atom.uc.common.view.LogisticListView;
import com.lantalio.atom.uc.model.req.ReceiptCheckParam;
import com.lantalio.atom.uc.model.req.ReceiptDetailParam;
import com.lantalio.atom.uc.model.req.ReceiptLogisticParam;
import com.lantalio.atom.uc.model.res.ReceiptCheckResult;
import com.lantalio.atom.uc.model.res.ReceiptDetailResult;
import com.lantalio.atom.uc.model.res.ReceiptLogisticResult;
import com.lantalio.atom.uc.model.res.ReceiptLogisticResult.ReceiptLogisticItem;
import com.lantalio.atom.uc.utils.LoginExpiredHandler;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.framework.view.stateview.LoadingContainer;
import com.lantalio.framework.view.stateview.NetworkFailedContainer;
import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.BusinessStateHelper;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;

import java.util.ArrayList;

public class ReceiptDetailActivity extends CommonActivity {

    @From(R.id.atom_uc_recepit_content)
    private ScrollView contentScrollView;

    @From(R.id.atom_uc_rl_loading_container)
    private LoadingContainer loadingContainer;

    @From(R.id.atom_uc_ll_network_failed)
    private NetworkFailedContainer networkFailedContainer;
    
    @From(R.id.atom_uc_receipt_send)
    private LinearLayout sendLayout;
    @From(R.id.atom_uc_receipt_not_send_or_unknown)
    private LinearLayout notSendLayout;
    @From(R.id.atom_uc_atom_uc_express_name)
    private TextView expressNameView;
    @From(R.id.atom_uc_express_num)
    private TextView expressNumView;
    @From(R.id.atom_uc_receipt_call)
    private Button callButton;
    @From(R.id.atom_uc_receipt_accepted)
    private Button acceptedButton;
    @From(R.id.atom_uc_no_logistic_num)
    private TextView noLogisticNumView;
    
    /**
     * These are rebound on every successful detail load to the children of whichever of sendLayout
     * or notSendLayout is visible, so they always point into the layout currently shown.
     */
    private TextView statusView;
    private TextView nameView;
    private TextView typeView;
    private TextView headerView;
    private TextView mannerView;
    private TextView addressView;
    private TextView phoneView;
    private TableRow headerSection;
    
    @From(R.id.atom_uc_query_button_stub)
    private ViewStub queryButtonStub;
    @From(R.id.atom_uc_querying_stub)
    private ViewStub queryingStub;
    @From(R.id.atom_uc_logistic_list_stub)//物流信息列表
    private ViewStub logisticListStub;
    @From(R.id.atom_uc_query_logistic_failed)
    private ViewStub queryFailedStub;
    
    /**
     * Created lazily by showLogisticStatus from the view stubs and null before its first call,
     * which is why the result handlers null-check logisticListView.
     */
    private View queryButtonView;
    private Button queryButton;
    private View loadingView;
    private LogisticListView logisticListView;
    private Button callBusinessButton;
    private View queryFailedView;
    private TextView queryFailedText;
    private Button requestAgainButton;
    private View logisticListContainer;
    
    private BusinessStateHelper stateHelper;
    private String orderNo;
    /**
     * 0 and -1 serve as "not read yet" markers: loadDetail rereads the Intent extra while line is
     * 0 or from is -1.
     */
    private int line = 0;
    private String token;
    private int from = -1;
    
    /**
     * Indexed by receiptStatus - 1 when the status text is shown.
     */
    private final String[] receiptStatusLabels = new String[] {
    		"发票已寄送", "发票未寄送", "无配送信息",
    	};
    /**
     * Set only by the query and retry buttons; onNetError reads it to decide which view a failed
     * tracking query returns to.
     */
    private LogisticStatus logisticStatus;
    /**
     * True from a confirm-receipt click until the next code-0 detail response, and sent with the
     * detail request as DetailExtra.isCheck.
     */
    private boolean checkRequested = false;
    private String otaType;
    private String domain;
    
    /**
     * Last detail payload that came back with data; the call dialog and the tracking request read
     * from it, and it stays null until such a response arrives.
     */
    ReceiptDetailResult.RecepitDetailData detailData;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atom_uc_recepit_detailatom);
        setTitleBar("发票详情",true,new TitleBarItem[]{});
        stateHelper = new BusinessStateHelper(this, contentScrollView,
                loadingContainer, networkFailedContainer);
        // Each QOnClickListener wraps this activity, so all of these clicks end up in onClick
        // below.
        networkFailedContainer.getBtnNetworkFailed().setOnClickListener(new QOnClickListener(this));
        callButton.setOnClickListener(new QOnClickListener(this));
        acceptedButton.setOnClickListener(new QOnClickListener(this));
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Runs on every resume, not only after creation, so the detail is fetched again each time
    	// the activity comes back to the foreground.
    	loadDetail();
    }
    
    private void loadDetail() {
    	// Switches to the loading view before the request goes out.
    	stateHelper.setViewShown(5);//加载中
        ReceiptDetailParam receiptDetailParam = new ReceiptDetailParam();
        // 首次请求时从Intent读取参数并缓存
        receiptDetailParam.orderNo = TextUtils.isEmpty(this.orderNo) ? (this.orderNo = getIntent().getStringExtra("orderNo")) : this.orderNo;
        // Because 0 doubles as the unread marker, a missing or zero "line" extra is read again on
        // every call; an extra of 1 is cached once and then reused.
        receiptDetailParam.line = this.line == 0 ? (this.line = getIntent().getIntExtra("line", 0)) : this.line;
        receiptDetailParam.token = TextUtils.isEmpty(this.token) ? (this.token = getIntent().getStringExtra("token")) : this.token;
        receiptDetailParam.from = this.from == -1 ? (this.from = getIntent().getIntExtra("from", -1)) : this.from;
        receiptDetailParam.uname = UCUtils.getInstance().getUsername();
        receiptDetailParam.uuid = UCUtils.getInstance().getUuid();
        if(receiptDetailParam.line==1) {
        	receiptDetailParam.otaType = TextUtils.isEmpty(this.otaType) ? (this.otaType = getIntent().getStringExtra("otaType")) : this.otaType;
        	receiptDetailParam.domain = TextUtils.isEmpty(this.domain) ? (this.domain = getIntent().getStringExtra("domain")) : this.domain;
        }
        DetailExtra extra = new DetailExtra();
        // Carries the checkRequested flag into this request as a DetailExtra.
        extra.isCheck = checkRequested;
        // Cancelable detail request; its outcome arrives in onMsgSearchComplete or onNetError
        // under the RECEIPT_DETAIL key.
        Request.startRequest(taskCallback, receiptDetailParam, extra, UCServiceMap.RECEIPT_DETAIL, new RequestFeature[] {
            RequestFeature.CANCELABLE });
    }
    
    @Override
    public void onClick(View view) {
    	QASMDispatcher.dispatchVirtualMethod(this, view,
    			"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
    	if (view == null) {
    		return;
    	}
    	if(view == callButton || view==callBusinessButton) {
    		// Both call buttons share one confirmation dialog showing detailData.askTel; the
    		// confirm press is handled by CallTelephoneListener.
    		new AlertDialog.Builder(this).setTitle("提示").setMessage("拨打电话" + detailData.askTel)
            .setNegativeButton("取消",null).setPositiveButton("拨打", new CallTelephoneListener(this)).show();
    		
    	} else if (view == acceptedButton) {
    		// Marks the next detail load as a post-confirmation reload; the flag is cleared again
    		// once a detail response returns code 0.
    		checkRequested = true;
    		ReceiptCheckParam checkParam = new ReceiptCheckParam();
    		checkParam.uuid = UCUtils.getInstance().getUuid();
    		checkParam.uname = UCUtils.getInstance().getUsername();
    		checkParam.orderNo = orderNo;
    		checkParam.line = line;
    		// Blocking check request; on code 0 onMsgSearchComplete calls loadDetail, otherwise it
    		// shows the login dialog or a toast.
    		Request.startRequest(taskCallback, checkParam, UCServiceMap.RECEIPT_CHECK, new RequestFeature[] {
            RequestFeature.BLOCK });
    	} else if(view==queryButton || view==requestAgainButton) {
    		// Records where the query started before switching to loading, so a network failure
    		// can return to the retry view or to the query button.
    		if(view==requestAgainButton) {
        		logisticStatus = LogisticStatus.QueryFail;
        	} else {
        		logisticStatus = LogisticStatus.QUERY_BUTTON;
        	}
    		// Showing the loading state is what sends the RECEIPT_LOGISTIC request.
    		showLogisticStatus(LogisticStatus.LAODING);
    	} else if(view == networkFailedContainer.getBtnNetworkFailed()) {
			loadDetail();
		}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // For request code 1 the screen finishes unless the user validates as logged in once
            // the result comes back.
            case 1:
                boolean isLoginSuccess = UCUtils.getInstance().userValidate();
                if (!isLoginSuccess) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        // Responses without a result are dropped here, and nothing on screen changes.
        if (param == null || param.result == null) {
            return;
        }

        // The request key names the service, and that choice decides how param.result is cast
        // below.
        UCServiceMap serviceMap = (UCServiceMap) param.key;
        switch (serviceMap) {
        case RECEIPT_DETAIL:
            ReceiptDetailResult detailResult = (ReceiptDetailResult) param.result;
            if (detailResult.bstatus.code == 0) {
                // Adopts the server's order number when data is present, so later check and
                // tracking requests send it.
                this.orderNo = detailResult.data != null ? detailResult.data.orderNo : this.orderNo;
            	if(detailResult!=null && detailResult.data!=null) {
            		stateHelper.setViewShown(1);//显示内容
                    this.detailData = detailResult.data;
            		// receiptStatus 1 shows the sent layout; any other value shows the not-sent
            		// layout.
            		sendLayout.setVisibility(detailData.receiptStatus == 1 ? View.VISIBLE : View.GONE);
            		notSendLayout.setVisibility(detailData.receiptStatus != 1 ? View.VISIBLE : View.GONE);
            		
            		View visibleView = sendLayout.getVisibility() == View.VISIBLE ? sendLayout : notSendLayout;
            		// The same ids are looked up inside the visible layout, so the lines below
            		// fill whichever layout is showing.
            		statusView = (TextView) visibleView.findViewById(R.id.atom_uc_recepit_status);
            		nameView = (TextView) visibleView.findViewById(R.id.atom_uc_recepit_name);
            		typeView = (TextView) visibleView.findViewById(R.id.atom_uc_recepit_type);
            		headerView = (TextView) visibleView.findViewById(R.id.atom_uc_recepit_header);
            		mannerView = (TextView) visibleView.findViewById(R.id.atom_uc_recepit_manner);
            		addressView = (TextView) visibleView.findViewById(R.id.atom_uc_recepit_address);
            		phoneView = (TextView) visibleView.findViewById(R.id.atom_uc_recepit_phone);
            		headerSection = (TableRow) visibleView.findViewById(R.id.atom_uc_receipt_header_section);
            		
            		// A status above 3 (or below 1) falls back to the first label. For example, status 2 gives
            		// "发票未寄送" and status 5 gives "发票已寄送".
            		statusView.setText(detailData.receiptStatus > receiptStatusLabels.length || detailData.receiptStatus < 1 ? receiptStatusLabels[0] : 
            				receiptStatusLabels[detailData.receiptStatus - 1]);
            		nameView.setText(detailData.linkman);
            		typeView.setText(detailData.receiptDetail);
            		// The consignee row collapses when consignee is empty, though its text is
            		// still set.
            		headerSection.setVisibility(TextUtils.isEmpty(this.detailData.consignee) ? View.GONE : View.VISIBLE);
            		headerView.setText(this.detailData.consignee);
            		mannerView.setText(detailData.sendType);
            		addressView.setText(detailData.sendAdress);
            		phoneView.setText(detailData.contactTel);
            		// The confirm-receipt button appears only when the server sets showCheck.
            		acceptedButton.setVisibility(detailData.showCheck ? View.VISIBLE : View.GONE);
            		// Waybill and tracking rows apply only to the sent layout.
            		if(sendLayout.getVisibility()!=View.GONE) {
            			// A non-empty spText replaces the waybill rows with that message, and no
            			// tracking query is made.
            			if(!TextUtils.isEmpty(detailData.spText)) {//物流单号为空
                    		setLogisticRowsVisible(false);
                    		noLogisticNumView.setText(detailData.spText);
                    	} else {//显示物流单号
                    		setLogisticRowsVisible(true);
                    		expressNameView.setText(detailData.expressName);
                    		expressNumView.setText(detailData.trackingNo);
                    		// If not subscribed, the area waits for the user to press the query
                    		// button; if subscribed, showing loading starts the tracking request
                    		// at once.
                    		if(!detailData.subscribe){//没有订阅物流信息，展示“查看物流信息”按钮
                    			showLogisticStatus(LogisticStatus.QUERY_BUTTON);
                    		} else {//已订阅
                    			showLogisticStatus(LogisticStatus.LAODING);
                    		}
                    	}
            		}
            	}
            	// Cleared after every code-0 response, even one without data.
            	checkRequested = false;
            } else if (ReceiptErrorHelper.isLoginExpired(detailResult.bstatus.code)) {
            	// Login expiry goes through showErrorDialog; codes 106 and 107 get a
            	// non-cancelable dialog whose button is handled by CodeErrorDialogListener.
            	showErrorDialog(detailResult);
            } else if (detailResult.bstatus.code == 106 || detailResult.bstatus.code==107) {
            	new AlertDialog.Builder(this).setTitle("提示").setCancelable(false).setMessage(detailResult.bstatus.des)
            		.setPositiveButton("确定", new CodeErrorDialogListener(this)).show();
            } else if (detailResult.bstatus.code == 4) {
                // Code 4 closes this screen, and when "from" was 3 the receipt list is opened as
                // well.
                finish();
                if (from == 3) {
                    qStartActivity(ReceiptListActivity.class);
                }
            } else {
                // Any other code is handled like a network failure, which swaps the content for
                // the network-failed view.
                onNetError(param);
            }
            break;
        case RECEIPT_CHECK:
        	ReceiptCheckResult checkResult = (ReceiptCheckResult) param.result;
        	if(checkResult.bstatus.code==0) {
        		// A successful check reloads the detail with isCheck set, which refreshes the
        		// status and the confirm button.
        		loadDetail();
        	} else if (ReceiptErrorHelper.isLoginExpired(checkResult.bstatus.code)) {
            	showErrorDialog(checkResult);
            } else {
            	showToast(checkResult.bstatus.des);
            }
        	break;
        case RECEIPT_LOGISTIC:
        	ReceiptLogisticResult logisticResult = (ReceiptLogisticResult) param.result;
        	if(logisticResult.bstatus.code==0) {
        		// Switching to LIST first also guarantees the list stub has been inflated, so
        		// logisticListView can receive the adapter.
        		showLogisticStatus(LogisticStatus.LIST);
        		ArrayList<ReceiptLogisticItem> items = logisticResult.data.parseReceiptLogisticItems();
        		ReceiptLogisticAdapter logisticAdapter = new ReceiptLogisticAdapter(this, items);
        		if(logisticListView!=null) {
        			logisticListView.setAdapter(logisticAdapter);
                    // For a receipt without a subscription, an empty item list also shows the
                    // atom_uc_logistic_push toast.
                    if (!detailData.subscribe) {
                        if (items == null || items.size() == 0) {// 物流信息为空
                            showToast(getContext().getString(R.string.atom_uc_logistic_push));
                        }
                    }
        		}
        		
        	} else if (ReceiptErrorHelper.isLoginExpired(logisticResult.bstatus.code)) {
        		showErrorDialog(logisticResult);
        	} else {
        		int code = logisticResult.bstatus.code;
        		// Codes 1 to 4 open the failed view; for example, code 2 with buttonId 2 shows
        		// only the retry button, and buttonId 1 only the call button. Any other code
        		// returns to the query button with a toast.
        		boolean isFailCode = code==1 || code==2
        				|| code==3 || code==4;
        		if(isFailCode) {
        			// This must run before the next lines, because it inflates the stub that
        			// creates queryFailedText and both buttons.
        			showLogisticStatus(LogisticStatus.QueryFail);
        			queryFailedText.setText(logisticResult.bstatus.des);
        			callBusinessButton.setVisibility(logisticResult.data != null && logisticResult.data.buttonId == 1 ? View.VISIBLE : View.GONE);
        			requestAgainButton.setVisibility(logisticResult.data != null && logisticResult.data.buttonId == 2 ? View.VISIBLE : View.GONE);
        		} else {
        			showLogisticStatus(LogisticStatus.QUERY_BUTTON);
        			showToast(logisticResult.bstatus.des);
        		}
        	}
        	break;
        default:
            break;
        }
    }
    
    private void showErrorDialog(BaseResult result) {
    	// Runs the shared login-expired handling, then shows a non-cancelable message whose OK
    	// button is handled by ResultErrorDialogListener.
    	LoginExpiredHandler.handle();
		new AlertDialog.Builder(this).setTitle("提示").setCancelable(false).setMessage(result.bstatus.des)
		.setPositiveButton("确定", new ResultErrorDialogListener(this)).show();
    }

    @Override
    public void onNetError(NetworkParam param) {
        super.onNetError(param);
        if (param.key == UCServiceMap.RECEIPT_DETAIL) {
            // The network-failed container's button calls loadDetail again through onClick.
            stateHelper.setViewShown(3);//网络错误
        } else if(param.key == UCServiceMap.RECEIPT_LOGISTIC) {
            // A query started from the retry button goes back to the failed view; anything else
            // falls back to the query button.
            if (this.logisticStatus == LogisticStatus.QueryFail) {
            	showLogisticStatus(LogisticStatus.QueryFail);
            } else {
            	showLogisticStatus(LogisticStatus.QUERY_BUTTON);
            }
        	qShowAlertMessage(R.string.atom_uc_notice, param.result != null ? param.result.bstatus.des
                    : "网络连接失败");
        } else {
        	qShowAlertMessage(R.string.atom_uc_notice, param.result != null ? param.result.bstatus.des
                    : "网络连接失败");
        }
    }
    
    /**
     * Makes the view for the given status visible and hides the other three, and for LAODING with
     * detailData loaded it sends the tracking request. Each stub is inflated once and its widgets
     * are cached; if inflate throws, the catch finds the already inflated layout by its id
     * instead.
     */
    private void showLogisticStatus(LogisticStatus status) {
    	if(queryButton==null) {
    		try {
    			queryButtonView = queryButtonStub.inflate();
    		} catch(Exception e) {
    			queryButtonView = this.findViewById(R.id.query_logistic);
    		}
    		queryButton = (Button) queryButtonView.findViewById(R.id.query_button);
    		queryButton.setOnClickListener(new QOnClickListener(this));
    	}
    	if(queryButton!=null) {
    		queryButton.setVisibility(status == LogisticStatus.QUERY_BUTTON ? View.VISIBLE : View.GONE);
    	}
    	
    	if(loadingView == null) {
    		try {
    			loadingView = queryingStub.inflate();
    		} catch(Exception e) {
    			loadingView = this.findViewById(R.id.loading_logistic);
    		}
    	}
    	if(loadingView!=null) {
    		loadingView.setVisibility(status == LogisticStatus.LAODING ? View.VISIBLE : View.GONE);
    		// Every LAODING call sends a new request, so the query button, the retry button and a
    		// subscribed detail load all reach the server through here.
    		if(loadingView.getVisibility() == View.VISIBLE) {//查询物流信息
    			if (detailData != null) {
    				ReceiptLogisticParam param = new ReceiptLogisticParam();
    				param.uuid = UCUtils.getInstance().getUuid();
    				param.orderNo = orderNo;
    				param.expressName = detailData.expressName;
    				param.waybillNo = detailData.trackingNo;
    				param.domain = domain;
    				param.sjrAddress = detailData.sendAdress;
    				param.phoneNo = detailData.contactTel;
    				param.line = line;
    				Request.startRequest(taskCallback, param, UCServiceMap.RECEIPT_LOGISTIC, new RequestFeature[] { RequestFeature.CANCELABLE });
    			}
    		}
    	}
    	
    	// All four stubs are inflated on the first call whatever the status, so logisticListView
    	// exists before any LIST result arrives.
    	if(logisticListContainer == null) {
    		try {
    			logisticListContainer = logisticListStub.inflate();
    		} catch(Exception e) {
    			logisticListContainer = this.findViewById(R.id.atom_uc_logistic_listview);
    		}
    		logisticListView = (LogisticListView) logisticListContainer.findViewById(R.id.atom_uc_logistic_list);
    	}
    	if(logisticListContainer!=null) {
    		logisticListContainer.setVisibility(status == LogisticStatus.LIST ? View.VISIBLE : View.GONE);
    	}
    	
    	if(queryFailedView==null) {
    		try {
    			queryFailedView = queryFailedStub.inflate();
    		} catch(Exception e) {
    			queryFailedView = this.findViewById(R.id.atom_uc_query_failed);
    		}
    		callBusinessButton = (Button) queryFailedView.findViewById(R.id.atom_uc_call_business_failed);
    		callBusinessButton.setOnClickListener(new QOnClickListener(this));
    		requestAgainButton = (Button) queryFailedView.findViewById(R.id.atom_uc_request_again_btn);
    		requestAgainButton.setOnClickListener(new QOnClickListener(this));
    		queryFailedText = (TextView) queryFailedView.findViewById(R.id.atom_uc_query_failed_text);
    	}
    	if(queryFailedView!=null) {
    		queryFailedView.setVisibility(status == LogisticStatus.QueryFail ? View.VISIBLE : View.GONE);
    	}
    }
    
    /**
     * Toggles the direct children of sendLayout whose tag equals the atom_uc_receipt_tag string,
     * while noLogisticNumView always takes the opposite visibility. Untagged children are left
     * alone.
     */
    private void setLogisticRowsVisible(boolean visible) {
    	noLogisticNumView.setVisibility(visible ? View.GONE : View.VISIBLE);
    	for(int i=0,l=sendLayout.getChildCount();i<l;i++) {
    		View childLayout = sendLayout.getChildAt(i);
    		if(childLayout.getTag()!=null && childLayout.getTag().equals(getContext().getString(R.string.atom_uc_receipt_tag))) {
    			childLayout.setVisibility(visible?View.VISIBLE:View.GONE);
    		}
    	}
    }
    
}

/*
 * Runs a message-center screen with three tabs (service, "精选" and "对话" conversations) over one
 * pull-to-refresh list. onCreate registers a local broadcast receiver and builds the tabs, state
 * helpers and list. It then sends a tab-pick request, and the reply picks the starting tab and
 * fills it with its first page. The two message tabs page push messages through Request, and
 * replies return to onMsgSearchComplete keyed by the service enum and tagged with an Extra that
 * names the tab type. The conversation tab posts a form request through a conductor, merges local
 * database data in onMsgResult, then updates the list on mHandler. The shared field mMsgType names
 * the tab whose replies are still wanted, and unread counts from replies drive the tab red dots
 * and the one-key-read title button.
 */
package com.lantalio.atom.uc.msgcenter.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.common.CommonFlipActivity;
import com.lantalio.atom.uc.common.utils.IntentUtils;
import com.lantalio.atom.uc.common.view.EmptyViewFactory;
import com.lantalio.atom.uc.common.view.EmptyViewHolder;
import com.lantalio.atom.uc.common.view.OnItemSelectedListener;
import com.lantalio.atom.uc.common.view.TabCornerHost;
import com.lantalio.atom.uc.common.view.TabData;
import com.lantalio.atom.uc.msgcenter.adapter.QImChatSessionAdapter;
import com.lantalio.atom.uc.msgcenter.bean.Message;
import com.lantalio.atom.uc.msgcenter.bean.PushMessage;
import com.lantalio.atom.uc.msgcenter.db.QImDBManager;
import com.lantalio.atom.uc.msgcenter.db.QImMessage;
import com.lantalio.atom.uc.msgcenter.param.PushMsgBoxParam;
import com.lantalio.atom.uc.msgcenter.param.PushMsgByIdParam;
import com.lantalio.atom.uc.msgcenter.param.PushMsgDeleteParam;
import com.lantalio.atom.uc.msgcenter.param.PushMsgHasReadParam;
import com.lantalio.atom.uc.msgcenter.res.MsgStatusResult;
import com.lantalio.atom.uc.msgcenter.res.PushMsgBoxResult;
import com.lantalio.atom.uc.msgcenter.res.PushMsgDeleteResult;
import com.lantalio.atom.uc.msgcenter.res.QImSessionListResult;
import com.lantalio.atom.uc.msgcenter.res.QImSessionListResult$QImSessionInfo;
import com.lantalio.atom.uc.msgcenter.res.ReadMsgResult;
import com.lantalio.atom.uc.msgcenter.utils.PushMsgService;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.core.basectx.SchemeDispatcher;
import com.lantalio.framework.adapterwrapper.LoadMoreAdapter;
import com.lantalio.framework.adapterwrapper.LoadState;
import com.lantalio.framework.adapterwrapper.OnLoadMoreListener;
import com.lantalio.framework.adapterwrapper.QSimpleAdapter;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.framework.view.stateview.LoadingContainer;
import com.lantalio.framework.view.stateview.NetworkFailedContainer;
import com.lantalio.libtask.AbsConductor;
import com.lantalio.libtask.ChiefGuard;
import com.lantalio.libtask.CrossConductor;
import com.lantalio.libtask.TaskCallback;
import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.BusinessStateHelper;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.tools.ArrayUtils;
import com.lantalio.tools.CheckUtils;
import com.lantalio.tools.TextUtil;
import com.lantalio.tools.ViewUtils;
import com.lantalio.tools.log.QLog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own listener for pull refresh, tab selection, item clicks, load-more and conductor
 * callbacks, so every list and network event funnels into methods of this one class.
 */
public class MessageBoxTabActivity extends CommonFlipActivity implements
        PullToRefreshBase.OnRefreshListener<ListView>, OnItemSelectedListener, OnLoadMoreListener, TaskCallback {

    private static final String TAG = MessageBoxTabActivity.class.getSimpleName();
    
    /**
     * Tab type codes, sent to the server as msgType and used as keys into TabsInfo; indexToType
     * and typeToIndex map them to the same numbers as the tab indexes added in initTabs.
     */
    public static final int TYPE_RECOMMEND = 1;             // 推荐
    public static final int TYPE_SERVICE = 0;               // 服务
    public static final int TYPE_SESSION = 2;               // 对话

    /**
     * Sent as msgType by the first request and also the starting value of mMsgType, so the first
     * reply passes the staleness check in onMsgSearchComplete.
     */
    public static final int TYPE_TAB_SELECET = -2;          // 初始化tab时的请求类型
    /**
     * Conversation request kinds: NORMAL shows content and builds a new session adapter, FRESH
     * also ends the pull spinner; updateSessionList treats any other value, such as 0 from the
     * receiver, as a plain notify.
     */
    public static final int TYPE_REQUEST_NORMAL = 1;        // 普通请求
    public static final int TYPE_REQUEST_FRESH = 2;         // 下拉刷新请求
    /**
     * Stored in Extra.extra to mark a page request as load-more; the value 0 in the same slot
     * marks a refresh, and onMsgSearchComplete switches on these two numbers.
     */
    public static final int PAGE_REQUEST_TYPE_LOADMORE = 1; // 上拉加载更多

    /**
     * Broadcast contract read by MessageBroadcastReceiver: action ACTION_MESSAGE, an int under
     * EXTRA_WHAT equal to MESSAGE_RECV_NEW_MSG, and a Message in JSON text under EXTRA_OBJ.
     */
    public static final String EXTRA_OBJ = "message_obj";
    public static final String EXTRA_WHAT = "message_what";
    public static final int MESSAGE_RECV_NEW_MSG = 0x00000012;
    public static final String ACTION_MESSAGE = "android.intent.action.MESSAGE_NOTIFIED";

    /**
     * Request codes for the login and chat-room schemes; onActivityResult acts on them only while
     * the conversation tab is current.
     */
    public static final int REQUEST_CODE_FOR_LOGIN = 1;
    public static final int REQUEST_CODE_CHATROOM = 2;
    
    /**
     * Package-private so MessageBroadcastReceiver can trigger requestToRefresh on it directly.
     */
    @From(R.id.atom_uc_bounce_list)
    PullToRefreshListView list;
    
    /**
     * The "big" views cover the whole screen during the tab-pick request, while the views bound to
     * mSmallStateHelper cover only the list area of the current tab.
     */
    @From(R.id.atom_uc_big_rl_loading_container)
    private ViewGroup mBigrlLoadingContainer;
    @From(R.id.atom_uc_big_ll_network_failed)
    private ViewGroup mBigllNetworkFailed;
    @From(R.id.atom_uc_big_ll_container)
    private ViewGroup mBigllContainer; 
    @From(R.id.atom_uc_big_btn_retry)
    private Button mBigbtnRetry;
    @From(R.id.atom_uc_big_state_fail_text)
    private TextView mBigStateFailText;
    @From(R.id.atom_uc_big_state_loading_text)
    private TextView mBigStateLoadingText;
    
    /**
     * Drives the list-area state; the shown calls use 5 before a request, 1 after success, 2 with
     * text1 holding the server's description, 3 after a failure and 7 when the user is not logged
     * in.
     */
    BusinessStateHelper mSmallStateHelper;
    private BusinessStateHelper mBigStateHelper;
    
    @From(R.id.atom_uc_tab_host)
    private TabCornerHost mHost;
    
    /**
     * Rebuilt on every normal or fresh conversation load and only notified for receiver updates.
     */
    private QImChatSessionAdapter sessionAdapter;
    
    @From(R.id.atom_uc_ll_container)
    private ViewGroup llContainer;
    @From(R.id.atom_uc_rl_loading_container)
    private LoadingContainer rlLoadingContainer;
    @From(R.id.atom_uc_ll_network_failed)
    private NetworkFailedContainer llNetworkFailed;
    @From(android.R.id.text1)
    private TextView text1;
    
    @From(R.id.atom_uc_ll_login)
    private ViewGroup llLogin;
    @From(R.id.atom_uc_btn_login)
    private Button btnLogin;
    
    private TitleBarItem mHasRead;
    private EmptyViewHolder<TextView, TextView> mEmptyView;
        
    /**
     * Holds one message adapter and its load-more wrapper per tab type; a pair stays null until
     * the first page for that type arrives.
     */
    TabsInfo mAdapters;

    /**
     * Type of the tab whose replies are still wanted; replies carrying any other type are logged
     * and dropped.
     */
    int mMsgType = TYPE_TAB_SELECET; 
    
    /**
     * Last full page result passed to setSearchResult; load-more appends to its message list, and
     * the context menu and one-key-read index into that same list.
     */
    PushMsgBoxResult mResult;
    
    /**
     * Sorted session list of the conversation tab, shared with the receiver and
     * obtainExistSession.
     */
    List<QImSessionListResult$QImSessionInfo> sessions;
    private MessageBroadcastReceiver messageBroadcastReceiver;
    
    /**
     * Taken from the launch bundle; when true, the first successful tab-pick reply opens the
     * conversation tab instead of the server's choice, then the flag is cleared.
     */
    private boolean showSessionList;
    private TextView mOneKeyRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initHelper must run before requestPickTab, because the request first sets
        // mBigStateHelper to its loading state.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atom_uc_activity_msg_box);

        mHasRead = initHasReadFunction();
        setTitleBar("消息中心", true, mHasRead);
        
        showSessionList = myBundle.getBoolean("sessionList");
        
        messageBroadcastReceiver = new MessageBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_MESSAGE);
        // Paired with the unregister in onDestroy; the receiver holds this activity, so the pair
        // must stay balanced.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageBroadcastReceiver, intentFilter);
        
        initTabs();
        initHelper();
        initList();

        // The reply decides the starting tab, so no tab page is requested before it arrives.
        requestPickTab();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageBroadcastReceiver);
    }
    
    /**
     * Builds a custom title-bar item whose "one key read" text starts hidden by nothing here;
     * refreshByStatus and onItemSelected toggle its visibility.
     */
    private TitleBarItem initHasReadFunction() {
        TitleBarItem item = new TitleBarItem(this);
        View view = LayoutInflater.from(this).inflate(R.layout.atom_uc_has_read, null);
        item.setCustomViewTypeItem(view);
        mOneKeyRead = (TextView)view.findViewById(R.id.atom_pub_one_key_read);
        mOneKeyRead.setOnClickListener(new OneKeyReadListener(this));
        return item;
    }

    /**
     * The order of addTab fixes the indexes 0, 1 and 2 that indexToType maps to service, recommend
     * and session.
     */
    public void initTabs() {
        mHost.setBodyLayoutId(R.id.atom_uc_tab_body);
        mHost.setSelectedListener(this);

        TabData serviceTab = new TabData("服务", "服务");
        TabData recommendTab = new TabData("精选", "精选");
        TabData sessionTab = new TabData("对话", "对话");

        mHost.addTab(serviceTab);
        mHost.addTab(recommendTab);
        mHost.addTab(sessionTab);
    }

    public void initHelper() {
        // The small helper also gets text1 and the login layout, which the error-text state 2 and
        // the not-logged-in state 7 rely on; the big one has neither.
        mSmallStateHelper = new BusinessStateHelper(this, llContainer, rlLoadingContainer, llNetworkFailed, text1, null, llLogin, null);

        // All three buttons are wrapped around this activity, so their taps end in onClick, which
        // tells them apart by view or id.
        llNetworkFailed.getBtnNetworkFailed().setOnClickListener(new QOnClickListener(this));
        btnLogin.setOnClickListener(new QOnClickListener(this));
        
        mBigStateHelper = new BusinessStateHelper(this, mBigllContainer, mBigrlLoadingContainer, mBigllNetworkFailed, null, null);
        mBigbtnRetry.setOnClickListener(new QOnClickListener(this));
    }

    /**
     * Sets item clicks, the delete context menu and pull refresh to this activity, and starts the
     * empty view with the service texts because the service tab is index 0.
     */
    public void initList() {

        list.setOnItemClickListener(this);
        list.getRefreshableView().setOnCreateContextMenuListener(new ItemContextMenuCreateListener(this));
        list.setOnRefreshListener(this);

        list.getRefreshableView().setDividerHeight(0);

        mAdapters = new TabsInfo();
        mEmptyView = EmptyViewFactory.createEmptyView(this);
        list.setEmptyView(mEmptyView.root);
        dealEmptyView(R.string.atom_uc_s_push_notice_service, R.string.atom_uc_s_push_notice_service_detail);
    }

    @Override
    public void onNetError(NetworkParam param) {
        // For message-box requests the Extra tells the two failure views apart: a failed tab pick
        // fails the whole screen, while a failed page request fails only the list area and ends
        // the pull spinner; any other request shows a toast.
        super.onNetError(param);
        if (PushMsgService.PUSH_MSG_BOX.equals(param.key)) {
            if (param.ext instanceof Extra) {
                Extra extra = (Extra) param.ext;
                if (extra.msgType == TYPE_TAB_SELECET) {
                    mBigStateFailText.setText(R.string.atom_uc_net_network_error);
                    mBigStateHelper.setViewShown(3);
                } else {
                    mSmallStateHelper.setViewShown(3);
                    list.onRefreshComplete();
                }
            }       
        } else {
            showToast("网络连接失败!请稍后重试!");
        }
    }

    /**
     * Requests with the -2 marker; the reply carries the server's currentListType and the read
     * counters used for the tab dots.
     */
    public void requestPickTab() {
        mBigStateHelper.setViewShown(5);
        PushMsgBoxParam param = new PushMsgBoxParam();
        param.msgType = TYPE_TAB_SELECET; 
        Extra extra = new Extra();
        extra.msgType = TYPE_TAB_SELECET;
        Request.startRequest(taskCallback, param, extra, PushMsgService.PUSH_MSG_BOX);
    }
    
    /**
     * Only non-negative types are sent, so the -2 tab-pick marker never reaches this request; the
     * reply is handled in the PUSH_MSG_ONE_KEY_READ case.
     */
    public void aKeyRead(int type) {
        if(type >= TYPE_SERVICE){
            PushMsgHasReadParam param = new PushMsgHasReadParam();
            param.msgType = type;
            Extra extra = new Extra();
            extra.msgType = type;
            Request.startRequest(taskCallback, param, extra, PushMsgService.PUSH_MSG_ONE_KEY_READ,
                    RequestFeature.BLOCK, RequestFeature.CANCELABLE);
        }
    }

    /**
     * Unwraps the Extra first: param.ext is replaced by the inner payload, so later branches read
     * an Integer page kind or the deleted PushMessage straight from it. Example: with mMsgType 1
     * on the recommend tab, a late reply tagged 0 for the service tab is logged and ignored.
     */
    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        int msgType = TYPE_TAB_SELECET;
        Extra extra;
        if (param.ext instanceof Extra) {
            extra = (Extra) param.ext;
            msgType = extra.msgType;
            param.ext = extra.extra;
            if (mMsgType != msgType) {
                QLog.d(TAG, "请求结果为TYPE " + msgType + " 当前页面停留在TYPE " + mMsgType);
                return;
            }
        }
        switch ((PushMsgService) param.key) {

            case PUSH_MSG_BOX:
                if (msgType == TYPE_TAB_SELECET) {
                    PushMsgBoxResult pushMsgListResult = (PushMsgBoxResult) param.result;
                    if (pushMsgListResult.bstatus.code == 0) {
                        // mMsgType is set before refreshByStatus so the one-key-read button
                        // visibility follows the tab the server picked.
                        mMsgType = indexToType(pushMsgListResult.data.currentListType); 
                        refreshByStatus(pushMsgListResult.data.read);
                        mBigStateHelper.setViewShown(1);
                        mSmallStateHelper.setViewShown(1);
                        if (showSessionList) {
                            // setCurrentIndex calls onItemSelected, which loads the sessions;
                            // clearing the flag keeps a later retry from jumping there again.
                            mHost.setCurrentIndex(typeToIndex(TYPE_SESSION));
                            showSessionList = false;
                        } else {
                            // Uses the variant that skips the listener, since this reply already
                            // carries the first page and onItemSelected would request it again.
                            mHost.setCurrentIndexButNotCallListener(
                                    typeToIndex(pushMsgListResult.data.currentListType));
                            setSearchResult(pushMsgListResult,
                                    pushMsgListResult.data.currentListType);
                            updateEmptyView(pushMsgListResult.data.currentListType);
                        }
                    } else {
                        mBigStateHelper.setViewShown(3);
                        mBigStateFailText.setText(pushMsgListResult.bstatus.des);
                    }
                    return;

                } else {
                    PushMsgBoxResult pushMsgListResult = (PushMsgBoxResult) param.result;
                    // The inner payload decides the page kind: 1 appends a load-more page, 0
                    // replaces the list after a refresh or tab switch.
                    switch ((Integer) param.ext) {
                        case PAGE_REQUEST_TYPE_LOADMORE:
                            if (pushMsgListResult.bstatus.code == 0) {
                                // Appends to mResult rather than rebuilding adapters, so scroll
                                // position and earlier pages stay in place; hasMore then updates
                                // the footer of that tab's wrapper.
                                mResult.bstatus = pushMsgListResult.bstatus;
                                mResult.data.hasmore = pushMsgListResult.data.hasmore;
                                mResult.data.messages
                                        .addAll(pushMsgListResult.data.messages);
                                mAdapters.getLoadMoreAdapter(msgType).hasMore(
                                        mResult.data.hasmore);
                                mAdapters.getAdapter(msgType).notifyDataSetChanged();

                            } else {
                                // Null check because a load-more reply can name a type whose
                                // wrapper was never built.
                                if (mAdapters.getLoadMoreAdapter(msgType) != null) {
                                    mAdapters.getLoadMoreAdapter(msgType).setState(
                                            LoadState.FAILED);
                                }
                            }
                            return;
                        case 0:
                            if (pushMsgListResult.bstatus.code == 0) {
                                // Writes the returned count back into the sent parameter object;
                                // example: a refresh returning 20 messages sets start to 20.
                                PushMsgBoxParam params = (PushMsgBoxParam) param.param;
                                params.start = pushMsgListResult.data.messages.size();
                                refreshByStatus(pushMsgListResult.data.read);
                                setSearchResult(pushMsgListResult, msgType);
                                mSmallStateHelper.setViewShown(1);
                            } else {
                                // A server error shows its description in text1 under state 2, the
                                // list-area error state.
                                text1.setText(pushMsgListResult.bstatus.des);
                                mSmallStateHelper.setViewShown(2);
                            }
                            // Ends the pull spinner for both success and server error.
                            list.onRefreshComplete();
                            return;
                    }
                }
                // Reached only when the inner payload is neither 0 nor 1.
                break;

            case PUSH_MSG_DELETE:
                // param.ext now holds the PushMessage from the Extra; it is removed locally, and
                // any messages the server returns are appended, while an empty list turns off
                // load-more for that tab.
                PushMsgDeleteResult result = (PushMsgDeleteResult) param.result;
                if (result.bstatus.code == 0) {
                    QLog.d(TAG, "DELETE -> TYPE " + msgType + " CLASS " + param.ext.getClass());
                    refreshByStatus(result.data.read);
                    mAdapters.getAdapter(msgType).remove((PushMessage) param.ext);
                    if (CheckUtils.isEmpty(result.data.messages)) {
                        mAdapters.getLoadMoreAdapter(msgType).hasMore(false);
                    } else {
                        mAdapters.getAdapter(msgType).addAll(result.data.messages);
                    }
                } else {
                    showToast(result.bstatus.des);
                }
                return;

            case PUSH_MSG_READ:
                // Only updates the tab dots; onItemClick already marked the row read locally.
                BaseResult baseResult = (BaseResult) param.result;
                if (baseResult.bstatus.code == 0) {
                    ReadMsgResult readMsgResult = (ReadMsgResult) baseResult;
                    refreshByStatus(readMsgResult.data.read);
                }
                return;

            case PUSH_MSG_ONE_KEY_READ:
                // Zeroes the counter of the current tab before refreshing the dots, whatever count
                // the server sent, then marks every message in mResult with readtype 2, which
                // bindView treats as read.
                PushMsgBoxResult oneKeyResult = (PushMsgBoxResult) param.result;
                if (oneKeyResult.bstatus.code == 0) {
                    MsgStatusResult status = oneKeyResult.data.read;
                    if (mMsgType == TYPE_SERVICE) {
                        status.serviceUnread = 0;
                    } else if (mMsgType == TYPE_RECOMMEND) {
                        status.choiceCount = 0;
                    } else if (mMsgType == TYPE_SESSION) {
                        status.communityCount = 0;
                    }
                    refreshByStatus(status);
                    // Runs only for message tabs; the conversation tab has no MsgBoxAdapter of its
                    // own here.
                    if (msgType != TYPE_SESSION) {
                    for (PushMessage message : mResult.data.messages) {
                        message.readtype = 2;
                    }
                    mAdapters.getAdapter(msgType).notifyDataSetChanged();
                    }
                } else {
                    qShowAlertMessage(R.string.atom_uc_notice, oneKeyResult.bstatus.des);
                }
                return;
        }
    }

    /**
     * Replaces mResult and rebuilds that type's adapter pair from the new page, then puts the
     * load-more wrapper on the list, so earlier pages of that tab are discarded.
     */
    private void setSearchResult(PushMsgBoxResult pushMsgListSearch, int msgType) {
        mResult = pushMsgListSearch;

        mAdapters.init(msgType, getApplicationContext(), pushMsgListSearch,
                this);
        list.setAdapter(mAdapters.getLoadMoreAdapter(msgType));
    }

    @Override
    public void onBackPressed() {
        // Goes back with RESULT_OK; finish also sets RESULT_OK, so every exit reports that result.
        qBackForResult(RESULT_OK, null);
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // The dispatch call runs first for every click, before the button is identified.
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // The failure button retries the current tab through onRefresh, while the big retry button
        // repeats the whole tab-pick request.
        if (v == llNetworkFailed.getBtnNetworkFailed()) {
            mSmallStateHelper.setViewShown(5);
            onRefresh(null);
        } else if (v.getId() == R.id.atom_uc_big_btn_retry) {
            mBigStateHelper.setViewShown(5);
            requestPickTab();
        } else if (v.getId() == R.id.atom_uc_btn_login) {
            // Builds a login scheme whose param is the JSON text {"loginT":4}; its result returns
            // with REQUEST_CODE_FOR_LOGIN.
            StringBuilder uri = new StringBuilder("http://mob.uc.example/fastlogin?param=");
            JSONObject json = new JSONObject();
            try {
                json.put("loginT", 4);
            } catch (JSONException e) {
            }
            uri.append(json.toString());
            SchemeDispatcher.sendSchemeForResult(this, uri.toString(), REQUEST_CODE_FOR_LOGIN);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        QASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        if (parent != null) {
            // The tab type comes from the current index, so the same row position means a session
            // on the conversation tab and a push message on the others.
            int msgType = indexToType(mHost.getCurrentIndex());
            if (msgType == TYPE_SESSION) {
                
                Object obj = parent.getItemAtPosition(position);
                if (null != obj && obj instanceof QImSessionListResult$QImSessionInfo) {
                    QImSessionListResult$QImSessionInfo si = (QImSessionListResult$QImSessionInfo) obj;
                    // Clears the session's unread count before opening the chat room;
                    // onActivityResult then refreshes the list on return.
                    si.nr = 0;
                    
                    // Falls back to the session id when the name is empty; example: an empty name
                    // and id 42 give nickname "42".
                    String nickname = TextUtils.isEmpty(si.name) ? String.valueOf(si.id) : si.name;
                    // Nickname and image are URI-encoded; the %d format needs an integral id, or
                    // String.format throws.
                    String url = String.format("%s://im/chatRoom?sid=%d&nickname=%s&imgurl=%s", 
                            GlobalEnv.getInstance().getScheme(), si.id, Uri.encode(nickname), Uri.encode(si.img));
                    SchemeDispatcher.sendSchemeForResult(this, url, REQUEST_CODE_CHATROOM);
                }
            } else {
                // Any row whose item is not a PushMessage forwards the tap to its own view and
                // stops here.
                if (!(parent.getItemAtPosition(position) instanceof PushMessage)) {
                    view.performClick();
                    return;
                }
                PushMessage messageInfo = (PushMessage) parent.getItemAtPosition(position);
                if (messageInfo == null) {
                    QLog.d(TAG, "message info error...");
                    return;
                }
                PushMsgByIdParam param = new PushMsgByIdParam();
                param.id = messageInfo.msgid;
                Extra extra = new Extra();
                extra.msgType = msgType;
                param.msgType = msgType;
                // Reports the read to the server; the reply only refreshes the dots through
                // PUSH_MSG_READ.
                Request.startRequest(taskCallback, param, extra, PushMsgService.PUSH_MSG_READ,
                        RequestFeature.CANCELABLE, RequestFeature.ADD_ONORDER);

                // 本地标记为已读
                if (mAdapters != null) {
                    // Sets readtype 2 so bindView hides the unread dot at once, without waiting
                    // for the server.
                    MsgBoxAdapter adapter = mAdapters.getAdapter(msgType);
                    if (adapter != null) {
                        adapter.setReadState(messageInfo.msgid, 2);
                    }
                }
                // 跳转到目标页面
                try {
                    // URLs starting with "http" open in the web view; any other URL goes to
                    // SchemeDispatcher unless isIntentToThis matches it, which would reopen this
                    // same message screen.
                    if (!TextUtils.isEmpty(messageInfo.url)) {
                        if(messageInfo.url.startsWith("http")){
                            qOpenWebView(messageInfo.url);
                            QLog.d(TAG, "打开浏览器....");
                        }else{
                            if(isIntentToThis(Uri.parse(messageInfo.url))){
                                QLog.d(TAG, "拦截跳转，不再执行SchemaDispatcher....");
                            }else{
                                SchemeDispatcher.sendScheme(this, messageInfo.url);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu position counts list headers, so they are subtracted to index mResult; example:
        // one header and position 3 give message index 2.
        AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (getType() != TYPE_SESSION) {
            final PushMessage message = mResult.data.messages.get(acmi.position - list.getRefreshableView().getHeaderViewsCount());

            switch (item.getItemId()) {
                // Item id 0 is the only handled entry: delete after a confirmation dialog.
                case 0:
                    new AlertDialog.Builder(getContext()).setTitle(R.string.atom_uc_notice).
                            setMessage(R.string.atom_uc_sure_del).
                            setPositiveButton(R.string.atom_uc_sure, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    QASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                                            "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
                                    // Reads the tab type again when the dialog is confirmed, and
                                    // sends the adapter's current row count with the id.
                                    int type = getType();
                                    PushMsgDeleteParam param = new PushMsgDeleteParam();
                                    param.ids = message.msgid;
                                    param.msgType = type;
                                    param.count = mAdapters.getAdapter(type).getCount();

                                    Extra extra = new Extra();
                                    extra.msgType = type;
                                    // The message rides in the Extra so the delete reply can
                                    // remove that exact object from the adapter.
                                    extra.extra = message;

                                    Request.startRequest(taskCallback, param, extra,
                                            PushMsgService.PUSH_MSG_DELETE, RequestFeature.BLOCK,
                                            RequestFeature.CANCELABLE);
                                    dialog.dismiss();
                                }
                            }).
                            setNegativeButton(R.string.atom_uc_cancel, new CancelDeleteListener(this)).
                            create().show();
                    break;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only while the conversation tab is current; after login, setCurrentIndex(2) reruns
        // onItemSelected, which loads the sessions once the user is valid.
        if (getType() == TYPE_SESSION) {
            if (requestCode == REQUEST_CODE_FOR_LOGIN) {
                mHost.setCurrentIndex(2);
            } else if(requestCode == REQUEST_CODE_CHATROOM) {
                // Returning from a chat room pulls a fresh session list, which also picks up the
                // unread count cleared in onItemClick.
                list.requestToRefresh();
            }
        }
    }
    
    final void updateSessionList(List<QImSessionListResult$QImSessionInfo> sessionList, int reqType) {
        // Skips the update when the user left the conversation tab before the result arrived.
        if (sessionList == null || getType() != TYPE_SESSION) {
            return;
        }
        // 按时间倒序排列
        Collections.sort(sessionList, new Comparator<QImSessionListResult$QImSessionInfo>() {

            @Override
            public int compare(QImSessionListResult$QImSessionInfo lhs, QImSessionListResult$QImSessionInfo rhs) {
                if (lhs.time < rhs.time) {
                    return 1;
                } else if (lhs.time > rhs.time) {
                    return -1;
                }
                return 0;
            }
        });
        
        sessions = sessionList;
        if (reqType == TYPE_REQUEST_NORMAL) {
            mSmallStateHelper.setViewShown(1);
            sessionAdapter = new QImChatSessionAdapter(this, sessions);
            list.setAdapter(sessionAdapter);
        } else if (reqType == TYPE_REQUEST_FRESH) {
            list.onRefreshComplete();
            sessionAdapter = new QImChatSessionAdapter(this, sessions);
            list.setAdapter(sessionAdapter);
        } else {
            // Any other reqType only notifies the existing adapter; the receiver passes the same
            // sessions list that was just sorted in place.
            sessionAdapter.notifyDataSetChanged();
        }
    }

    private static final String SERVER_URL = "https://client.example/im";
    
    /**
     * Posts a form body of c=<JSON of the cookie holder>&t=im_user_ses&uId=<user id>, UTF-8
     * encoded; the params array holds four entries with reqType last, which onMsgResult depends
     * on.
     */
    private void sendChatSessionRequest(int reqType) {
        StringBuilder paramsbuffer = new StringBuilder();
        
        QImCommon common = new QImCommon();
        paramsbuffer.append("c=").append(JSON.toJSONString(common));
        paramsbuffer.append("&t=im_user_ses").append("&uId=").append(UCUtils.getInstance().getUserid());
        
        // Falls back to an empty body if the encoding is rejected, which the UTF-8 charset
        // required by Java does not trigger.
        byte[] bytes = new byte[0];
        try {
            bytes = paramsbuffer.toString().getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        
        CrossConductor crossConductor = new CrossConductor(this);
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("connection", "keep-alive");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        crossConductor.setParams(new Object[] {SERVER_URL, bytes, headers, reqType});
        // Results come back to the TaskCallback methods below, since this activity is passed as
        // the callback.
        ChiefGuard.getInstance().addTask(this, crossConductor);
    }

    
    @Override
    public void onMsgRequest(AbsConductor conductor, boolean isCache) {
        
    }

    @Override
    public void onMsgResult(AbsConductor conductor, boolean isCache) {
        // An empty or null body does nothing at all: no error state is shown and the spinner is
        // not stopped.
        final byte[] result = (byte[]) conductor.getResult();
        Integer reqType = 0;
        if (result != null && result.length != 0) {
            
            Object[] params = conductor.getParams();
            // reqType stays 0 unless the params have exactly four entries; 0 makes
            // updateSessionList only notify.
            if (params.length == 4) {
                // 最后一个参数为请求类型
                reqType = (Integer) params[params.length - 1];
            }
            
            try {
                QLog.d("sessionList = " + new String(result, "utf-8"));
            } catch (UnsupportedEncodingException e) {
            }
            QImSessionListResult qImUserSession = JSON.parseObject(result, QImSessionListResult.class);
            // Because && binds tighter than ||, this reads as: no result, or success without data,
            // is handled as an error.
            if (qImUserSession == null || qImUserSession.bstatus.code == 0 && qImUserSession.data == null) {
                onMsgError(conductor, isCache);
                return;
            }
            if (qImUserSession.bstatus.code == 0) {
                List<QImSessionListResult$QImSessionInfo> sesList = qImUserSession.data.sesList;
                if (sesList != null) {
                    // Local database lookups run here, before the post, so the handler only sorts
                    // and binds.
                    obtainLatestMessagePeerSession(sesList);
                    final int requestType = reqType;
                    final List<QImSessionListResult$QImSessionInfo> sessionList = sesList;
                    // The list is updated through mHandler so adapter changes run on the handler's
                    // thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateSessionList(sessionList, requestType);
                        }
                    });
                }
            } else {
                onMsgError(conductor, isCache);
            }
        }
    }
    
    @Override
    public void onMsgError(AbsConductor conductor, boolean isCache) {
        // Posted through mHandler like the success path, so views change on the handler's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // 展示失败界面
                mSmallStateHelper.setViewShown(3);
                list.onRefreshComplete();
            }
        });
    }

    @Override
    public void onMsgProgress(AbsConductor conductor, boolean isCache) {
        
    }

    @Override
    public void onMsgStart(AbsConductor conductor, boolean isCache) {
        
    }

    @Override
    public void onMsgEnd(AbsConductor conductor, boolean isCache) {
        
    }

    @Override
    public void onMsgCancel(AbsConductor conductor, boolean isCache) {
        
    }

    @Override
    public void onMsgCacheHit(AbsConductor conductor, boolean isRequest) {
        
    }

    /**
     * Merges local chat data into each session: the latest stored message gives content and time,
     * and the local unread count is added to the server's nr. Example: nr 2 from the server plus 3
     * local unread gives 5; with no local message, content is null and time 0.
     */
    private void obtainLatestMessagePeerSession(List<QImSessionListResult$QImSessionInfo> sessionList) {
        if(!ArrayUtils.isEmpty(sessionList)){
            QImMessage qim = null;
            for (QImSessionListResult$QImSessionInfo sessionInfo : sessionList) {
                qim = QImDBManager.getLatestMessageBySid(getApplication(), sessionInfo.id);
                sessionInfo.nr += QImDBManager.getUnreadMessageCount(getApplication(), sessionInfo.id);
                sessionInfo.content = qim != null ? qim.message : null;
                sessionInfo.time = qim != null ? qim.send_time : 0;
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The conversation tab reloads through the conductor, and the message tabs request page
        // start 0 with payload 0; ADD_CANCELSAMET is the only feature set on the refresh request.
        int msgType = getType();
        if (msgType == TYPE_SESSION) {
            sendChatSessionRequest(TYPE_REQUEST_FRESH);
        } else {
            Extra extra = new Extra();
            extra.extra = 0;
            extra.msgType = msgType;
            PushMsgBoxParam param = new PushMsgBoxParam();
            param.start = 0;
            param.msgType = msgType;
            Request.startRequest(taskCallback, param, extra, PushMsgService.PUSH_MSG_BOX,
                    RequestFeature.ADD_CANCELSAMET);
        }
    }
    
    @Override
    public void onLoad(AdapterView<?> parent) {
        // Pages from the current row count; example: 20 rows shown give start 20, and payload 1
        // marks the reply as load-more.
        int index = mHost.getCurrentIndex();
        BaseAdapter adapter = mAdapters.getAdapter(indexToType(index));

        if (adapter == null) {
            showToast("未知错误!请稍后重试!");
            return;
        } else {
            Extra extra = new Extra();
            extra.extra = PAGE_REQUEST_TYPE_LOADMORE;
            extra.msgType = indexToType(index);
            PushMsgBoxParam param = new PushMsgBoxParam();
            param.msgType = indexToType(index);
            param.start = adapter.getCount();
            Request.startRequest(taskCallback, param, extra, PushMsgService.PUSH_MSG_BOX);
        }
    }

    @Override
    public void onItemSelected(View v, int pos) {
        QASMDispatcher.dispatchVirtualMethod(this, v, Integer.valueOf(pos),
                "com.lantalio.framework.view.TabCornerHost$QOnSelectedItemListener|onItemSelected|[android.view.View, int]|void|1");
        // Hides the one-key-read button until a reply with read counters for the new tab arrives.
        mOneKeyRead.setVisibility(View.INVISIBLE);
        int type = indexToType(mHost.getCurrentIndex());
        // Changing mMsgType here makes any reply still pending for the old tab be dropped.
        mMsgType = type;
        updateEmptyView(mMsgType);
        if (type == TYPE_SESSION) {
            // The conversation tab has no delete menu, and shows the login state instead of
            // loading when the user is not valid.
            list.getRefreshableView().setOnCreateContextMenuListener(null);
            if (UCUtils.getInstance().userValidate()) {
                sendChatSessionRequest(TYPE_REQUEST_NORMAL);
                mSmallStateHelper.setViewShown(5);
            } else {
                mSmallStateHelper.setViewShown(7);
            }
        } else {
            list.getRefreshableView().setOnCreateContextMenuListener(
                    new ItemContextMenuCreateListener(this));
            LoadMoreAdapter adapter = mAdapters.getLoadMoreAdapter(type);
            // A non-empty adapter from another tab is detached so its rows do not show while the
            // new tab loads.
            if (adapter != null && adapter.getCount() != 0) {
                list.setAdapter(null);
            }
            mSmallStateHelper.setViewShown(5);
            onRefresh(null);
        }
    }
    
    public void updateEmptyView(int type) {
        // Picks the empty-list title and detail texts for the given type; other values leave the
        // texts unchanged.
        if (type == TYPE_SERVICE) {
            dealEmptyView(R.string.atom_uc_s_push_notice_service,
                    R.string.atom_uc_s_push_notice_service_detail);
        } else if (type == TYPE_RECOMMEND) {
            dealEmptyView(R.string.atom_uc_s_push_notice_recommend,
                    R.string.atom_uc_s_push_notice_recommend_detail);
        } else if (type == TYPE_SESSION) {
            dealEmptyView(R.string.atom_uc_s_push_notice_community,
                    R.string.atom_uc_s_push_notice_community_detail);
        } 
    }

    public void dealEmptyView(int titleResId, int detailResId) {
        // Does nothing until initList has created the empty view.
        if (mEmptyView != null) {
            mEmptyView.first.setText(titleResId);
            mEmptyView.second.setText(detailResId);
        }
    }

    public CharSequence getBoldText(int resId) {
        return TextUtil.toBold(null, getString(resId), null);
    }
    
    /**
     * True only when the URI uses the app's scheme, its authority is "home" and its module
     * parameter is "message", both compared without case.
     */
    boolean isIntentToThis(Uri uri) {
        boolean flag = false;
        if (GlobalEnv.getInstance().getScheme().equals(uri.getScheme())) {
            String host = uri.getEncodedAuthority();
            HashMap<String, String> urlParamsMap = IntentUtils.parseParams(uri);
            String module = urlParamsMap.get("module");
            if ("home".equalsIgnoreCase(host) && "message".equalsIgnoreCase(module)) {
                flag = true;
            }
        }
        return flag;
    }
    
    final QImSessionListResult$QImSessionInfo obtainExistSession(Message msg) {
        // Matches the message's frm against each session id; a null message or no match gives
        // null.
        if (msg != null) {
            for (QImSessionListResult$QImSessionInfo s : sessions) {
                if (s.id == msg.frm) {
                    return s;
                }
            }
        }
        return null;
    }
    
    /******************* type转换　**********************/
    
    public int indexToType(int index) {
        // Any index other than 0, 1 or 2 gives -1, for which the TabsInfo getters return null.
        int type = -1;
        if (index == 0) {
            type = TYPE_SERVICE;
        } else if (index == 1) {
            type = TYPE_RECOMMEND;
        } else if (index == 2) {
            type = TYPE_SESSION;
        }
        return type;
    }

    public int typeToIndex(int type) {
        // Inverse of indexToType; any other type gives -1.
        int index = -1;
        if (type == TYPE_SERVICE) {
            index = 0;
        } else if (type == TYPE_RECOMMEND) {
            index = 1;
        } else if (type == TYPE_SESSION) {
            index = 2;
        }
        return index;
    }
    
    /**
     * Does the same thing for each of the three counters: a positive count shows that tab's red
     * dot, zero hides it, and only the counter of the tab in mMsgType toggles the one-key-read
     * button. A null status only logs.
     */
    public void refreshByStatus(MsgStatusResult read) {
        if (read == null) {
            QLog.d(TAG, "the msg status is null , can't refresh msg status...");
            return;
        }
        int index = typeToIndex(TYPE_SERVICE);
        QLog.d(TAG, "服务类 " + read.serviceUnread);
        if (read.serviceUnread > 0) {
            mHost.setShowRed(index);
            if (mMsgType == TYPE_SERVICE) {
                mOneKeyRead.setVisibility(View.VISIBLE);
            }
        } else {
            mHost.setUnshowRed(index);
            if (mMsgType == TYPE_SERVICE) {
                mOneKeyRead.setVisibility(View.INVISIBLE);
            }
        }

        index = typeToIndex(TYPE_RECOMMEND);
        QLog.d(TAG, "运营类 " + read.choiceCount);
        if (read.choiceCount > 0) {
            mHost.setShowRed(index);
            if (mMsgType == TYPE_RECOMMEND) {
                mOneKeyRead.setVisibility(View.VISIBLE);
            }
        } else {
            mHost.setUnshowRed(index);
            if (mMsgType == TYPE_RECOMMEND) {
                mOneKeyRead.setVisibility(View.INVISIBLE);
            }
        }

        index = typeToIndex(TYPE_SESSION);
        QLog.d(TAG, "社区类 " + read.communityCount);
        if (read.communityCount > 0) {
            mHost.setShowRed(index);
            if (mMsgType == TYPE_SESSION) {
                mOneKeyRead.setVisibility(View.VISIBLE);
            }
        } else {
            mHost.setUnshowRed(index);
            if (mMsgType == TYPE_SESSION) {
                mOneKeyRead.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    /**
     * Derived from the host's current index, unlike mMsgType, which changes only on tab selection
     * and the tab-pick reply.
     */
    public int getType() {
        return indexToType(mHost.getCurrentIndex());
    }
    
    /**
     * Extras may carry the "sessionList" flag read in onCreate.
     */
    public static void startActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, MessageBoxTabActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
    
    public static void startActivity(Context context) {
        startActivity(context, null);
    }
    
    /**
     * Starts without extras, so the server's tab choice always wins.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MessageBoxTabActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Holds the activity strongly; the register and unregister calls in onCreate and onDestroy
     * limit it to the activity's life.
     */
    static class MessageBroadcastReceiver extends BroadcastReceiver {

        final MessageBoxTabActivity activity;

        MessageBroadcastReceiver(MessageBoxTabActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // An absent "what" reads as 0, which the default case ignores.
            int what = intent.getIntExtra(MessageBoxTabActivity.EXTRA_WHAT, 0);
            switch (what) {
            case MessageBoxTabActivity.MESSAGE_RECV_NEW_MSG:
                String json = intent.getStringExtra(MessageBoxTabActivity.EXTRA_OBJ);
                Message msg = JSON.parseObject(json, Message.class);
                // Acts only while the conversation tab is shown and a session list is loaded;
                // otherwise the broadcast is dropped.
                if (activity.getType() == MessageBoxTabActivity.TYPE_SESSION) {
                    if (!ArrayUtils.isEmpty(activity.sessions)) {
                        QImSessionListResult$QImSessionInfo s = activity.obtainExistSession(msg);
                        if (s != null) {
                            s.content = msg.ctnt;
                            s.time = msg.tm;
                            // Sets the unread count to 1, replacing any earlier count, then
                            // resorts and notifies through reqType 0.
                            s.nr = 1;
                            activity.updateSessionList(activity.sessions, 0);
                        } else {
                            // An unknown sender starts a pull refresh so the new session is
                            // fetched from the server.
                            activity.list.requestToRefresh();
                        }
                    }
                }
                break;

            default:
                break;
            }
        }
    }

    /**
     * Tag passed with each Request: msgType feeds the staleness check, and extra carries the page
     * kind (Integer 0 or 1), the PushMessage being deleted, or nothing.
     */
    static class Extra implements Serializable {

        private static final long serialVersionUID = 1L;

        public int msgType;
        public Serializable extra;
    }

    /**
     * List adapter for one message tab; the unread dot and dividers are set per row in bindView.
     */
    static class MsgBoxAdapter extends QSimpleAdapter<PushMessage> {
        public MsgBoxAdapter(Context context, List<PushMessage> data) {
            super(context, data);
        }

        /**
         * Looks the row up with a probe holding only msgid, so it finds the row only when
         * PushMessage equality matches on that id; the change is redrawn through
         * notifyDataSetChanged.
         */
        public synchronized void setReadState(String id, int readType) {
            PushMessage message = new PushMessage();
            message.msgid = id;
            PushMessage chageMessage = (PushMessage) mObjects.get(mObjects.indexOf(message));
            chageMessage.readtype = readType;
            notifyDataSetChanged();
        }

        /**
         * Caches each child view by id on the row, so bindView can fetch them without new lookups.
         */
        protected View newView(Context context, ViewGroup cell) {
            View view = inflate(R.layout.atom_uc_item_push_message, cell);

            setIdToTag(view, R.id.atom_pub_tx_time);
            setIdToTag(view, R.id.atom_pub_tx_title);
            setIdToTag(view, R.id.atom_pub_tx_content);
            setIdToTag(view, R.id.atom_pub_iv_unread);
            setIdToTag(view, R.id.atom_pub_line_common);
            setIdToTag(view, R.id.atom_pub_line_last);

            return view;
        }

        @Override
        protected void bindView(View view, Context context, Object item, int position) {
            PushMessage data = (PushMessage) item;
            TextView title = (TextView) getViewFromTag(view, R.id.atom_pub_tx_title);
            TextView time = (TextView) getViewFromTag(view, R.id.atom_pub_tx_time);
            TextView content = (TextView) getViewFromTag(view, R.id.atom_pub_tx_content);
            View unRead = getViewFromTag(view, R.id.atom_pub_iv_unread);
            View line = getViewFromTag(view, R.id.atom_pub_line_common);
            View line_last = getViewFromTag(view, R.id.atom_pub_line_last);

            ViewUtils.setOrHide(title, data.title);
            ViewUtils.setOrHide(time, data.time);
            // The unread dot shows only for readtype 1; readtype 2, set by the read paths above,
            // hides it.
            ViewUtils.setOrHide(unRead, data.readtype == 1);
            ViewUtils.setOrHide(content, data.content);
            // The last row shows its own bottom line in place of the common divider.
            ViewUtils.setOrGone(line, position != getCount() - 1);
            ViewUtils.setOrGone(line_last, position == getCount() - 1);
        }
    }

    /**
     * Desc: 包含
     * <blockquote>
     * qcookie
     * <br/>vcookie
     * <br/>tcookie
     * </blockquote>
     * 信息的对象
     */
    public static class QImCommon implements Serializable {

        private static final long serialVersionUID = 3680843324440202422L;

        /**
         * Each value is read when the holder is created, so sendChatSessionRequest serializes the
         * cookies current at send time.
         */
        public String qcookie = UCUtils.getInstance().getQcookie();

        public String vcookie = UCUtils.getInstance().getVcookie();

        public String tcookie = UCUtils.getInstance().getTcookie();
    }

    /**
     * One message adapter and one load-more wrapper per tab type, filled lazily by init.
     */
    public static class TabsInfo {

        private MsgBoxAdapter allAdapter;
        private MsgBoxAdapter recommedAdapter;
        private MsgBoxAdapter communityAdatper;

        private LoadMoreAdapter allHasMoreAdapter;
        private LoadMoreAdapter recommedHasMoreAdapter;
        private LoadMoreAdapter communityHasMoreAdapter;

        public TabsInfo() {

        }

        /**
         * Builds a fresh pair for the type, dropping any earlier one, and wires load-more back to
         * the given listener; an unknown type changes nothing.
         */
        public void init(int type, Context context, PushMsgBoxResult data,
                OnLoadMoreListener loadMoreObserver) {
            if (type == MessageBoxTabActivity.TYPE_SERVICE) {
                allAdapter = new MsgBoxAdapter(context, data.data.messages);
                allHasMoreAdapter = new LoadMoreAdapter(context, allAdapter, 0);
                allHasMoreAdapter.hasMore(data.data.hasmore);
                allHasMoreAdapter.setOnLoadMoreListener(loadMoreObserver);
            } else if (type == MessageBoxTabActivity.TYPE_RECOMMEND) {
                recommedAdapter = new MsgBoxAdapter(context, data.data.messages);
                recommedHasMoreAdapter = new LoadMoreAdapter(context,
                        recommedAdapter, 0);
                recommedHasMoreAdapter.hasMore(data.data.hasmore);
                recommedHasMoreAdapter.setOnLoadMoreListener(loadMoreObserver);
            } else if (type == MessageBoxTabActivity.TYPE_SESSION) {
                communityAdatper = new MsgBoxAdapter(context, data.data.messages);
                communityHasMoreAdapter = new LoadMoreAdapter(context,
                        communityAdatper, 0);
                communityHasMoreAdapter.hasMore(data.data.hasmore);
                communityHasMoreAdapter.setOnLoadMoreListener(loadMoreObserver);
            }
        }

        /**
         * Returns null for an unknown type or a type whose first page has not arrived, which
         * callers such as onLoad check.
         */
        public MsgBoxAdapter getAdapter(int type) {
            if (type == MessageBoxTabActivity.TYPE_SERVICE) {
                return allAdapter;
            } else if (type == MessageBoxTabActivity.TYPE_RECOMMEND) {
                return recommedAdapter;
            } else if (type == MessageBoxTabActivity.TYPE_SESSION) {
                return communityAdatper;
            }
            return null;
        }

        /**
         * Same mapping as getAdapter but for the wrappers set on the list; null in the same cases.
         */
        public LoadMoreAdapter getLoadMoreAdapter(int type) {
            if (type == MessageBoxTabActivity.TYPE_SERVICE) {
                return allHasMoreAdapter;
            } else if (type == MessageBoxTabActivity.TYPE_RECOMMEND) {
                return recommedHasMoreAdapter;
            } else if (type == MessageBoxTabActivity.TYPE_SESSION) {
                return communityHasMoreAdapter;
            }
            return null;
        }
    }
}

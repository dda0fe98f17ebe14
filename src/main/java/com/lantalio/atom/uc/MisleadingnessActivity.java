/*
 * Debug screen that launches user-center flows, such as address, invoice and contact pickers,
 * password and login checks, and scheme links, and shows what they return. onCreate registers the
 * activity as the click listener for its buttons. onClick picks a flow for the clicked view and
 * launches it either as a scheme URL or as a fragment, mostly with a request code.
 * onActivityResult matches those codes to parse and toast the returned data. The travelerArg and
 * selectedInvoice fields carry results from one round into the next request.
 */
package com.lantalio.atom.uc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.common.CommonActivity;
import com.lantalio.atom.uc.frg.UCSelectAddrFragment;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.model.res.CommonAddressListResult;
import com.lantalio.atom.uc.model.res.CommonAddressListResult.Address;
import com.lantalio.atom.uc.model.res.CommonAddressListResult.Mobile;
import com.lantalio.atom.uc.model.res.InVoicesResult;
import com.lantalio.atom.uc.model.res.TravelResult.TravelerArg;
import com.lantalio.atom.uc.model.res.TravelResult.Traveller;
import com.lantalio.atom.uc.node.PasswordInputNode;
import com.lantalio.atom.uc.pay.frg.NoLoadingPwdInputFragment;
import com.lantalio.atom.uc.pay.frg.PayingButton;
import com.lantalio.core.basectx.SchemeDispatcher;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.imagecache.ImageLoader;
import com.lantalio.json.JsonUtils;

import java.net.URLEncoder;

/**
 * Relies on CommonActivity for onClick, myBundle, showToast and the fragment-launch helpers used
 * below.
 */
public class MisleadingnessActivity extends CommonActivity {

    @From(R.id.atom_pub_debug_uc)
    public View debugUcView;
    @From(R.id.atom_pub_debug_travel)
    public View debugTravelView;
    @From(R.id.atom_pub_debug_contact_isInter)
    public CheckBox contactIsInter;
    @From(R.id.atom_pub_debug_contact_filter)
    public CheckBox contactFilter;
    /**
     * Built on the first contact click and then reused, so the traveller stored under request code
     * 1 goes out with every later contact request.
     */
    private TravelerArg travelerArg;
    @From(R.id.atom_pub_debug_uc_travel)
    public View ucTravelView;
    @From(R.id.atom_pub_debug_uc_invoice)
    public View ucInvoiceView;
    @From(R.id.atom_pub_debug_uc_addr)
    public View ucAddrView;
    /**
     * Stays null until an invoice comes back under request code 0. After that it is serialized
     * into each later invoice selection URL.
     */
    private InVoicesResult.VoicesBean selectedInvoice;
    @From(R.id.atom_pub_debug_uc_addr_edit_add)
    public View ucAddrEditAddView;
    @From(R.id.atom_uc_btn_login)
    public View loginButtonView;
    @From(R.id.atom_uc_debug_login)
    public View debugLoginView;
    @From(R.id.atom_uc_pay_PayingButton)
    public PayingButton payingButton;
    @From(R.id.atom_uc_debug_device_manage)
    private View debugDeviceManageView;
    @From(R.id.atom_uc_debug_pwd_component1)
    public Button pwdComponent1;
    @From(R.id.atom_uc_debug_pwd_component2)
    public Button pwdComponent2;
    @From(R.id.atom_uc_debug_pwd_component3)
    public Button pwdComponent3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atom_uc_debug);
        debugUcView.setOnClickListener(this);
        debugTravelView.setOnClickListener(this);
        ucInvoiceView.setOnClickListener(this);
        ucAddrView.setOnClickListener(this);
        ucTravelView.setOnClickListener(this);
        debugLoginView.setOnClickListener(this);
        loginButtonView.setOnClickListener(this);
        ucAddrEditAddView.setOnClickListener(this);
        debugDeviceManageView.setOnClickListener(this);
        pwdComponent1.setOnClickListener(this);
        pwdComponent2.setOnClickListener(this);
        pwdComponent3.setOnClickListener(this);
        // Called only for its side effect, because the returned instance is not kept.
        ImageLoader.getInstance(this);

        payingButton.init();
        // The paying button gets its own PayingClickListener instead of this activity, so its
        // clicks are handled there and not in onClick.
        payingButton.setOnClickListener(new PayingClickListener(this));

    }

    @Override
    public void onClick(View v) {
        QASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // The parent's click handling runs first. After it, at most one branch below runs, chosen
        // by view id for the first two and by view reference for the rest.
        super.onClick(v);
        if (R.id.atom_pub_debug_uc == v.getId()) {
            Intent intent = new Intent();
            // The intent sets data and a package but no action, so it can only resolve to
            // components inside this app's package.
            intent.setData(Uri.parse("http://mob.uc.app.example"));
            intent.setPackage(getPackageName());
            startActivity(intent);
        } else if (R.id.atom_pub_debug_travel == v.getId()) {
            // Writes into the inherited myBundle, so the cashierType key stays in that bundle
            // after this launch with request code 1111.
            myBundle.putString("cashierType", "fronterCashier");
            startTransparentFragmentForResult(NoLoadingPwdInputFragment.class, myBundle, 1111);
        } else if (v.equals(ucAddrView)) {
            CommonAddressListResult.Address address = new CommonAddressListResult.Address();
            address.cityName = "北京市";
            address.name = "张三";
            address.districtName = "海淀区";
            address.provinceName = "北京";
            address.detail = "示例大厦";
            Mobile tel = new Mobile();
            tel.prenum = "86";
            tel.value = "13800000000";
            address.telObj = tel;

            // The sample address, with its nested phone object, is turned into JSON and sent as
            // the param query value.
            String json = JSON.toJSONString(address);
            String url = "http://mob.uc.app.example/selectAddr" + "?param=" + json;
            Bundle bundle = new Bundle();
            boolean supportOverseaTel = false;
            // Passing false here asks the address page not to offer international phone numbers.
            bundle.putBoolean("addr_is_support_inter_phone", supportOverseaTel);
            // Shares request code 6 with the add branch, so onActivityResult handles both by
            // reading the same address extra.
            SchemeDispatcher.sendSchemeForResult(MisleadingnessActivity.this, url, 6, bundle);
        } else if (v.equals(ucAddrEditAddView)) {
            CommonAddressListResult.Address address = new CommonAddressListResult.Address();
            address.cityName = "北京市";
            address.name = "张三";
            address.districtName = "海淀区";
            address.provinceName = "北京";
            address.detail = "示例大厦";
            // This add variant differs from the select one only by carrying a zipcode and sending
            // an empty options bundle.
            address.zipcode = "100080";
            Mobile tel = new Mobile();
            tel.prenum = "86";
            tel.value = "13800000000";
            address.telObj = tel;

            String json = JSON.toJSONString(address);
            String url = "http://mob.uc.app.example/addAddr" + "?param=" + json;
            Bundle bundle = new Bundle();
            SchemeDispatcher.sendSchemeForResult(MisleadingnessActivity.this, url, 6, bundle);
        } else if (v.equals(ucInvoiceView)) {

            // The URL already ends in "param=", so with no earlier invoice the parameter is sent
            // empty. Otherwise the previous choice is JSON-encoded and URL-encoded onto it.
            String url = "http://mob.uc.app.example/selectInvoice?param=";
            if (selectedInvoice != null) {
                String json = JsonUtils.toJsonString(selectedInvoice);
                url = url + URLEncoder.encode(json);
            }
            SchemeDispatcher.sendSchemeForResult(this, url, 0);
        } else if (v.equals(ucTravelView)) {
            if (travelerArg == null)
                travelerArg = new TravelerArg();
            // Both checkbox-driven fields are rewritten on every click, so unchecking a box clears
            // the earlier setting rather than keeping it.
            if (contactIsInter.isChecked()) {
                travelerArg.isNeedInterPhone = true;
            } else {
                travelerArg.isNeedInterPhone = false;
            }
            if (contactFilter.isChecked()) {
                // Checking the filter box sets the filter to "mobile", and leaving it unchecked
                // sets it to null.
                travelerArg.filter = "mobile";
            } else {
                travelerArg.filter = null;
            }
            String json = JsonUtils.toJsonString(travelerArg);
            String url = "http://mob.uc.app.example/selectContact?param=";
            url = url + URLEncoder.encode(json);
            SchemeDispatcher.sendSchemeForResult(MisleadingnessActivity.this, url, 1);
        } else if (v == debugDeviceManageView) {
            Bundle options = new Bundle();
            // The options for the transparent password fragment, whose result comes back under
            // request code 8.
            options.putInt("uc_type_for_input_spwd", 2);
            options.putInt("uc_controller_jump_from", 2);
            options.putBoolean("key_uc_remove_phone", true);

            startTransparentFragmentForResult(PasswordInputNode.class, options, 8);
        } else if (v.equals(debugLoginView)) {
            Bundle options = new Bundle();
            LoginVerifyRequest request = new LoginVerifyRequest();
            options.putSerializable("uc_key_request", request);
            request.checkpwdType = 1;
            request.checkPasswordFrom = 1;
            // Unlike the device-management branch, this opens the password fragment as a normal
            // fragment, with request code 7.
            startFragmentForResult(PasswordInputNode.class, options, 7);
        } else if (v.equals(loginButtonView)) {
            // Request code 2 has no branch in onActivityResult, so whatever the fast-login flow
            // returns is not read here.
            SchemeDispatcher.sendSchemeForResult(this, "http://mob.uc.app.example/fastlogin", 2);
        } else if (v.equals(pwdComponent1)) {
            // sendScheme is called without a request code, so this flow and the next one return
            // nothing to onActivityResult.
            SchemeDispatcher.sendScheme(this, "qunaraphone://uc/verifypwd?userid=123&token=type1");
        } else if (v.equals(pwdComponent2)) {
            SchemeDispatcher.sendScheme(this, "qunaraphone://pcenter/authinfo?uuid=XXXXXXXXXXXXXXXXX&source=default&businessType=hotel&title=授权离店后自动付款&payTitle=自动付款方式&payDetail=优先从拿去花付款(次月15日还款)&amountTitle=订单金额&amount=￥355.00&protocol=同意《代扣协议》,发生其他消费离店后一并扣除&protocolUrl=http://www.app.example/&authBtnTitle=确认授权");
        } else if (v.equals(pwdComponent3)) {
            // Opened with null arguments and no request code.
            startTransparentFragment(UCSelectAddrFragment.class, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled, so a cancelled flow leaves travelerArg and
        // selectedInvoice unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) { // 选择发票信息
                if (data == null)
                    return;
                String selectedInvoiceString = data.getStringExtra("selectedInvoice");
                // The raw JSON is toasted before it is parsed. The parsed invoice then feeds the
                // next invoice click.
                showToast(selectedInvoiceString);
                selectedInvoice = JSON.parseObject(selectedInvoiceString, InVoicesResult.VoicesBean.class);
            } else if (requestCode == 1) { // 选择出行人
                if (data == null)
                    return;
                String selectedTravelerString = data.getStringExtra("selectedTraveler");
                showToast(selectedTravelerString);
                Traveller traveller = JSON.parseObject(selectedTravelerString, Traveller.class);
                // Stores the chosen traveller on the shared travelerArg, so the next contact
                // request sends it back as part of its param.
                travelerArg.traveler = traveller;
            } else if (requestCode == 6) { // 地址选择
                if (data == null)
                    return;
                String addressStr = data.getExtras().getString("CommonAddressListResult_Address");
                // If the extra is absent or holds no object, parsing yields null, and the fallback
                // toast is shown instead of a name.
                Address address = JSON.parseObject(addressStr, CommonAddressListResult.Address.class);
                if (address != null) {
                    showToast(address.name);
                } else {
                    showToast("什么都没返回~~");
                }
            } else if (requestCode == 7) { // 登录相关使用
                if (data == null)
                    return;
                Bundle extras = data.getExtras();
                // A missing extras bundle ends handling early, and a present one is not read any
                // further.
                if (extras == null) {
                    return;
                }
            } else if (requestCode == 8) {
                if (data == null)
                    return;
                data.getExtras();
                // The success toast appears whenever data is non-null. The extras are fetched but
                // their contents are not checked.
                showToast("校验成功");
            }

        }
    }


}

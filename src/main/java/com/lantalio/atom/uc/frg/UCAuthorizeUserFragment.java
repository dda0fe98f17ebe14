/*
 * Shows an authorization to confirm, built in code from the argument strings, with a password box,
 * a confirm button and a digit keyboard. The keyboard reports each change to onPasswordChanged,
 * which enables the button once the password is full. A click stores the password in the
 * LoginVerifyRequest and asks AuthorizeService to authorize with the arguments. Network results go
 * to the presenter, a failed request offers a retry, and showPasswordError resets the entry.
 */
package com.lantalio.atom.uc.frg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.base.BaseFragmentPresenter;
import com.lantalio.atom.uc.base.BaseRequest;
import com.lantalio.atom.uc.base.UCBasePresenterFragment;
import com.lantalio.atom.uc.keyboard.KeyboardInputCallback;
import com.lantalio.atom.uc.keyboard.NumKeyboardView;
import com.lantalio.atom.uc.keyboard.PasswordView;
import com.lantalio.atom.uc.model.param.request.LoginVerifyRequest;
import com.lantalio.atom.uc.presenter.AuthorizeService;
import com.lantalio.patch.task.NetworkParam;

/**
 * Confirms an authorization (e.g. paying automatically after check-out) with the phone password.
 * The arguments describe it: title, payTitle, payDetail, amountTitle, amount, protocol, authBtnTitle;
 * they come back with the result. A wrong password offers finding it (result 274).
 */
public class UCAuthorizeUserFragment extends UCBasePresenterFragment implements KeyboardInputCallback {

    /**
     * The same Bundle as argsBundle; it is set in onCreateView and passed to authorize, so the
     * arguments travel with the request.
     */
    public Bundle authorizeExtra;
    private PasswordView passwordView;
    private Button authButton;

    @Override
    protected BaseRequest createRequest() {
        // instanceof also covers a missing entry, because null is never an instance. A caller can
        // therefore pass a prepared request under "uc_key_request"; otherwise a new empty one is
        // used.
        return argsBundle.getSerializable("uc_key_request") instanceof LoginVerifyRequest
                ? (LoginVerifyRequest) argsBundle.getSerializable("uc_key_request") : new LoginVerifyRequest();
    }

    @Override
    protected BaseFragmentPresenter createPresenter() {
        return new AuthorizeService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        authorizeExtra = argsBundle;
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        addText(root, argsBundle.getString("title"));
        addText(root, argsBundle.getString("payTitle") + "  " + argsBundle.getString("payDetail"));
        addText(root, argsBundle.getString("amountTitle") + "  " + argsBundle.getString("amount"));
        addText(root, argsBundle.getString("protocol"));
        passwordView = new PasswordView(getActivity());
        root.addView(passwordView);
        authButton = new Button(getActivity());
        // Falls back to the default label when "authBtnTitle" is absent.
        authButton.setText(argsBundle.getString("authBtnTitle", "确认授权"));
        // Starts disabled, and only onPasswordChanged turns it on.
        authButton.setEnabled(false);
        authButton.setOnClickListener(this);
        root.addView(authButton);
        NumKeyboardView keyboard = new NumKeyboardView(getActivity());
        // This fragment is the KeyboardInputCallback, so each typed digit reaches
        // onPasswordChanged.
        keyboard.bind(passwordView, this, null);
        root.addView(keyboard);
        return root;
    }

    private void addText(LinearLayout root, String text) {
        TextView v = new TextView(getActivity());
        v.setText(text);
        root.addView(v);
    }

    @Override
    public void onPasswordChanged(String password) {
        // The button is enabled at exactly PasswordView.LENGTH digits, and deleting one digit
        // disables it again.
        authButton.setEnabled(password.length() == PasswordView.LENGTH);
    }

    @Override
    public void onClick(View v) {
        // The request comes from createRequest, so the cast to LoginVerifyRequest holds. The
        // password is stored in the request before authorize is called.
        if (v == authButton) {
            ((LoginVerifyRequest) request).origPwd = passwordView.getPassword();
            ((AuthorizeService) presenter).authorize(null, authorizeExtra);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        // There is no local handling; the presenter decides what each result means.
        presenter.handleNetworkResult(param);
    }

    /** A failed request: retry sends it again. */
    @Override
    public void onNetError(NetworkParam param) {
        // AuthorizeRetryListener keeps the failed NetworkParam so the retry can resend it; cancel
        // just closes the dialog.
        new AlertDialog.Builder(getActivity()).setTitle(R.string.atom_uc_notice)
                .setMessage(R.string.atom_uc_net_network_error)
                .setPositiveButton(R.string.atom_uc_retry, new AuthorizeRetryListener(this, param))
                .setNegativeButton(R.string.atom_uc_cancel, null).show();
    }

    /** A wrong password: enter it again, or find it (the logged-in user's, result 274). */
    public void showPasswordError(String message) {
        // The button is disabled explicitly alongside the clear, so it matches the now empty entry
        // whatever clear itself reports.
        passwordView.clear();
        authButton.setEnabled(false);
        new AlertDialog.Builder(getActivity()).setTitle(R.string.atom_uc_notice).setMessage(message)
                .setPositiveButton(R.string.atom_uc_input_again, null)
                .setNegativeButton(R.string.atom_uc_find_password, new AuthorizeFindPasswordListener(this)).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 274 is the request code this screen checks on return from finding the password. Any
        // other code, or a result other than RESULT_OK, shows nothing.
        if (requestCode == 274 && resultCode == Activity.RESULT_OK) {
            showToast("密码已重置，请输入新密码");
        }
    }
}

package com.lantalio.atom.uc.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lantalio.atom.uc.utils.ActivityTransitions;
import com.lantalio.core.basectx.activity.FragmentHostActivity;
import com.lantalio.core.basectx.activity.TransparentFragmentHostActivity;
import com.lantalio.core.basectx.fragment.QFragment;
import com.lantalio.patch.IBaseActFrag;
import com.lantalio.patch.task.NetworkListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.view.TitleBar;
import com.lantalio.patch.view.TitleBarItem;

/**
 * A screen made of one fragment in a framework host activity: keeps its arguments and request across restarts,
 * builds its presenter, puts a title bar above its layout and hands its result to the host.
 */
public class UCBasePresenterFragment extends QFragment implements IBaseActFrag, NetworkListener, View.OnClickListener {

	/** The arguments (or the saved state); never null after onCreate. */
	public Bundle argsBundle;
	public PatchTaskCallback requestContext = new PatchTaskCallback(this);
	/** What the fragment hands back; filled by its listeners. */
	public Bundle resultBundle = new Bundle();
	public BaseRequest request;
	public BaseFragmentPresenter presenter;
	private TitleBar titleBar;

	/** The request this fragment works on, usually read from argsBundle; none by default. */
	protected BaseRequest createRequest() {
		return null;
	}

	/** None by default. */
	protected BaseFragmentPresenter createPresenter() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		argsBundle = savedInstanceState != null ? savedInstanceState : getArguments();
		if (argsBundle == null) {
			argsBundle = new Bundle();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		request = createRequest();
		presenter = createPresenter();
		if (presenter != null) {
			presenter.attachView(this, request);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		argsBundle.putSerializable("uc_key_request", request);
		outState.putAll(argsBundle);
	}

	@Override
	public void onDestroy() {
		if (presenter != null) {
			presenter.detachView();
		}
		super.onDestroy();
	}

	public PatchTaskCallback getTaskCallback() {
		return requestContext;
	}

	/** Inflates the layout under a title bar (hidden until setTitleBar); the @From fields are set once the view exists. */
	protected View inflateView(LayoutInflater inflater, int layoutRes) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		titleBar = new TitleBar(getActivity());
		titleBar.setVisibility(View.GONE);
		root.addView(titleBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		root.addView(inflater.inflate(layoutRes, new FrameLayout(getActivity()), false),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		return root;
	}

	/** Shows the title bar with a back button, the title and the items. */
	protected void setTitleBar(String title, TitleBarItem... items) {
		titleBar.set(title, true, items);
	}

	public void showToast(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	public void showAlert(String title, String message) {
		new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public void openSoftinput(EditText editText) {
		editText.requestFocus();
		((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public void hideSoftInput() {
		((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}

	/** A tap on a field's label: the keyboard goes away. */
	protected void onLabelClick() {
		hideSoftInput();
	}

	@Override
	public void qStartActivity(Class<? extends Activity> cls, Bundle bundle) {
		startActivity(new Intent(getActivity(), cls).putExtras(bundle != null ? bundle : new Bundle()));
	}

	/** Starts the activity; its result comes to this fragment's onActivityResult(requestCode, ...). */
	public void startPageForResult(Class<? extends Activity> cls, Bundle bundle, int requestCode) {
		startActivityForResult(new Intent(getActivity(), cls).putExtras(bundle != null ? bundle : new Bundle()), requestCode);
	}

	/** Hosts the fragment in a new screen; its result comes to this fragment's onActivityResult(requestCode, ...). */
	public void startForResult(Class<? extends Fragment> cls, Bundle args, int requestCode) {
		startActivityForResult(FragmentHostActivity.intent(getActivity(), FragmentHostActivity.class, cls, args), requestCode);
	}

	/** As startForResult, over a see-through screen. */
	public void startTransparentFragmentForResult(Class<? extends Fragment> cls, Bundle args, int requestCode) {
		startActivityForResult(FragmentHostActivity.intent(getActivity(), TransparentFragmentHostActivity.class, cls, args),
				requestCode);
	}

	/** Ends the screen with this result (data may be null). */
	public void finishWithResult(int resultCode, Bundle data) {
		((FragmentHostActivity) getActivity()).setFragmentResult(resultCode, data);
	}

	/** As finishWithResult, leaving with a transition: 2 slides down, 4 slides out to the right, others none. */
	public void finishWithResultAndAnim(int resultCode, Bundle data, int anim) {
		Activity activity = getActivity();
		finishWithResult(resultCode, data);
		if (anim == 2) {
			ActivityTransitions.applyBottomSlideOut(activity);
		} else if (anim == 4) {
			ActivityTransitions.applyRightSlideOut(activity);
		}
	}

	/** Ends the screen without a result. */
	public void finish() {
		getActivity().finish();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
	}

	@Override
	public void onNetError(NetworkParam param) {
		showToast("网络连接失败，请检查网络后重试");
	}
}

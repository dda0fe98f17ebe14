/*
 * Builds the invite list in stages. After the first successful list request, the address book is
 * read once and uploaded, and the list is fetched again so it includes the phone contacts.
 * onMsgSearchComplete routes each list and confirm response, and contactsRead lets only the first
 * successful list start the read, so later lists go straight to showFriends. showFriends groups
 * entries into letter sections shared by the adapter and LetterIndexView. Taps toggle isChecked,
 * the typed-input dialog ticks matches through dialogSelect, and the invite button sends the
 * ticked numbers and then refreshes the list.
 */
package com.lantalio.atom.uc.frg;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.UCServiceMap;
import com.lantalio.atom.uc.base.UCBasePresenterFragment;
import com.lantalio.atom.uc.common.view.UCAlertDialog;
import com.lantalio.atom.uc.misc.UCInviteFriendAdapter;
import com.lantalio.atom.uc.model.req.InviteFriendParam;
import com.lantalio.atom.uc.model.res.ConfirmInviteFriendResult;
import com.lantalio.atom.uc.model.res.InviteFriendListResult;
import com.lantalio.contacts.basis.db.DBContactsReader;
import com.lantalio.contacts.basis.model.Contact;
import com.lantalio.contacts.business.net.ContactsUploader;
import com.lantalio.framework.suggestion.Pair;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.task.RequestFeature;
import com.lantalio.patch.util.UCUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 邀请好友: the user's passengers and uploaded phone contacts by first letter (with a pinned section
 * header and a letter index); ticked ones are invited. A name or number can also be typed in.
 */
public class UCInviteFriendSelectFragment extends UCBasePresenterFragment
		implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	/**
	 * Replaced each time the input dialog is opened in onClick.
	 */
	EditText inputEdit;
	TextView tipText;
	@From(R.id.atom_uc_invite_letter_hint)
	View hintView;
	UCInviteFriendAdapter adapter;
	/**
	 * Added in code over the content frame, aligned right and centred vertically.
	 */
	LetterIndexView letterIndexView;
	@From(android.R.id.list)
	private ListView listView;
	@From(R.id.atom_uc_invite_pinned_header)
	private TextView pinnedHeader;
	@From(R.id.atom_uc_invite_summary)
	private TextView summaryText;
	@From(R.id.atom_uc_invite_content)
	private FrameLayout content;
	@From(R.id.atom_uc_invite_input)
	private Button inputButton;
	@From(R.id.atom_uc_invite_confirm)
	private Button inviteButton;
	/** Whether the address book was read (and uploaded) once already. */
	private boolean contactsRead;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflateView(inflater, R.layout.atom_uc_invite_friend_select);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleBar("邀请好友");
		letterIndexView = new LetterIndexView(getActivity());
		content.addView(letterIndexView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
		inputButton.setOnClickListener(new QOnClickListener(this));
		inviteButton.setOnClickListener(new QOnClickListener(this));
		adapter = new UCInviteFriendAdapter(getActivity());
		adapter.setSectionListener(new InviteFriendSectionListener(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		// The first list request blocks the screen; the fetches after the upload and after an
		// invite use CANCELABLE only.
		Request.startRequest(requestContext, friendParam(null), UCServiceMap.UC_INVITE_FRIEND_LIST,
				RequestFeature.BLOCK, RequestFeature.CANCELABLE);
	}

	/**
	 * mobiles is null when asking for the list, and holds a comma-joined number string for the
	 * confirm request.
	 */
	private InviteFriendParam friendParam(String mobiles) {
		InviteFriendParam param = new InviteFriendParam();
		param.userName = UCUtils.getInstance().getUsername();
		param.uuid = UCUtils.getInstance().getUuid();
		param.mobiles = mobiles;
		return param;
	}

	/** The address book was read (contacts null when that failed): uploaded when it has numbers, else result is shown. */
	void onContactsRead(List<Contact> contacts, InviteFriendListResult result) {
		// A failed read still shows the list already fetched, after the toast.
		if (contacts == null) {
			showToast("读取通讯录失败");
		}
		// An empty address book skips the upload because there is nothing to send.
		if (contacts == null || contacts.isEmpty()) {
			showFriends(result);
		} else {
			// InviteFriendUploadCallback keeps result so that a failed upload can still show it.
			ContactsUploader.upload(contacts, new InviteFriendUploadCallback(this, result));
		}
	}

	/** The address book was uploaded: the list is asked for again with its phone contacts; on failure result is shown. */
	void onContactsUploaded(InviteFriendListResult result, boolean success) {
		if (success) {
			// contactsRead is already true at this point, so this response is shown directly
			// instead of starting another read.
			Request.startRequest(requestContext, friendParam(null), UCServiceMap.UC_INVITE_FRIEND_LIST,
					RequestFeature.CANCELABLE);
		} else {
			showToast("上传通讯录失败");
			showFriends(result);
		}
	}

	/** Groups passengers and phone contacts by first letter ("#" when none), letters in order. */
	private void showFriends(InviteFriendListResult result) {
		// A null result or null data leaves the current list untouched.
		if (result == null || result.data == null) {
			return;
		}
		InviteFriendListResult.InviteFriendListData data = result.data;
		summaryText.setText("每邀请1位好友得" + data.unitPrice + "元，已邀请" + data.invitedFriends + "位，共得"
				+ data.totalPrice + "元");
		// A TreeMap keeps the letters sorted in String order, so "#" (code 35) comes before "A"
		// (65), and the section list and the index share that order.
		TreeMap<String, List<UCInviteFriendAdapter.Contact>> groups = new TreeMap<String, List<UCInviteFriendAdapter.Contact>>();
		if (data.passengers != null) {
			for (InviteFriendListResult.Passenger p : data.passengers) {
				// Passengers are added first, so within a letter they come before phone contacts.
				addFriend(groups, p.passengerId, p.name, p.mobile, p.firstLetter, p.type);
			}
		}
		if (data.phoneContacts != null) {
			for (InviteFriendListResult.PhoneContact c : data.phoneContacts) {
				addFriend(groups, c.phoneContactId, c.name, c.mobile, c.firstLetter, c.type);
			}
		}
		List<Pair<String, List<UCInviteFriendAdapter.Contact>>> sections = new ArrayList<Pair<String, List<UCInviteFriendAdapter.Contact>>>();
		for (String letter : groups.keySet()) {
			sections.add(new Pair<String, List<UCInviteFriendAdapter.Contact>>(letter, groups.get(letter)));
		}
		adapter.setSections(sections);
		adapter.notifyDataSetChanged();
		// The same key set feeds the index, so every letter it shows has a section.
		letterIndexView.setLetters(groups.keySet());
		// The pinned header is hidden when there are no sections.
		pinnedHeader.setVisibility(sections.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/** type 1: invited already. */
	private static void addFriend(TreeMap<String, List<UCInviteFriendAdapter.Contact>> groups, String id, String name,
			String mobile, String firstLetter, int type) {
		UCInviteFriendAdapter.Contact contact = new UCInviteFriendAdapter.Contact();
		contact.id = id;
		contact.name = name;
		contact.tel = mobile;
		// Only the first character counts, and it is uppercased: "zhang" files under "Z", and null
		// or empty goes under "#". A first character that is not a Latin letter is kept as it is.
		contact.fstLetter = TextUtils.isEmpty(firstLetter) ? "#" : firstLetter.substring(0, 1).toUpperCase();
		// Invited entries can't be ticked; onItemClick, dialogSelect and the invite button all
		// skip them.
		contact.isInvited = type == 1;
		if (!groups.containsKey(contact.fstLetter)) {
			groups.put(contact.fstLetter, new ArrayList<UCInviteFriendAdapter.Contact>());
		}
		groups.get(contact.fstLetter).add(contact);
	}

	/** Names and numbers: letters, digits, Chinese characters and spaces only. */
	static boolean isValidInput(String input) {
		// Requires at least one character, and the range covers common Chinese characters. "Li
		// 138" passes, while "Li-1" and "" do not.
		return input != null && input.matches("[\\u4e00-\\u9fa5A-Za-z0-9 ]+");
	}

	/** Ticks the friends whose name or number contains the typed text and shows the first of them. */
	void dialogSelect(String input) {
		// first keeps the lowest matching position, which is used for scrolling.
		int first = -1;
		for (int i = 0; i < adapter.getCount(); i++) {
			UCInviteFriendAdapter.Contact contact = (UCInviteFriendAdapter.Contact) adapter.getItem(i);
			// A plain, case-sensitive substring match: "13" matches every number that contains 13.
			boolean match = (contact.name != null && contact.name.contains(input))
					|| (contact.tel != null && contact.tel.contains(input));
			if (match && !contact.isInvited) {
				contact.isChecked = true;
				// Ticks accumulate, so matches from earlier searches stay ticked.
				first = first < 0 ? i : first;
			}
		}
		if (first < 0) {
			showToast("未找到该好友");
		} else {
			adapter.notifyDataSetChanged();
			listView.setSelection(first);
		}
	}

	@Override
	public void onClick(View v) {
		QASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		super.onClick(v);
		if (v == inputButton) {
			LinearLayout inputLayout = new LinearLayout(getActivity());
			inputLayout.setOrientation(LinearLayout.VERTICAL);
			// The views are created fresh for each dialog, so inputEdit and tipText always point
			// at the latest one.
			inputEdit = new EditText(getActivity());
			inputEdit.setHint("好友姓名或手机号");
			tipText = new TextView(getActivity());
			inputLayout.addView(inputEdit);
			inputLayout.addView(tipText);
			UCAlertDialog dialog = UCAlertDialog.create((FragmentActivity) getActivity(), "手动输入", inputLayout,
					new InviteFriendConfirmListener(this), new InviteFriendDismissListener(this));
			// The watcher receives the dialog so that typing can act on it.
			inputEdit.addTextChangedListener(new InviteFriendInputWatcher(this, dialog));
			dialog.show();
			// Runs the show's pending transactions before the confirm button is disabled, so the
			// dialog opens with confirm turned off.
			getActivity().getFragmentManager().executePendingTransactions();
			dialog.setPositiveEnabled(false);
		} else if (v == inviteButton) {
			StringBuilder mobiles = new StringBuilder();
			for (int i = 0; i < adapter.getCount(); i++) {
				UCInviteFriendAdapter.Contact contact = (UCInviteFriendAdapter.Contact) adapter.getItem(i);
				if (contact.isChecked && !contact.isInvited) {
					// Joins numbers with commas and no trailing comma: tel "111" followed by "222"
					// gives "111,222".
					mobiles.append(mobiles.length() == 0 ? "" : ",").append(contact.tel);
				}
			}
			// When nothing is ticked, no request is sent.
			if (mobiles.length() == 0) {
				showToast("请选择要邀请的好友");
				return;
			}
			Request.startRequest(requestContext, friendParam(mobiles.toString()), UCServiceMap.UC_INVITE_FRIEND_CONFIRM,
					RequestFeature.BLOCK, RequestFeature.CANCELABLE);
		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		// super runs first, and then the response is routed by its service key.
		super.onMsgSearchComplete(param);
		if (param.key == UCServiceMap.UC_INVITE_FRIEND_LIST) {
			InviteFriendListResult result = (InviteFriendListResult) param.result;
			// Only the first successful list starts the address book read. contactsRead then stays
			// true for the fragment's life, so later lists are shown directly.
			if (result.bstatus.code == 0 && !contactsRead) {
				contactsRead = true;
				DBContactsReader.read(getActivity(), new InviteFriendReadCallback(this, result));
			} else if (result.bstatus.code == 0) {
				showFriends(result);
			} else {
				// A non-zero code shows the server's description.
				showAlert(getString(R.string.atom_uc_notice), result.bstatus.des);
			}
		} else if (param.key == UCServiceMap.UC_INVITE_FRIEND_CONFIRM) {
			ConfirmInviteFriendResult result = (ConfirmInviteFriendResult) param.result;
			if (result.bstatus.code == 0) {
				showToast("邀请已发送");
				// After a successful invite, the list is fetched again to reflect the invites.
				Request.startRequest(requestContext, friendParam(null), UCServiceMap.UC_INVITE_FRIEND_LIST,
						RequestFeature.CANCELABLE);
			} else {
				showAlert(getString(R.string.atom_uc_notice), result.bstatus.des);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		QASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
				"android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
		UCInviteFriendAdapter.Contact contact = (UCInviteFriendAdapter.Contact) adapter.getItem(position);
		// Toggles only entries that are not invited, and ignores a null item.
		if (contact != null && !contact.isInvited) {
			contact.isChecked = !contact.isChecked;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/** Keeps the pinned header on the section of the first row shown. */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Skipped while the list is empty.
		if (totalItemCount > 0) {
			// The adapter sets the header from the section of firstVisibleItem.
			adapter.configurePinnedHeader(pinnedHeader, firstVisibleItem, 255);
		}
	}

	/** The letters down the side: the current section's is bold; a tap jumps to its section. */
	final class LetterIndexView extends LinearLayout implements View.OnClickListener {

		LetterIndexView(Context context) {
			super(context);
			setOrientation(VERTICAL);
		}

		void setLetters(Iterable<String> letters) {
			// Rebuilds every letter on each call, so the index matches the newest sections.
			removeAllViews();
			for (String letter : letters) {
				TextView view = new TextView(getContext());
				view.setText(letter);
				view.setOnClickListener(this);
				addView(view);
			}
		}

		void selectLetter(String letter) {
			for (int i = 0; i < getChildCount(); i++) {
				TextView view = (TextView) getChildAt(i);
				// Bolds the child whose text exactly equals the letter and resets every other
				// child to normal.
				view.setTypeface(null, letter.equals(view.getText().toString()) ? Typeface.BOLD : Typeface.NORMAL);
			}
		}

		@Override
		public void onClick(View v) {
			String letter = ((TextView) v).getText().toString();
			// findSectionPosition maps the letter back to the first row of its section in the
			// adapter.
			listView.setSelection(adapter.findSectionPosition(letter));
			((TextView) hintView).setText(letter);
			hintView.setVisibility(View.VISIBLE);
			// The hint stays up for 800 ms, after which the posted runnable runs.
			hintView.postDelayed(new InviteFriendHintHideRunnable(UCInviteFriendSelectFragment.this), 800);
		}
	}
}

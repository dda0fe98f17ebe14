/*
 * Builds and shows a fragment-hosted alert dialog with an optional title, text, custom content
 * view and one or two buttons. create fills the fields, show adds the fragment, and onCreateDialog
 * and onCreateView then read those fields to set up the window and the layout. The fields must
 * therefore be set before show. Button clicks go through small listener classes that either call
 * back into the stored DialogClickListener instances or dismiss the dialog.
 */
package com.lantalio.atom.uc.common.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.atom.uc.R;
import com.lantalio.framework.view.listener.QOnClickListener;

public final class UCAlertDialog extends DialogFragment
{
    /**
     * Host activity used only by show; when it is null, show does nothing.
     */
    FragmentActivity activity;
    private TextView negativeButton;
    private TextView positiveButton;
    DialogClickListener positiveListener;
    DialogClickListener negativeListener;
    DialogCancelListener cancelListener;
    String title;
    String content;
    String negativeText;
    String positiveText;
    /**
     * Read in onCreateDialog; touching outside the dialog cancels it unless this is set to false
     * before the dialog is created.
     */
    boolean cancelOnTouchOutside = true;
    /**
     * Caller-supplied view placed inside the content layout and removed again in onDestroyView.
     */
    View contentView;
    private LinearLayout contentLayout;

    /** A dialog over activity with a title, a custom content view and its buttons (negative may be null). */
    public static UCAlertDialog create(FragmentActivity activity, String title, View contentView,
            DialogClickListener positiveListener, DialogClickListener negativeListener)
    {
        UCAlertDialog dialog = new UCAlertDialog();
        dialog.activity = activity;
        dialog.title = title;
        dialog.contentView = contentView;
        dialog.positiveListener = positiveListener;
        dialog.negativeListener = negativeListener;
        return dialog;
    }

    public final void show()
    {
        if (activity != null)
        {
            // Adds this fragment under a fixed tag through the activity's framework fragment
            // manager, not the support one.
            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            transaction.add(this, "UCAlertDialog");
            // commitAllowingStateLoss lets show run even after the activity has saved its state,
            // at the cost that the dialog may not be restored.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.atom_uc_base_alert_dialog, container, false);
        // The title and its divider stay hidden unless title is non-empty.
        if (!TextUtils.isEmpty(title))
        {
            TextView titleView = (TextView)view.findViewById(R.id.atom_pub_tv_alert_dialog_title);
            View divider = view.findViewById(R.id.atom_pub_tv_alert_dialog_title_divider);
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        // create does not set content, so this block runs only if the field is assigned some other
        // way.
        if (!TextUtils.isEmpty(content))
        {
            TextView contentText = (TextView)view.findViewById(R.id.atom_pub_tv_alert_dialog_content);
            LinearLayout layout = (LinearLayout)view.findViewById(R.id.atom_pub_ll_alert_dialog_content);
            contentText.setText(content);
            contentText.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
        }
        if (contentView != null)
        {
            // The custom view goes into the same layout as the content text, so both can appear
            // together.
            contentLayout = (LinearLayout)view.findViewById(R.id.atom_pub_ll_alert_dialog_content);
            contentLayout.addView(contentView);
            contentLayout.setVisibility(View.VISIBLE);
        }
        // With no negative listener, the negative button and its divider stay hidden, giving a
        // single-button dialog.
        if (negativeListener != null)
        {
            negativeButton = (TextView)view.findViewById(R.id.atom_pub_tv_alert_dialog_negative);
            View buttonDivider = view.findViewById(R.id.atom_pub_tv_alert_dialog_btn_divider);
            // Falls back to a default label when negativeText is empty.
            if (TextUtils.isEmpty(negativeText))
            {
                negativeButton.setText("取消");
            } else
            {
                negativeButton.setText(negativeText);
            }
            negativeButton.setOnClickListener(new QOnClickListener(new UCAlertDialogNegativeListener(this)));
            negativeButton.setVisibility(View.VISIBLE);
            buttonDivider.setVisibility(View.VISIBLE);
        }

        // The positive button is always shown. Without a positive listener it gets the default
        // label and simply dismisses the dialog.
        positiveButton = (TextView)view.findViewById(R.id.atom_pub_tv_alert_dialog_possitive);
        if (positiveListener != null)
        {
            if (TextUtils.isEmpty(positiveText))
            {
                positiveButton.setText("确定");
            } else
            {
                positiveButton.setText(positiveText);
            }
            positiveButton.setOnClickListener(new QOnClickListener(new UCAlertDialogPositiveListener(this)));
        } else
        {
            positiveButton.setText("确定");
            positiveButton.setOnClickListener(new QOnClickListener(new UCAlertDialogDismissListener(this)));
        }
        positiveButton.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // FEATURE_NO_TITLE removes the title bar. It has to be requested before the dialog's content is
        // set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        // A transparent window background leaves only what the inflated layout draws.
        dialog.getWindow().setBackgroundDrawableResource(R.color.atom_uc_atom_pub_transparent);
        // The cancel listener is attached only when one exists, because
        // UCAlertDialogCancelListener calls it without a null check.
        if (cancelListener != null)
        {
            dialog.setOnCancelListener(new UCAlertDialogCancelListener(this));
        }
        return dialog;
    }

    @Override
    public final void onDestroyView()
    {
        // A View can have only one parent, so contentView is detached here. Otherwise, re-adding
        // it when the view is recreated would throw IllegalStateException.
        if (contentLayout != null && contentView != null)
        {
            contentLayout.removeAllViews();
        }
        super.onDestroyView();
    }

    public final void setPositiveEnabled(boolean enabled)
    {
        // positiveButton exists only after onCreateView, so calls made before that are ignored.
        if (positiveButton != null)
        {
            positiveButton.setEnabled(enabled);
        }
    }
}

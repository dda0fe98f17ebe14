/*
 * Lists saved invoice titles with optional type, tax code and error notice lines. A row takes one
 * of three states. Delete mode shows a delete button per row. Mode "select" shows a check mark,
 * lit only for the invoice whose rid equals the selected rid. Any other mode shows an arrow.
 * selectInvoice stores the choice and rebinds, while a delete button's click reports the tapped
 * invoice to OnInvoiceSelectListener. setDeleteMode only stores the flag, so the caller must
 * trigger a rebind for it to show.
 */
package com.lantalio.atom.uc.misc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.frg.UCInvoiceAddOrEditFragment;
import com.lantalio.atom.uc.model.res.InVoicesResult;
import com.lantalio.framework.adapterwrapper.QSimpleAdapter;
import com.lantalio.tools.ViewUtils;

import java.util.List;

public final class InvoiceListAdapter extends QSimpleAdapter<InVoicesResult.VoicesBean> implements View.OnClickListener {

    /**
     * The same list given to the superclass; the last-row check and onClick index into it
     * directly.
     */
    private List<InVoicesResult.VoicesBean> invoices;
    private boolean deleteMode = false;
    /**
     * -1 after selectInvoice(null); otherwise the position of the last matched invoice.
     */
    private int selectedIndex = -1;
    /**
     * Drives the check marks; rows compare their rid with it rather than using selectedIndex.
     */
    private String selectedRid;
    /**
     * These row-view fields are overwritten on each bind, so they only ever point at the most
     * recently bound row.
     */
    private TextView titleView;
    private TextView typeView;
    private TextView codeView;
    private TextView noticeView;
    private OnInvoiceSelectListener listener;
    private String mode;

    public InvoiceListAdapter(Context context, List<InVoicesResult.VoicesBean> invoices, String mode) {
        super(context, invoices);
        this.invoices = invoices;
        this.mode = mode;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setListener(OnInvoiceSelectListener listener) {
        this.listener = listener;
    }
    @Override
    protected View newView(Context context, ViewGroup parent) {
        View view = inflate(R.layout.atom_uc_invoice_list_selectitem, parent);
        setIdToTag(view, R.id.atom_uc_invoice_list_title);
        setIdToTag(view, R.id.atom_uc_invoice_list_Type);
        setIdToTag(view, R.id.atom_uc_invoice_list_code);
        setIdToTag(view, R.id.atom_uc_line);
        setIdToTag(view, R.id.atom_uc_invoice_delete);
        setIdToTag(view, R.id.atom_uc_invoice_selected);
        setIdToTag(view, R.id.atom_uc_invoice_arrow);
        return view;
    }

    @Override
    protected void bindView(View view, Context context, Object item, int position) {
        InVoicesResult.VoicesBean voice = (InVoicesResult.VoicesBean) item;
        // Found with findViewById on each bind rather than through tags; the notice view is not
        // registered in newView.
        titleView = (TextView) view.findViewById(R.id.atom_uc_invoice_list_title);
        typeView = (TextView) view.findViewById(R.id.atom_uc_invoice_list_Type);
        codeView = (TextView) view.findViewById(R.id.atom_uc_invoice_list_code);
        noticeView = (TextView) view.findViewById(R.id.atom_uc_invoice_list_notice);
        ViewUtils.setOrGone(titleView, voice.invoiceTitle);
        if (!TextUtils.isEmpty(voice.invoiceTitleType)) {
            typeView.setText("类型:" + UCInvoiceAddOrEditFragment.getTitleTypeName(voice.invoiceTitleType));
            typeView.setVisibility(View.VISIBLE);
        } else {
            typeView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(voice.identityCode)) {
            codeView.setText("税号:" + voice.identityCode);
            codeView.setVisibility(View.VISIBLE);
        } else {
            codeView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(voice.identityCodeErrMsg)) {
            noticeView.setText(voice.identityCodeErrMsg);
            noticeView.setVisibility(View.VISIBLE);
        } else {
            noticeView.setVisibility(View.GONE);
        }
        View line = getViewFromTag(view, R.id.atom_uc_line);
        // With 3 invoices, only position 2 hides its divider.
        if (position == invoices.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        View arrow = getViewFromTag(view, R.id.atom_uc_invoice_arrow);
        // Delete mode hides the check mark and falls through to show the arrow at the end.
        if (deleteMode) {
            View deleteBtn = getViewFromTag(view, R.id.atom_uc_invoice_delete);
            deleteBtn.setVisibility(View.VISIBLE);
            // The row position is kept on the button and read back by onClick.
            deleteBtn.setTag(position);
            deleteBtn.setOnClickListener(this);
            getViewFromTag(view, R.id.atom_uc_invoice_selected).setVisibility(View.GONE);
        } else {
            View deleteBtn = getViewFromTag(view, R.id.atom_uc_invoice_delete);
            deleteBtn.setVisibility(View.GONE);
            // The early return keeps the arrow hidden in select mode.
            if ("select".equals(mode)) {
                arrow.setVisibility(View.GONE);
                ImageView checked = (ImageView) getViewFromTag(view, R.id.atom_uc_invoice_selected);
                checked.setVisibility(View.VISIBLE);
                // A null or empty selectedRid leaves every row unchecked.
                if (!TextUtils.isEmpty(selectedRid) && selectedRid.equals(voice.rid)) {
                    checked.setImageResource(R.drawable.atom_uc_checked_on);
                } else {
                    checked.setImageResource(R.drawable.atom_uc_checked_off);
                }
                return;
            }
        }
        arrow.setVisibility(View.VISIBLE);
    }

    public void selectInvoice(InVoicesResult.VoicesBean voice) {
        if (voice != null) {
            selectedRid = voice.rid;
            for (InVoicesResult.VoicesBean invoice : invoices) {
                // Matching uses VoicesBean.equals. If nothing matches, selectedRid still changes
                // but selectedIndex keeps its previous value.
                if (invoice.equals(voice)) {
                    this.selectedIndex = invoices.indexOf(invoice);
                    break;
                }
            }
        } else {
            selectedRid = null;
            selectedIndex = -1;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        QASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (listener != null) {
            // Only delete buttons register this adapter as click listener, so the tag is always
            // the Integer position set in delete mode.
            int index = (int) view.getTag();
            listener.onInvoiceSelected(invoices.get(index));
        }
    }
    /**
     * Only stores the flag; rows change on the next bind.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }
}

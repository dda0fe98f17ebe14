/*
 * Shows credential names as rows with a check mark, marking the row whose position equals the
 * selected index of a TravelCredentialSelectView. setSelectView must be called before any row is
 * bound, because bindView reads the index from it on every bind.
 */
package com.lantalio.atom.uc.misc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.common.view.TravelCredentialSelectView;
import com.lantalio.framework.adapterwrapper.QSimpleAdapter;

public final class TravelCredentialAdapter extends QSimpleAdapter<String> {

    /**
     * Null until setSelectView is called.
     */
    private TravelCredentialSelectView selectView;

    public TravelCredentialAdapter(Context context, String[] data) {
        super(context, data);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        View view = inflate(R.layout.atom_uc_travel_credential_select_item,
                parent);
        CredentialViewHolder holder = new CredentialViewHolder();
        holder.nameText = (TextView) view
                .findViewById(R.id.atom_uc_credential_name);
        holder.checkedText = (CheckedTextView) view
                .findViewById(R.id.atom_uc_credential_checked_iv);
        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindView(View view, Context context, Object item,
            int position) {
        String cardIndex = (String) item;
        CredentialViewHolder holder = (CredentialViewHolder) view.getTag();
        // An empty or null name leaves whatever text the row view already had.
        if (!TextUtils.isEmpty(cardIndex)) {
            holder.nameText.setText(cardIndex);
        }

        // The check-mark drawable and the checked state are set together in both branches, so each
        // row follows the current selected index.
        if (selectView.getSelectedIndex() == position) {
            holder.checkedText.setCheckMarkDrawable(R.drawable.atom_uc_checked_on);
            holder.checkedText.setChecked(true);
        } else {
            holder.checkedText.setCheckMarkDrawable(R.drawable.atom_uc_checked_off);
            holder.checkedText.setChecked(false);
        }
    }

    public void setSelectView(TravelCredentialSelectView selectView) {
        this.selectView = selectView;
    }
    
}

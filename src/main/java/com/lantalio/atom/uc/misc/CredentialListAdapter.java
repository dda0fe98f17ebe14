/*
 * Shows a traveller's credentials, one row each with a type label, a number field and a delete
 * button, and marks each type a row uses as added in CredentialTypeRegistry. Binding gives a row
 * its type: the credential's own, or else the first available one. It also sets input filters for
 * that type and a CredentialNumberWatcher that writes typed text back into the credential. Tapping
 * the type area runs CredentialTypeClickListener, which fills activeView, typeNames and
 * selectedCredential and opens the fragment's picker; the picked index returns to onIndexChanged.
 * setFragment must come before any row binds, because bindView reads the fragment's picker.
 */
package com.lantalio.atom.uc.misc;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.common.view.OnIndexChangedListener;
import com.lantalio.atom.uc.frg.UCTravelAddOrEditFragment;
import com.lantalio.atom.uc.model.bean.CrendentType;
import com.lantalio.atom.uc.model.req.TravelBaseParam;
import com.lantalio.atom.uc.utils.CredentialTypeRegistry;
import com.lantalio.framework.adapterwrapper.QSimpleAdapter;
import com.lantalio.framework.view.listener.QOnClickListener;

import java.util.List;

public final class CredentialListAdapter extends QSimpleAdapter<TravelBaseParam.Crendential> implements OnIndexChangedListener {

    /**
     * Its credentialSelectView is the type picker; stays null until setFragment is called.
     */
    UCTravelAddOrEditFragment fragment;
    /**
     * Given the rid of a credential that is deleted or whose type changes; may be null.
     */
    OnStringSelectedListener removedListener;

    /**
     * Row root whose type is being changed. CredentialTypeClickListener sets it from the type
     * layout's tag, and onIndexChanged reads it.
     */
    View activeView;
    TravelBaseParam.Crendential selectedCredential;
    ListView listView;
    /**
     * Type descriptions offered for the latest tap; onIndexChanged maps the picked index back
     * through this array.
     */
    String[] typeNames;
    /**
     * Set only when the tapped credential's type name is found among typeNames, and never reset,
     * so a tap that finds no match leaves the previous tap's index.
     */
    int selectedTypeIndex = -1;
    
    private CredentialTypeRegistry typeHelper;
    
    public CredentialListAdapter(Context context, ListView listView, List<TravelBaseParam.Crendential> credentials) {
        super(context, credentials);
        this.listView = listView;
        typeHelper = new CredentialTypeRegistry();
    }

    public void setRemovedListener(OnStringSelectedListener removedListener) {
        this.removedListener = removedListener;
    }

    public void setFragment(UCTravelAddOrEditFragment f) {
        fragment = f;
    }
    @Override
    protected View newView(Context context, ViewGroup parent) {
        View view = inflate(R.layout.atom_uc_travel_cardlistitem, parent);
        setIdToTag(view, R.id.atom_uc_travel_carditem_delete);
        setIdToTag(view, R.id.atom_uc_travel_carditem_lltype);
        setIdToTag(view, R.id.atom_uc_travel_carditem_type);
        setIdToTag(view, R.id.atom_uc_travel_carditem_num);
        setIdToTag(view, R.id.atom_uc_travel_carditem_bottom_line);
        return view;
    }

    @Override
    protected void bindView(View view, Context context, Object item, int position) {
        TravelBaseParam.Crendential credential = (TravelBaseParam.Crendential)item;
        if(credential != null){
            View bottomline = getViewFromTag(view, R.id.atom_uc_travel_carditem_bottom_line);
            // Both branches set visibility because row views are recycled and would otherwise keep
            // an older state.
            if(position == 14){
                bottomline.setVisibility(View.GONE);
            }else{
                bottomline.setVisibility(View.VISIBLE);
            }
            
            View delbtn = getViewFromTag(view, R.id.atom_uc_travel_carditem_delete);
            // INVISIBLE rather than GONE keeps the first row's delete button taking its space in
            // the layout.
            if(position == 0){
                delbtn.setVisibility(View.INVISIBLE);
            }else{
                delbtn.setVisibility(View.VISIBLE);
                // A new listener on each bind ties the button to the credential this recycled row
                // now shows.
                delbtn.setOnClickListener(new CredentialDeleteListener(this, credential));
            }
            
            // Marking happens on every bind, so the registry's flags follow whichever rows were
            // bound last.
            CrendentType type = CredentialTypeRegistry.findByType(credential.credentialsType);
            if (type != null) {
                TextView typeView = (TextView) getViewFromTag(view, R.id.atom_uc_travel_carditem_type);
                typeView.setText(type.typedes);
                CredentialTypeRegistry.setAdded(type.type, true);
            } else {
                //设置默认
                CrendentType firstType = CredentialTypeRegistry.getFirstAvailableType();
                // If no type is available, the credential keeps its unknown type and the label
                // keeps whatever text the recycled row had.
                if (firstType != null) {
                    credential.credentialsType = firstType.type;
                    TextView typeView = (TextView) getViewFromTag(view, R.id.atom_uc_travel_carditem_type);
                    typeView.setText(firstType.typedes);
                    CredentialTypeRegistry.setAdded(firstType.type, true);
                }
            }
            
            EditText numView = (EditText) getViewFromTag(view, R.id.atom_uc_travel_carditem_num);
            // Input filters are chosen by the credential type. This also moves the row's number
            // watcher to this credential before the text below is set.
            applyInputFilter(credential.credentialsType, numView, credential);
            // The field is always overwritten so a recycled row never shows the previous
            // credential's number. Because the new watcher is already attached, this setText also
            // writes the text, without whitespace, back into this credential.
            if(!TextUtils.isEmpty(credential.credentialsNo)){
                TextView numV = (TextView) getViewFromTag(view, R.id.atom_uc_travel_carditem_num);
                numV.setText(credential.credentialsNo);
            }else{
                TextView numV = (TextView) getViewFromTag(view, R.id.atom_uc_travel_carditem_num);
                numV.setText("");
            }

            View typeLayout = getViewFromTag(view, R.id.atom_uc_travel_carditem_lltype);
            // The row root is stored on the type layout so the click listener can tell which row's
            // views to update.
            typeLayout.setTag(view);
            // Re-registered on every bind; the picker keeps the last listener set.
            fragment.credentialSelectView.setOnItemSelectListener(this);
            typeLayout.setOnClickListener(new QOnClickListener(new CredentialTypeClickListener(this, credential)));
        }
    }

    public String[] getTypeNames() {
        return typeNames;
    }

    /**
     * Filters follow the numeric type. Type 1 accepts digits and x/X up to 18 characters, type 16
     * accepts letters and digits up to 15, and any other type accepts letters and digits up to 26.
     * setFilters replaces the old filters, and TextView filters also apply to setText. So a stored
     * 20-character number bound into a type 16 row is cut to 15 characters, and the watcher then
     * stores the shortened value.
     */
    private void applyInputFilter(int type, EditText editView, TravelBaseParam.Crendential credential) {
        if(type == 1) {
            DigitsKeyListener digitsKeyListener = DigitsKeyListener.getInstance("0123456789xX");
            InputFilter.LengthFilter filter = new InputFilter.LengthFilter(18);
            editView.setFilters(new InputFilter[]{digitsKeyListener, filter});
        } else if(type == 16) {
            DigitsKeyListener digitsKeyListener = DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
            InputFilter.LengthFilter filter = new InputFilter.LengthFilter(15);
            editView.setFilters(new InputFilter[]{digitsKeyListener, filter});
        } else {
            DigitsKeyListener digitsKeyListener = DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
            InputFilter.LengthFilter filter = new InputFilter.LengthFilter(26);
            editView.setFilters(new InputFilter[]{digitsKeyListener, filter});
        }
        // The watcher of the credential the row showed before is removed, so it stops taking this
        // row's text.
        Object old = editView.getTag(R.id.atom_uc_travel_carditem_num);
        if (old instanceof CredentialNumberWatcher) {
            editView.removeTextChangedListener((CredentialNumberWatcher) old);
        }
        CredentialNumberWatcher watcher = new CredentialNumberWatcher(this, credential);
        editView.setTag(R.id.atom_uc_travel_carditem_num, watcher);
        editView.addTextChangedListener(watcher);
    }

    @Override
    public void onIndexChanged(int index) {
        // The index comes from the picker and indexes typeNames from the latest tap. The lookup
        // result is dereferenced without a null check, so every offered name must be registered.
        CrendentType type = CredentialTypeRegistry.findByDescription(typeNames[index]);
        // Picking the type the credential already has only closes the picker, leaving the number
        // and rid untouched.
        if (type.type == selectedCredential.credentialsType) {
            fragment.credentialSelectView.hide();
        } else {
            // The old type is freed before the new one is marked, so it becomes offerable to other
            // rows.
            CredentialTypeRegistry.setAdded(selectedCredential.credentialsType, false);
            
            TextView typeView = (TextView) getViewFromTag(activeView, R.id.atom_uc_travel_carditem_type);
            typeView.setText(typeNames[index]);
            
            selectedCredential.credentialsType = type.type;
            type.isAdd = true;
            
            EditText numView = (EditText) getViewFromTag(activeView, R.id.atom_uc_travel_carditem_num);
            // New filters and a fresh watcher come first. The setText("") below then runs through
            // that watcher and empties credentialsNo.
            applyInputFilter(selectedCredential.credentialsType, numView, selectedCredential);
            numView.setText("");
            
            // A credential holding a rid reports it through the removal listener, then drops it so
            // it is reported once.
            if (!TextUtils.isEmpty(selectedCredential.rid) && removedListener != null) {
                removedListener.onStringSelected(selectedCredential.rid);
                selectedCredential.rid = null;
            }
            
            fragment.credentialSelectView.hide();
        }
    }

    /**
     * Returns the inherited mObjects list; the watchers and type changes edit its credential
     * objects in place.
     */
    public List<TravelBaseParam.Crendential> getCredentials(){
        return mObjects;
    }
}

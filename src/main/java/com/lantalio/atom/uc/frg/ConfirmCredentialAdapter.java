/*
 * Adapter that fills each list row with a credential's type description and its number. newView
 * inflates the row layout and tags both TextView ids with setIdToTag, so that bindView can fetch
 * them again with getViewFromTag. bindView finds the CrendentType for the credential's
 * credentialsType through CredentialTypeRegistry and shows its typedes.
 */
package com.lantalio.atom.uc.frg;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.model.bean.CrendentType;
import com.lantalio.atom.uc.model.req.TravelBaseParam;
import com.lantalio.atom.uc.utils.CredentialTypeRegistry;
import com.lantalio.framework.adapterwrapper.QSimpleAdapter;

import java.util.List;

/**
 * 提交常用旅客前的确认信息  -- 适配器层
 */
public final class ConfirmCredentialAdapter extends QSimpleAdapter<TravelBaseParam.Crendential>
{
    private ListView listView;

    @Override
    protected final void bindView(View view, Context ctx, Object data, int position)
    {
        TravelBaseParam.Crendential crendential = (TravelBaseParam.Crendential) data;
        // A null item sets neither text, so the row keeps whatever its view already showed.
        if (crendential != null)
        {
            // The lookup goes by the credential's credentialsType value, and a miss returns null,
            // which is handled below.
            CrendentType crendentType = CredentialTypeRegistry.findByType(crendential.credentialsType);
            // An unrecognised credentialsType clears the type text.
            if (crendentType != null)
            {
                TextView typeText = (TextView) getViewFromTag(view, R.id.atom_uc_id_type_name);
                typeText.setText(crendentType.typedes);
            }
            else
            {
                ((TextView) getViewFromTag(view, R.id.atom_uc_id_type_name)).setText("");
            }

            // A null or empty number clears the number text.
            if (!TextUtils.isEmpty(crendential.credentialsNo))
            {
                TextView numberText = (TextView) getViewFromTag(view, R.id.atom_uc_id_type_value);
                numberText.setText(crendential.credentialsNo);
            }
            else
            {
                ((TextView) getViewFromTag(view, R.id.atom_uc_id_type_value)).setText("");
            }
        }
    }

    public ConfirmCredentialAdapter(Context context, ListView listView, List<TravelBaseParam.Crendential> list)
    {
        super(context, list);
        this.listView = listView;
    }

    @Override
    protected final View newView(Context ctx, ViewGroup parent)
    {
        View view = inflate(R.layout.atom_uc_travel_confirm_item, parent);
        // Both ids must be tagged here, because bindView reaches the two TextViews only through
        // getViewFromTag.
        setIdToTag(view, R.id.atom_uc_id_type_name);
        setIdToTag(view, R.id.atom_uc_id_type_value);
        return view;
    }
}

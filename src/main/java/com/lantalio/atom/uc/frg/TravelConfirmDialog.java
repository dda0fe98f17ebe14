/*
 * Untitled dialog that lists credentials for a check before saving, with a back-to-edit button and
 * a save button. onCreate builds the views and makes the dialog the click handler for both
 * buttons. It attaches a ConfirmCredentialAdapter only when the list given to the constructor is
 * non-empty. Back-to-edit just dismisses. Save dismisses and then calls the OnSaveListener set
 * through setListener, and does nothing while no listener is set.
 */
package com.lantalio.atom.uc.frg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.model.req.TravelBaseParam;

import java.util.List;

public final class TravelConfirmDialog extends Dialog implements View.OnClickListener
{
    private Button backEditButton;
    private Button saveButton;
    private ListView listView;
    List<TravelBaseParam.Crendential> credentials;
    private OnSaveListener listener;

    private TravelConfirmDialog(Context context)
    {
        super(context);
    }

    public TravelConfirmDialog(Context context, List<TravelBaseParam.Crendential> credentials)
    {
        this(context);
        this.credentials = credentials;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android rejects window
        // features that are requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.atom_uc_travel_confirm_dialog);
        listView = (ListView) findViewById(R.id.atom_uc_traver_confirm_listview);
        backEditButton = (Button) findViewById(R.id.atom_uc_traver_back_edit_btn);
        saveButton = (Button) findViewById(R.id.atom_uc_traver_save_btn);
        backEditButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // With a null or empty list no adapter is set, so the list view shows nothing.
        if (credentials != null && credentials.size() > 0)
        {
            ConfirmCredentialAdapter adapter = new ConfirmCredentialAdapter(getContext(), listView, credentials);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public final void onClick(View view)
    {
        QASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (view.equals(backEditButton))
        {
            dismiss();
        }
        else if (view.equals(saveButton))
        {
            // With no listener, a save click neither dismisses nor saves, so setListener must be
            // called before save is pressed.
            if (listener != null)
            {
                dismiss();
                listener.onSave();
            }
        }
    }

    public final void setListener(OnSaveListener listener)
    {
        this.listener = listener;
    }
}

/*
 * Click handler for items in the recommended-apps list: it looks up the clicked item's app entry
 * by index, then either asks before opening its url or opens it at once. The prompt uses
 * DownloadConfirmListener to open the url and CancelClickListener to close.
 */
package com.lantalio.atom.uc.act;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.model.res.QunarRecommendResult;

final class RecommendAppClickListener implements View.OnClickListener {
    final QunarRecommendActivity activity;
    final QunarRecommendResult result;

    RecommendAppClickListener(QunarRecommendActivity activity, QunarRecommendResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view must be a recommend item view; its index field selects the entry in
        // result.data.appInfo.
        QunarRecommendActivity$QunarRecommendItemView itemView = (QunarRecommendActivity$QunarRecommendItemView) v;
        QunarRecommendResult.QunarRecommendData.AppInfo appInfo = this.result.data.appInfo.get(itemView.index);
        if (appInfo != null) {
            // A tswitch of 0 asks first with a download dialog. Any other value opens the url
            // directly, and a failure to start the activity is ignored.
            if (appInfo.tswitch == 0) {
                new AlertDialog.Builder(this.activity).setTitle(this.activity.getString(R.string.atom_uc_notice)).setMessage("是否下载" + appInfo.appName)
                        .setPositiveButton("下载", new DownloadConfirmListener(this, appInfo))
                        .setNegativeButton(this.activity.getString(R.string.atom_uc_cancel), new CancelClickListener(this)).show();
            } else {
                Uri uri = Uri.parse(appInfo.url);
                try {
                    this.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                }
            }
        }
    }
}

/*
 * Positive-button handler for the download prompt: it opens the app's url with an ACTION_VIEW
 * intent, started from the parent listener's activity, and then dismisses the dialog.
 */
package com.lantalio.atom.uc.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lantalio.atom.uc.model.res.QunarRecommendResult;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final RecommendAppClickListener parent;
    final QunarRecommendResult.QunarRecommendData.AppInfo appInfo;

    DownloadConfirmListener(RecommendAppClickListener parent, QunarRecommendResult.QunarRecommendData.AppInfo appInfo) {
        this.parent = parent;
        this.appInfo = appInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any exception from startActivity, such as no app being able to view the uri, is caught
        // and dropped, so the dismiss below still runs.
        Uri uri = Uri.parse(this.appInfo.url);
        try {
            this.parent.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
        }
        dialog.dismiss();
    }
}

/*
 * A clickable row for one recommended app. The constructor inflates the row layout into itself and
 * injects the @From views. setData then fills the name, description and image URL, and shows or
 * hides the divider. QunarRecommendActivity sets index so its click listener knows which app the
 * row stands for.
 */
package com.lantalio.atom.uc.act;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.misc.ViewPosition;
import com.lantalio.atom.uc.model.res.QunarRecommendResult;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.utils.inject.Injector;

public class QunarRecommendActivity$QunarRecommendItemView extends LinearLayout {

    @From(R.id.atom_pub_vLine)
    private View divider;

    @From(R.id.atom_pub_txAppName)
    private TextView appNameView;

    @From(R.id.atom_pub_txAppDesc)
    private TextView appDescView;

    @From(R.id.atom_pub_image_app)
    private SimpleDraweeView appImageView;

    /**
     * Position of this row in the recommendation list; assigned by the activity after setData,
     * default 0.
     */
    public int index = 0;

    public QunarRecommendActivity$QunarRecommendItemView(Context context) {
        super(context);
        // The layout is inflated into this view before Injector.inject, so the @From fields can
        // resolve against the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.atom_uc_qunar_recommend_item_view, this, true);
        Injector.inject(this);
        setClickable(true);
        setFocusable(true);
    }

    public void setData(QunarRecommendResult.QunarRecommendData.AppInfo data, boolean showDivider, ViewPosition position) {
        appNameView.setText(data.appName);
        appDescView.setText(data.appDesc);
        // The activity passes false only for the last row of a list with more than one app.
        if (showDivider) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

        appImageView.setImageUrl(data.imgUrl);
    }
}

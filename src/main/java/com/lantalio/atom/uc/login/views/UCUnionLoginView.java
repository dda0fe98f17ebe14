/*
 * Stacks four views vertically in code: platform name, avatar, nickname and info. It sets no
 * content itself; callers fill each view through its getter.
 */
package com.lantalio.atom.uc.login.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The union-login head of the login page: which platform signed in, its avatar and nickname, and
 * what linking a phone does.
 */
public class UCUnionLoginView extends LinearLayout {

    private final TextView platformView;
    private final SimpleDraweeView avatarView;
    private final TextView nickNameView;
    private final TextView infoView;

    public UCUnionLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        platformView = new TextView(context);
        addView(platformView);
        avatarView = new SimpleDraweeView(context);
        // The avatar is fixed at 120 by 120 raw pixels, so it is not scaled by screen density.
        addView(avatarView, new LayoutParams(120, 120));
        nickNameView = new TextView(context);
        addView(nickNameView);
        infoView = new TextView(context);
        addView(infoView);
    }

    /**
     * Each getter returns the same instance every time, so anything set through it changes the
     * shown view directly.
     */
    public TextView getPlatformView() {
        return platformView;
    }

    public SimpleDraweeView getAvatarView() {
        return avatarView;
    }

    public TextView getNickNameView() {
        return nickNameView;
    }

    public TextView getInfoView() {
        return infoView;
    }
}

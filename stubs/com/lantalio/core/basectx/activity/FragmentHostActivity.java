/* Stand-in for the in-house framework's fragment host screen (not part of the module). */
package com.lantalio.core.basectx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lantalio.core.basectx.fragment.QFragment;

/** Shows one fragment, with the starter's Bundle as its arguments, and hands back its result. */
public class FragmentHostActivity extends QFragmentActivity {

    public static final String EXTRA_FRAGMENT = "core.fragment.class";
    public static final String EXTRA_ARGS = "core.fragment.args";

    /** The intent that hosts cls with args in a screen of class host. */
    public static Intent intent(Context from, Class<? extends FragmentHostActivity> host, Class<? extends Fragment> cls, Bundle args) {
        return new Intent(from, host).putExtra(EXTRA_FRAGMENT, cls.getName())
                .putExtra(EXTRA_ARGS, args != null ? args : new Bundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT),
                    getIntent().getBundleExtra(EXTRA_ARGS));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    /** Back goes to the fragment first (QFragment.onBackPressed). */
    @Override
    public void onBackPressed() {
        Fragment f = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (!(f instanceof QFragment) || ((QFragment) f).onBackPressed()) {
            super.onBackPressed();
        }
    }

    /** Ends the screen with the fragment's result (data may be null). */
    public void setFragmentResult(int resultCode, Bundle data) {
        Intent result = new Intent();
        if (data != null) {
            result.putExtras(data);
        }
        setResult(resultCode, result);
        finish();
    }
}

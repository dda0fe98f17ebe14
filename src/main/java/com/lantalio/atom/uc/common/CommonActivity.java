package com.lantalio.atom.uc.common;

import com.lantalio.patch.BaseActivity;

/**
 * Base of the module's plain screens.
 */
public class CommonActivity extends BaseActivity {
}

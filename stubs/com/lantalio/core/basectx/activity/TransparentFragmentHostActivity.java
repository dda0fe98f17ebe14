/* Stand-in for the in-house framework's see-through fragment host (not part of the module); its manifest entry gives it a translucent theme. */
package com.lantalio.core.basectx.activity;

public class TransparentFragmentHostActivity extends FragmentHostActivity {
}

/* Stand-in for the in-house image cache (not part of the module): does nothing. */
package com.lantalio.imagecache;

import android.content.Context;

public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance(Context context) {
        return INSTANCE;
    }
}

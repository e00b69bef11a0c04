// Stand-in for the youth banner library's ImageLoader (not the library's code), written from the
// app's subclass (commonwidget.BannerImageLoader), whose method takes a View.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/** Shows one banner image, given by its path, in the banner's ImageView. */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, View imageView);
}

/*
 * Loads banner images for the banner widget through Glide. It casts the given view to ImageView
 * and shows the banner drawable while loading and when loading fails.
 */
package com.daldevel.sthealth.commonwidget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daldevel.sthealth.R;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        ImageView view = (ImageView) imageView;
        loadImage(context, path, view);
    }
    public void loadImage(Context context, Object path, ImageView imageView) {
        // path is converted with toString, so it must be non-null. Images are cached on disk in
        // every form and center-cropped into the view.
        com.bumptech.glide.Glide.with(context)
                .load(path.toString())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.banner)
                .error(R.drawable.banner)
                .centerCrop()
                .into(imageView);
    }
}

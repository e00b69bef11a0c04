// Stand-in for the youth banner library's OnBannerListener (not the library's code), written from
// the app's callers.
package com.youth.banner.listener;

/** Told the position of the banner image that was clicked. */
public interface OnBannerListener {

    void OnBannerClick(int position);
}

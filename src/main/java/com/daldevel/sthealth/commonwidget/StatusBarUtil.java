/*
 * Static helpers that tint the status bar or make it translucent, with separate paths by API
 * level. On Lollipop and later they set the window's status-bar colour and flags. On KitKat they
 * add a coloured view of status-bar height at index 0 of the decor view, push the content down by
 * that height, and tag the decor view with a Boolean so later calls recolour or remove that same
 * view. Below KitKat nothing changes. getStatusBarHeight supplies the height and blendColor the
 * darkened colours.
 */
package com.daldevel.sthealth.commonwidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class StatusBarUtil {
    /***
     * DEFAULT ALPHA 0-255
     */
    public static final int DEFAULT_ALPHA = 112;

    /**
     * Fully transparent black. Blending it yields plain opaque black.
     */
    private static final int TRANSPARENT_COLOR = Color.parseColor("#00000000");

    /**
     * Sets the statusbar color with alpha transparency.
     *
     * @param activity The activity to set translucency.
     * @param color    The color.
     * @param alpha    The alpha.
     */
    public static void setStatusBarColorWithAlpha(Activity activity, int color, int alpha) {
        // The alpha darkens the colour rather than making it see-through, since blendColor returns
        // an opaque colour. An alpha of 0 leaves the colour unchanged.
        setStatusBarColor(activity, blendColor(color, alpha));
    }

    /**
     * Sets the statusbar color.
     *
     * @param activity The activity to set translucency.
     * @param color    The color.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Set first so KitKat draws content under the status bar. The Lollipop branch clears
            // it again and colours the bar directly.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //使用Color域下的方法来做沉浸式状态栏，Google官方提供的方法
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
                View contentChild = content.getChildAt(0);
                if (contentChild != null) {
                    // Makes the first content view pad itself below the bar instead of drawing
                    // under it.
                    ViewCompat.setFitsSystemWindows(contentChild, true);
                }
            } else {
                //4.4上在DecorView顶部添加一个状态栏颜色的View
                ViewGroup decorView = (ViewGroup) window.getDecorView();
                // A true tag means a bar view was already added at index 0, so only its colour
                // changes and no second view is added.
                if (decorView.getTag() != null && decorView.getTag() instanceof Boolean && (boolean) decorView.getTag()) {
                    View statusBarView = decorView.getChildAt(0);
                    if (statusBarView != null) {
                        statusBarView.setBackgroundColor(color);
                    }
                } else {
                    int statusBarHeight = getStatusBarHeight(activity);
                    View contentChild = content.getChildAt(0);
                    if (contentChild != null) {
                        ViewCompat.setFitsSystemWindows(contentChild, false);
                        // The cast needs the content child's params to be FrameLayout params. The
                        // height is added to the existing top margin, so any margin already there
                        // is kept.
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentChild
                                .getLayoutParams();
                        lp.topMargin += statusBarHeight;
                        contentChild.setLayoutParams(lp);
                    }
                    View statusBarView = new View(activity);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
                    lp.gravity = Gravity.TOP;
                    statusBarView.setLayoutParams(lp);
                    statusBarView.setBackgroundColor(color);
                    // Index 0 is where the tag branch above and setStatusBarTranslucent look for
                    // this view.
                    decorView.addView(statusBarView, 0);
                    decorView.setTag(true);
                }
            }
        }
    }

    /**
     * Sets the statusbar translucent with the default alpha.
     *
     * @param activity The activity to set translucency.
     */
    public static void setStatusBarTranslucentDefault(Activity activity) {
        setStatusBarTranslucent(activity, false);
    }

    /**
     * Sets the statusbar translucent.
     *
     * @param activity            The activity to set translucency.
     * @param isDirectTransparent Whether the statusbar becomes fully transparent on LOLLIPOP and above.
     */
    public static void setStatusBarTranslucent(Activity activity, boolean isDirectTransparent) {
        Window window = activity.getWindow();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View contentChild = content.getChildAt(0);
        if (contentChild != null) {
            // Content may draw under the bar from here on. On Lollipop the insets are re-applied
            // at the end so this takes effect.
            ViewCompat.setFitsSystemWindows(contentChild, false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = getStatusBarHeight(activity);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (isDirectTransparent) {
                    window.clearFlags(
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(TRANSPARENT_COLOR);
                } else {
                    // TRANSPARENT_COLOR blended with DEFAULT_ALPHA is opaque black, 0xFF000000,
                    // because every channel is 0 before darkening.
                    window.setStatusBarColor(blendColor(TRANSPARENT_COLOR, DEFAULT_ALPHA));
                }
                if (contentChild != null) {
                    ViewCompat.requestApplyInsets(contentChild);
                }
            } else {
                //4.4上移除之前添加的状态栏View并还原内容的上边距
                ViewGroup decorView = (ViewGroup) window.getDecorView();
                if (decorView.getTag() != null && decorView.getTag() instanceof Boolean && (boolean) decorView.getTag()) {
                    View statusBarView = decorView.getChildAt(0);//remove mStatusBarView
                    decorView.removeView(statusBarView);
                    View contentChild1 = content.getChildAt(0);
                    if (contentChild1 != null) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentChild1
                                .getLayoutParams();
                        // The margin is reduced only when it holds at least the added height, so
                        // it never goes negative.
                        if (lp != null && lp.topMargin >= statusBarHeight) {
                            lp.topMargin -= statusBarHeight;
                            contentChild1.setLayoutParams(lp);
                        }
                    }
                    // Resetting the tag to false lets a later setStatusBarColor add a fresh bar
                    // view.
                    decorView.setTag(false);
                }
            }
        }
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // 获得状态栏高度
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        // Looks up the platform dimen by name and returns 0 if no such resource exists.
        return resourceId > 0 ? context.getResources().getDimensionPixelOffset(resourceId) : 0;
    }

    /**
     * 混合颜色
     *
     * @param color 颜色
     * @param alpha 颜色alpha，范围[0-255]
     */
    private static int blendColor(int color, int alpha) {
        // Each RGB channel is scaled by 1 - alpha/255 and rounded, and alpha is forced to 0xff.
        // With alpha 112 the factor is about 0.561, so a channel of 200 becomes 112.
        float fAlpha = 1 - alpha / 255f;
        // 每个通道按alpha变暗，结果不透明
        return ((int) ((color & 0xff) * fAlpha + 0.5)
                | ((int) ((color >> 16 & 0xff) * fAlpha + 0.5) << 16)
                | 0xff000000
                | ((int) ((color >> 8 & 0xff) * fAlpha + 0.5) << 8));
    }
}

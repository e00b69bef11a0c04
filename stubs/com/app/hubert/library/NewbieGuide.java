// Stand-in for the NewbieGuide library (not the library's code), written from the app's callers.
package com.app.hubert.library;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide laid over the screen: a tinted background with clear holes over the highlighted views,
 * and a layout on top. It is shown once per label, and closed by a tap on one of the given views
 * (or anywhere, when everywhere-cancelable).
 */
public class NewbieGuide {

    private static final String PREFS = "NewbieGuide";

    private NewbieGuide() {
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }

    public static class Builder {

        private final Activity activity;
        private String label;
        private final List<View> highLights = new ArrayList<>();
        private int layoutRes;
        private int[] closeIds = new int[0];
        private boolean everyWhereCancelable = true;
        private boolean fullScreen;
        private int backgroundColor = 0xB2000000;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** The name under which the guide is remembered as shown. */
        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder addHighLight(View view) {
            highLights.add(view);
            return this;
        }

        /** The guide's layout, and the ids of the views in it that close the guide. */
        public Builder setLayoutRes(int layoutRes, int... closeIds) {
            this.layoutRes = layoutRes;
            this.closeIds = closeIds;
            return this;
        }

        public Builder setEveryWhereCancelable(boolean cancelable) {
            this.everyWhereCancelable = cancelable;
            return this;
        }

        /** true: the guide also covers the status bar; false: only the activity's content. */
        public Builder fullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        /** Shows the guide unless it was shown before under the same label. */
        public void show() {
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (prefs.getBoolean(label, false)) {
                return;
            }
            prefs.edit().putBoolean(label, true).apply();
            final ViewGroup parent = fullScreen
                    ? (ViewGroup) activity.getWindow().getDecorView()
                    : (ViewGroup) activity.findViewById(android.R.id.content);
            final GuideLayout guide = new GuideLayout(activity, highLights, backgroundColor);
            View.OnClickListener close = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    parent.removeView(guide);
                }
            };
            // The guide takes every touch, so the screen below cannot be used while it shows.
            guide.setClickable(true);
            if (everyWhereCancelable) {
                guide.setOnClickListener(close);
            }
            if (layoutRes != 0) {
                View content = LayoutInflater.from(activity).inflate(layoutRes, guide, false);
                guide.addView(content);
                for (int id : closeIds) {
                    View closeView = content.findViewById(id);
                    if (closeView != null) {
                        closeView.setOnClickListener(close);
                    }
                }
            }
            parent.addView(guide, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    private static class GuideLayout extends FrameLayout {

        private final List<View> highLights;
        private final int backgroundColor;
        private final Paint clear = new Paint();
        private final int[] location = new int[2];

        GuideLayout(Context context, List<View> highLights, int backgroundColor) {
            super(context);
            this.highLights = highLights;
            this.backgroundColor = backgroundColor;
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setWillNotDraw(false);
        }

        /** The highlighted views may be laid out after the guide appears, or move. */
        private final ViewTreeObserver.OnGlobalLayoutListener redraw = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                invalidate();
            }
        };

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            getViewTreeObserver().addOnGlobalLayoutListener(redraw);
        }

        @Override
        protected void onDetachedFromWindow() {
            getViewTreeObserver().removeOnGlobalLayoutListener(redraw);
            super.onDetachedFromWindow();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            canvas.drawColor(backgroundColor);
            getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            for (View view : highLights) {
                view.getLocationInWindow(location);
                int x = location[0] - left;
                int y = location[1] - top;
                canvas.drawRect(x, y, x + view.getWidth(), y + view.getHeight(), clear);
            }
            canvas.restoreToCount(layer);
        }
    }
}

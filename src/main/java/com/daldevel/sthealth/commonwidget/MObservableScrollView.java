/*
 * A ScrollView that forwards each scroll position change to at most one listener, passing itself
 * with the new and previous offsets.
 */
package com.daldevel.sthealth.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MObservableScrollView extends ScrollView{

	public interface ScrollViewListener {
		void onScrollChanged(MObservableScrollView scrollView, int x,
							 int y, int oldx, int oldy);
	}

	private ScrollViewListener listener = null;

	public MObservableScrollView(Context context) {
		super(context);
	}
	
	public MObservableScrollView(Context context, AttributeSet attrs,
                                 int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public MObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Only one listener is kept: a later call replaces it, and null turns forwarding off.
	 */
	public void setScrollViewListener(ScrollViewListener listener) {
		this.listener = listener;
	}
	
	protected void onScrollChanged(int l,int t,int oldl,int oldt){
		// The super call runs first, so the ScrollView's own handling finishes before the listener
		// is told.
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {   
            listener.onScrollChanged(this, l, t, oldl, oldt);   
        }
	}
}

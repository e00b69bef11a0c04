// Stand-in for Android-PickerView's CustomListener (not the library's code), written from the
// app's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Told the view inflated from a picker's custom layout, to look up and wire its children. */
public interface CustomListener {

    void customLayout(View v);
}

// Stand-in for Android-PickerView's OnItemSelectedListener (not the library's code), written from
// the app's callers.
package com.bigkoo.pickerview.listener;

/** Told the index at which a wheel came to rest. */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}

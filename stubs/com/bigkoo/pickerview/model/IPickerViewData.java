// Stand-in for Android-PickerView's IPickerViewData (not the library's code), written from the
// app's callers.
package com.bigkoo.pickerview.model;

/** An item that gives the text shown for it on a picker wheel. */
public interface IPickerViewData {

    String getPickerViewText();
}

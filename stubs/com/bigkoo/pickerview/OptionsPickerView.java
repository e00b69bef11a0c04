// Stand-in for Android-PickerView's OptionsPickerView (not the library's code), written from the
// app's callers.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one item on each of up to three linked wheels: the second wheel lists the children of the
 * first wheel's item, and the third those of the second's.
 */
public class OptionsPickerView extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    /** The wheels in layout order; the first is level 1. */
    private final List<WheelView> wheels = new ArrayList<>();
    private List<?> items1;
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;
    private int levels;

    private OptionsPickerView(Builder b) {
        super(b.context);
        listener = b.listener;
        View content;
        if (b.layoutRes != 0) {
            content = LayoutInflater.from(b.context).inflate(b.layoutRes, null);
            if (b.customListener != null) {
                b.customListener.customLayout(content);
            }
            collectWheels(content);
        } else {
            for (int i = 0; i < 3; i++) {
                wheels.add(new WheelView(b.context));
            }
            content = defaultLayout(b, wheels);
        }
        setContent(content, b.isDialog);
    }

    private void collectWheels(View view) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i));
            }
        }
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        levels = options3Items != null ? 3 : options2Items != null ? 2 : 1;
        for (int i = 0; i < wheels.size(); i++) {
            wheels.get(i).setVisibility(i < levels ? View.VISIBLE : View.GONE);
        }
        fill(0);
        // A wheel that has a level below it refills that level when it stops on another item.
        for (int i = 0; i + 1 < levels && i + 1 < wheels.size(); i++) {
            final int next = i + 1;
            wheels.get(i).setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    fill(next);
                }
            });
        }
    }

    /** Fills the wheels from the given level down, each at its first item. */
    private void fill(int from) {
        for (int level = from; level < levels && level < wheels.size(); level++) {
            List<String> texts = new ArrayList<>();
            List<?> items = itemsAt(level);
            if (items != null) {
                for (Object item : items) {
                    texts.add(item instanceof IPickerViewData
                            ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
                }
            }
            wheels.get(level).setItems(texts);
        }
    }

    /** The items of a level under the items chosen on the levels above it. */
    private List<?> itemsAt(int level) {
        if (level == 0) {
            return items1;
        }
        int i1 = selected(0);
        if (level == 1) {
            return i1 < items2.size() ? items2.get(i1) : null;
        }
        int i2 = selected(1);
        return i1 < items3.size() && i2 < items3.get(i1).size() ? items3.get(i1).get(i2) : null;
    }

    private int selected(int level) {
        return level < wheels.size() ? wheels.get(level).getValue() : 0;
    }

    @Override
    public void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(selected(0), selected(1), selected(2), null);
        }
    }

    public static class Builder extends BaseBuilder<Builder> {

        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        /**
         * Uses the app's layout instead of the built-in one. Its WheelViews, in layout order, are
         * the levels; its own buttons call returnData() and dismiss().
         */
        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}

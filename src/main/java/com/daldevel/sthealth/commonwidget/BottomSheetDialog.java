/*
 * Shows a list of strings in a BottomDialog with a cancel row and reports the tapped position to
 * an OnItemSelectListener. The constructor inflates the layout and wires the list and the cancel
 * button straight away. The adapter reads the same items list whenever rows are drawn. setListener
 * must be called before any row can be tapped, because the item click handler calls the listener
 * directly.
 */
package com.daldevel.sthealth.commonwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daldevel.sthealth.R;

import java.util.ArrayList;

/**
 * description：底部dialog
 */
public class BottomSheetDialog {

    private Context context;
    private BottomDialog dialog;
    private ArrayList<String> items;
    private OnItemSelectListener listener;

    public BottomSheetDialog(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;

        setup();
    }

    private void setup() {
        dialog = new BottomDialog(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_sheet, null);

        TextView cancelTV = (TextView) rootView.findViewById(R.id.tv_cancel);
        ListView listView = (ListView) rootView.findViewById(R.id.listview);

        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the index into the items list passed to the constructor. The
                // listener runs before the dialog is dismissed.
                listener.onItemClick(position);
                dialog.dismiss();
            }
        });

        ItemAdapter adapter = new ItemAdapter();
        listView.setAdapter(adapter);

        dialog.setContentView(rootView);
    }

    /**
     * Adapter over the outer items list. getItem and getItemId return fixed values, so only
     * getCount and getView decide what is shown.
     */
    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_bottomsheet_dialog, null);

            // Items containing the full-width bracket "（" use the secondary text color, and all
            // others use the main bottom text color. For example, "X（Y）" is drawn in the secondary
            // color, while "X" is not.
            if (items.get(position).contains("（")) {
                view.setTextColor(context.getResources().getColor(R.color.secondarytext_color));
            } else {
                view.setTextColor(context.getResources().getColor(R.color.main_bottom_tv_color));
            }
            view.setText(items.get(position));

            return view;
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Uses cancel(), which also fires any cancel listener set on the dialog before it closes.
        dialog.cancel();
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        void onItemClick(int position);
    }
}

/*
 * Shows a horizontal row of tabs, one per entry, and marks the selected tab with the main color,
 * larger text and a visible underline. The selection lives in a static index that onBindViewHolder
 * compares with each position. A click reports to the listener, moves the index to the clicked row
 * and redraws every row.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.model.net.bean.Secondlevelbean;

import java.util.List;

public class HorizontalTabsAdapter extends RecyclerView.Adapter<HorizontalTabsAdapter.MsgViewHolder> {
    private List<Secondlevelbean> list;
    /**
     * Static, so every instance of this adapter shares one selected index, and setList leaves it
     * unchanged. If a new list is shorter than the index, no tab is highlighted.
     */
    public static int select_item = 0;
    private Context mContext;

    public List<Secondlevelbean> getList() {
        return list;
    }

    /**
     * Replaces the whole list and redraws every row; the list must be non-null, because
     * getItemCount reads its size.
     */
    public void setList(List<Secondlevelbean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public HorizontalTabsAdapter(Context context, List<Secondlevelbean> list) {
        this.list = list;
        mContext = context;
    }

    @Override
    public MsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_tabs, parent, false);
        MsgViewHolder holder = new MsgViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MsgViewHolder holder, final int position) {
        holder.position = position;
        holder.text.setText(list.get(position).dictName);
        if (select_item == position) {
            holder.text.setTextColor(mContext.getResources().getColor(R.color.main_color));
            holder.text.setTextSize(18);
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.text.setTextColor(mContext.getResources().getColor(R.color.main_bottom_tv_color));
            holder.text.setTextSize(15);
            holder.line.setVisibility(View.GONE);
        }
        // The click handler is attached only if a listener exists at bind time.
        // setOnItemClickListener therefore has to be called before rows bind, or taps do nothing
        // until a later full refresh.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                    // The listener gets the position captured at bind time, while the new
                    // selection uses the holder's current layout position.
                    select_item = holder.getLayoutPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MsgViewHolder extends RecyclerView.ViewHolder {
        private int position;
        private TextView text;
        private View line;

        public MsgViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            line = itemView.findViewById(R.id.line);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}

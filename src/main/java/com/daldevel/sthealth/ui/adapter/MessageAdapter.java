/*
 * Shows message rows in a RecyclerView in two modes, chosen by the public isShow flag: a normal
 * mode where rows can be swiped and clicked, and an edit mode where each row shows a checkbox
 * whose state is kept in the bean's isChecked field. A long press on a row's content turns edit
 * mode on and rebinds every row. Each bind turns swiping on or off through the shared
 * SwipeLayoutHelper instance. onBindViewHolder stores the bound position in the holder, and the
 * holder's click handlers use it to toggle selection or to call the click and delete listeners set
 * from outside.
 */
package com.daldevel.sthealth.ui.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.util.ImageUtil2;
import com.daldevel.sthealth.commonwidget.SmoothCheckBox;
import com.daldevel.sthealth.commonwidget.swipelayout.SwipeLayoutHelper;
import com.daldevel.sthealth.model.net.bean.MessageDetailBean;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MsgViewHolder> {
    /**
     * Backing data, read by index on each bind and click; it must not be null, since getItemCount
     * reads its size directly.
     */
    private List<MessageDetailBean> list;

    /**
     * Edit mode flag, read on each bind and each click; a change made from outside shows only
     * after the rows are rebound, for example through notifyDataSetChanged.
     */
    public boolean isShow = false;

    private Context mContext;
    public List<MessageDetailBean> getList() {
        return list;
    }


    /**
     * Replaces the data and rebinds every row, so the current isShow mode is applied to the new
     * items.
     */
    public void setList(List<MessageDetailBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public MessageAdapter(Context context, List<MessageDetailBean> list) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public MsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_act_message, parent,
                false);
        MsgViewHolder holder = new MsgViewHolder(rootView);
        return holder;
    }


    @Override
    public void onBindViewHolder(final MsgViewHolder holder, int position) {
        // Saved for the holder's onClick and onLongClick, which index the list with it.
        holder.position = position;
        // 显示头像
        ImageUtil2.loadResourceImageWithTransform(mContext,R.drawable.logo,holder.mAvator);
        MessageDetailBean bean = list.get(position);
        // Type "1" rows get a fixed title and a finished or unfinished line, chosen by whether
        // content is null or empty; any other type shows content as it is.
        if ("1".equals(bean.messageType)) {
            holder.tvTitle.setText("问道消息");
            if (bean.content == null || "".equals(bean.content)) {
                holder.tvContent.setText("问道情况 ：未完成");
            } else {
                holder.tvContent.setText("问道情况 ：已完成");
            }
        } else {
            holder.tvTitle.setText("系统消息");
            holder.tvContent.setText(bean.content);
        }

        // Takes characters 5 to 9, so updatetime must have at least 10 characters; for a value
        // starting yyyy-MM-dd this is the MM-dd part.
        holder.tvTime.setText(bean.updatetime.substring(5, 10));
        // A hasRead of "1" shows the dot; any other value, including null, hides it.
        if ("1".equals(bean.hasRead)) {
            holder.imagePoint.setVisibility(View.VISIBLE);
        }else {
            holder.imagePoint.setVisibility(View.GONE);
        }

        // 编辑模式下显示勾选框并禁止侧滑
        if (isShow) {
            holder.item_checkbox.setVisibility(View.VISIBLE);
            if (bean.isChecked) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // The fade from 0 to 1 over 500 ms runs on every bind in edit mode, not only when edit
            // mode starts.
            ObjectAnimator.ofFloat(holder.checkBox, "alpha", new float[]{0, 1}).setDuration(500).start();
            // Swiping is one shared setting, so every row bound in the same mode writes the same
            // value.
            SwipeLayoutHelper.getInstance().setSwipeEnabled(false);
        } else {
            holder.item_checkbox.setVisibility(View.GONE);
            SwipeLayoutHelper.getInstance().setSwipeEnabled(true);
        }


        // Attached only if a click listener was set before binding; it reports the position at
        // click time through getLayoutPosition, not the saved position.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MsgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {

        private ImageView mAvator;
        private TextView tvTitle; //标题
        private TextView tvContent; //内容
        private TextView tvTime; //时间
        private ImageView imagePoint;
        private SmoothCheckBox checkBox;
        private FrameLayout item_checkbox;
        private RelativeLayout contentlayout;
        private TextView tv_delete;

        private int position;


        public MsgViewHolder(View itemView)
        {
            super(itemView);
            contentlayout = (RelativeLayout) itemView.findViewById(R.id.contentlayout);
            mAvator = (ImageView) itemView.findViewById(R.id.avator);
            imagePoint = (ImageView) itemView.findViewById(R.id.image_point);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            checkBox = (SmoothCheckBox) itemView.findViewById(R.id.checkbox);
            item_checkbox = (FrameLayout) itemView.findViewById(R.id.item_checkbox);

            // A direct tap can't toggle the box; its state changes only through the content click
            // below, which also writes it to the bean.
            checkBox.setClickable(false);

            contentlayout.setOnClickListener(this);
            contentlayout.setOnLongClickListener(this);
            tv_delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // In edit mode a content tap flips the box and copies its state into the bean so it
            // survives rebinding; otherwise the tap goes to the click listener, if one is set.
            switch (v.getId()) {
                case R.id.contentlayout:
                    if (isShow) {
                        checkBox.setChecked(!checkBox.isChecked());
                        list.get(position).isChecked = checkBox.isChecked();
                    } else {
                        if (mOnItemClickListener != null){
                            mOnItemClickListener.onItemClick(contentlayout,position);
                        }
                    }
                    break;
                // Reports the saved position; removing the item and refreshing the list is left to
                // the listener.
                case R.id.tv_delete:
                    if (mOnItemDeleteListener != null){
                        mOnItemDeleteListener.onItemDelete(position);
                    }
                    break;
            }
        }


        @Override
        public boolean onLongClick(View v)
        {
            // Only the first long press enters edit mode: it preselects the pressed row and
            // rebinds all rows so their boxes appear.
            if (!isShow) {
                list.get(position).isChecked = true;
                isShow = true;
                notifyDataSetChanged();
            }
            onItemLongClick(position);
            // Returning true consumes the long press, so no click follows it.
            return true;
        }

    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    public interface OnItemUnCheckedListener {
        void onItemUnChecked(boolean isUnChecked);
    }

    private OnItemClickListener mOnItemClickListener;
    private OnItemDeleteListener mOnItemDeleteListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }
    public void setOnItemDeleteListener(OnItemDeleteListener listener){
        mOnItemDeleteListener = listener;
    }

    /**
     * Called after each long press with the row's saved position; it does nothing here.
     */
    public void onItemLongClick(int position){

    }

    private OnItemUnCheckedListener mOnItemUnCheckedListener;
    public void setOnItemUnCheckedListener(OnItemUnCheckedListener listener){
        mOnItemUnCheckedListener = listener;
    }

}

/*
 * Shows a chat-like list of MessageDetailBean in two row layouts chosen by the bean's type. Both
 * row holders read the shared dataList through the position stored on the holder at bind time.
 * Their buttons report the row's useid or refid to one OnClickListener set from outside.
 * replaceAll swaps the whole list, while addAll appends and signals only the inserted range.
 */
package com.daldevel.sthealth.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.model.net.bean.MessageDetailBean;
import com.daldevel.sthealth.util.ImageUtil2;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.BaseAdapter> {
    /**
     * Row type for chat_a, the layout whose time and content show beside the user's avatar.
     */
    private final int TYPE_CHAT_A = 0;
    /**
     * Row type for chat_b, which shows the app logo and optional action buttons.
     */
    private final int TYPE_CHAT_B = 1;
    /**
     * The only data store; holders index into it directly when clicked.
     */
    private ArrayList<MessageDetailBean> dataList = new ArrayList<MessageDetailBean>();
    private OnClickListener mOnClickListener;

    public void replaceAll(List<MessageDetailBean> l) {
        dataList.clear();
        // A null or empty argument leaves the list empty rather than failing.
        if (l != null && l.size() > 0) {
            dataList.addAll(l);
        }
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<MessageDetailBean> l) {
        if (dataList != null && l != null) {
            dataList.addAll(l);
            // The new items sit at the end, so the range starts at the old size. For example, 10
            // existing items plus 5 added make size 15, and the range is start 10, count 5.
            notifyItemRangeInserted(dataList.size() - l.size(), l.size());
        }
    }

    @Override
    public BaseAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_CHAT_A:
                return new ChatAViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_a, parent, false));

            case TYPE_CHAT_B:
                return new ChatBViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_b, parent, false));
        }
        // Reached only for view types other than the two returned by getItemViewType.
        return null;
    }

    @Override
    public void onBindViewHolder(final ChatAdapter.BaseAdapter holder, int position) {

        // Set before setData so the click handlers in the holder see this row's index.
        holder.position = position;
        holder.setData(dataList.get(position));
    }



    @Override
    public int getItemViewType(int position) {
        // Type 0 maps to the B layout, and every other type maps to the A layout.
        if (dataList.get(position).type == 0) {
            return TYPE_CHAT_B;
        }
        return TYPE_CHAT_A;
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * Common holder base: it keeps the bound position and a setData hook that the two row holders
     * override.
     */
    public class BaseAdapter extends RecyclerView.ViewHolder {
        public int position;

        public BaseAdapter(View view) {
            super(view);
        }

        void setData(Object data) {

        }
    }


    //A item
    private class ChatAViewHolder extends BaseAdapter {
        /**
         * These fields are initialised from itemView, which the superclass constructor has already
         * set by the time field initialisers run.
         */
        private ImageView avator = (ImageView) itemView.findViewById(R.id.avator);
        private TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        private TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        private TextView tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);

        public ChatAViewHolder(View view) {
            super(view);
            tv_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClickListener != null) {
                        // The item is looked up at click time from the stored position, so it
                        // reflects the latest bind.
                        mOnClickListener.onDetailClick(dataList.get(position).refid);
                    }
                }
            });
        }

        @Override
        void setData(Object data) {
            super.setData(data);
            MessageDetailBean messageDetailBean = (MessageDetailBean) data;
            //获取头像
            ImageUtil2.loadAvatar(itemView.getContext(), AppConfig.userInfo.headhot, avator);

            // Characters 5 to 15 are kept, so a time written as yyyy-MM-dd HH:mm:ss shows as MM-dd
            // HH:mm. A string shorter than 16 characters throws StringIndexOutOfBoundsException.
            tv_time.setText(messageDetailBean.updatetime.substring(5, 16));
            tv_content.setText(messageDetailBean.content);

        }
    }

    //B item
    private class ChatBViewHolder extends BaseAdapter {
        private ImageView avator = (ImageView) itemView.findViewById(R.id.avator);
        private TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        private TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        private TextView tv_buy = (TextView) itemView.findViewById(R.id.tv_buy);
        private TextView tv_refuse = (TextView) itemView.findViewById(R.id.tv_refuse);
        private TextView tv_accept = (TextView) itemView.findViewById(R.id.tv_accept);

        public ChatBViewHolder(View view) {
            super(view);
            tv_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClickListener != null) {
                        // The buy action reports the message's useid.
                        mOnClickListener.onBuyClick(dataList.get(position).useid);
                    }
                }
            });

            tv_refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClickListener != null) {
                        // Status 1 means refuse, as the listener interface notes.
                        mOnClickListener.onBtnClick(dataList.get(position).useid, 1);
                    }
                }
            });

            tv_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClickListener != null) {
                        // Status 0 means accept.
                        mOnClickListener.onBtnClick(dataList.get(position).useid, 0);
                    }
                }
            });
        }

        @Override
        void setData(Object data) {
            super.setData(data);
            MessageDetailBean messageDetailBean = (MessageDetailBean) data;
            //获取头像
            ImageUtil2.loadResourceImageWithTransform(itemView.getContext(), R.drawable.logo
                    , avator);

            tv_time.setText(messageDetailBean.updatetime.substring(5, 16));
            tv_content.setText(messageDetailBean.content);
            // messageType "1" shows only the buy button.
            if ("1".equals(messageDetailBean.messageType)) {
                tv_buy.setVisibility(View.VISIBLE);
            } else {
                tv_buy.setVisibility(View.GONE);
            }

            // messageType "2" shows the refuse and accept pair, and any other type hides all three
            // buttons.
            if ("2".equals(messageDetailBean.messageType)) {
                tv_refuse.setVisibility(View.VISIBLE);
                tv_accept.setVisibility(View.VISIBLE);
            } else {
                tv_refuse.setVisibility(View.GONE);
                tv_accept.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Implemented by the screen that owns the list; it gets ids, not positions.
     */
    public interface OnClickListener {
        void onBuyClick(int useId);

        void onBtnClick(int useId, int Status);//        Status    1拒绝  0接受
        void onDetailClick(int refId);
    }


}

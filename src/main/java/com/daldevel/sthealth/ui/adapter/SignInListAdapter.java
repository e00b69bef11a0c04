/*
 * Drives the sign-in form: each StateTypesBean becomes a row taking either free text or a star
 * rating, and input is written back into the bean's value field, which the caller reads through
 * getList. The edit field picks the input kind, and isCommited turns every row into a read-only
 * display of stored values.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.ProperRatingBar;
import com.daldevel.sthealth.model.net.bean.StateTypesBean;
import com.daldevel.sthealth.util.ImageUtil2;

import java.util.List;

//签到，内容适配
public class SignInListAdapter extends RecyclerView.Adapter<SignInListAdapter.ViewHolder> {
    private List<StateTypesBean> list;
    private Context mContext;
    /**
     * When true, rows show previously submitted values with their inputs disabled; it is read on
     * every bind, so changing it takes effect only after the rows are rebound.
     */
    public boolean isCommited=false;


    public List<StateTypesBean> getList() {
        return list;
    }

    /**
     * Replaces the backing list without notifying the RecyclerView; the caller has to refresh the
     * adapter afterwards.
     */
    public void setList(List<StateTypesBean> list) {
        this.list = list;
    }

    public SignInListAdapter(Context mContext, List<StateTypesBean> list) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public SignInListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_signin, parent, false);
        SignInListAdapter.ViewHolder viewHolder = new SignInListAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final SignInListAdapter.ViewHolder holder, final int position) {
        // Set before any setText below, because watchers added in earlier binds fire on setText
        // and write into list.get(holder.position); with this order they store the new row's own
        // value.
        holder.position = position;
        holder.tvTitle.setText(list.get(position).name);
        if(list.get(position).showImg!=null){
            ImageUtil2.loadImage(mContext, list.get(position).showImg, holder.img, R.color.background);
        }else {
            holder.img.setImageDrawable(null);
        }
        // Any edit value other than "1" gives a text row; edit must be non-null or equals throws.
        if (!list.get(position).edit.equals("1")) {   //可输入内容
            holder.pbBar.setVisibility(View.GONE);
            holder.etrecord.setVisibility(View.VISIBLE);
            if(isCommited){     //当为我的签到时,value初始为record
                if(list.get(position).value!=null){
                    holder.etrecord.setText(list.get(position).value);
                }
                holder.etrecord.setEnabled(false);
            }else {
                holder.etrecord.setText(list.get(position).value);
                holder.etrecord.setEnabled(true);
            }
        } else {
            if(isCommited){   //当为我的签到时,value转换为pbBar
                if(list.get(position).value!=null){
                    // In read-only mode a stored rating string such as "3" sets three stars; a
                    // non-numeric value makes parseInt throw.
                    holder.pbBar.setRating(Integer.parseInt(list.get(position).value));
                }
                holder.tvLevel.setText(list.get(position).degree);
                holder.pbBar.setClickable(false);
                holder.pbBar.setEnabled(false);

            }else {
                holder.tvLevel.setText(list.get(position).degrees.get(0));
                holder.pbBar.setClickable(true);
                holder.pbBar.setEnabled(true);
            }
            holder.pbBar.setVisibility(View.VISIBLE);
            holder.etrecord.setVisibility(View.GONE);
            holder.pbBar.setListener(new ProperRatingBar.OnRatePickedListener() {
                @Override
                public void onRatePicked(ProperRatingBar ratingBar) {
                    int rate = ratingBar.getRating();
                    // Ratings are 1-based and degrees is 0-based: a pick of 3 shows degrees.get(2)
                    // and stores "3" as the value, so degrees needs at least as many entries as
                    // the bar has stars.
                    holder.tvLevel.setText(list.get(position).degrees.get(rate-1));
                    list.get(position).value=rate+"";
                }
            });
        }


        // A new watcher is added on every bind, so a recycled EditText carries several; each one
        // writes the trimmed text to the row the holder currently shows.
        holder.etrecord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value=holder.etrecord.getText().toString().trim();
                list.get(holder.position).value=value;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void onItemEdit(int position) {
        Toast.makeText(mContext, "onItemEdit" + position, Toast.LENGTH_SHORT).show();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private ImageView img;
        private ProperRatingBar pbBar;
        private TextView tvLevel;
        private EditText etrecord;

        /**
         * Row index from the latest bind, read by the text watchers.
         */
        public int position;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            img = (ImageView) itemView.findViewById(R.id.img);
            pbBar = (ProperRatingBar) itemView.findViewById(R.id.pbbar);
            tvLevel = (TextView) itemView.findViewById(R.id.tv_level);

            etrecord = (EditText) itemView.findViewById(R.id.et_record);

        }
    }

}

/*
 * Backs a grid of picked picture paths that may hold up to picturnMaxNum items. While fewer than
 * the maximum are picked, getCount adds one extra cell after the pictures, with both of that
 * cell's image views hidden. Each picture cell loads its path as a rounded image. Its delete icon
 * calls deiete with the position, and deiete does nothing here, so owners override it.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.util.ImageUtil2;

import java.util.ArrayList;

public class ChoosePicturesAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Replaced by the list passed to the constructor, so the adapter works on the caller's list
     * directly.
     */
    private ArrayList<String> nativePaths = new ArrayList<>();

    /**
     * Limit on the number of pictures; getCount compares the path count against it.
     */
    private int picturnMaxNum = 0;

    private boolean isShowDelete=false;

    public ChoosePicturesAdapter(Context context, int max, ArrayList<String> nativePaths) {
        this.mContext=context;
        this.picturnMaxNum = max;
        this.nativePaths = nativePaths;
    }

    @Override
    public int getCount() {
        // With a limit of 9 and 3 paths, the grid has 4 cells, and cell 3 is the extra slot.
        if (this.nativePaths.size() < picturnMaxNum) {
            return this.nativePaths.size() + 1;
        }
        return this.nativePaths.size();
    }

    @Override
    public Object getItem(int i) {
        // Items are not served through getItem; the grid reads nativePaths directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Recycled views reuse the holder stored in the tag, so findViewById runs only once per
        // inflated cell.
        if(convertView==null) {
            holder=new ViewHolder();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_grid_choosepictures,parent,false);
            holder.image= (ImageView) convertView.findViewById(R.id.img_photo);
            holder.delete= (ImageView) convertView.findViewById(R.id.img_delete);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }

        // Re-set on every call so the listener captures the position this cell now shows.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deiete(position);
            }
        });

        if (nativePaths.size() >= picturnMaxNum && position == nativePaths.size()) {
            notifyDataSetChanged();
        } else if (position == nativePaths.size()) {
            holder.delete.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);

            // R.drawable.bg_load is passed along with the path for ImageUtil2 to use while
            // loading.
            ImageUtil2.loadRoundedImage(mContext, nativePaths.get(position), holder.image, R.drawable.bg_load);
        }
        return convertView;
    }


    /**
     * Gets the position of the picture whose delete icon was tapped.
     */
    public void deiete(int position) {

    }
    public class ViewHolder {
        public ImageView image;
        public ImageView delete;
    }

}

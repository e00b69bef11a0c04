/*
 * Lists MedicineDiseaseBean names and narrows them through an Android Filter, so it can back an
 * auto-complete text view. mOriginalValues keeps the full list, while diseaseList holds what is
 * shown. ArrayFilter always searches mOriginalValues and, in publishResults, replaces diseaseList
 * with the matches. setData and the constructor point both fields at the same list.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.model.net.bean.MedicineDiseaseBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseDiseaseAdapter extends BaseAdapter implements Filterable{
    private List<MedicineDiseaseBean> diseaseList;
    /**
     * The full list that filtering always starts from; publishResults never changes it.
     */
    private List<MedicineDiseaseBean> mOriginalValues;
    private Context mContext;
    private ArrayFilter mFilter;

    public void setData(List<MedicineDiseaseBean> diseaseList){
        this.diseaseList=diseaseList;
        // Both references point at the same list, so any earlier filtered view is discarded.
        this.mOriginalValues=diseaseList;
        notifyDataSetChanged();
    }

    public  ChooseDiseaseAdapter(Context context,List<MedicineDiseaseBean> diseaseList){
        mContext=context;
        this.diseaseList=diseaseList;
        this.mOriginalValues=diseaseList;
    }

    @Override
    public int getCount() {
        return diseaseList.size();
    }

    @Override
    public Object getItem(int position) {
        return diseaseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        // A new row is inflated on every call, and the holder is not kept as a tag.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choosedisease, null);
        viewHolder.text = (TextView) convertView.findViewById(R.id.text);
        viewHolder.text.setText(diseaseList.get(position).dictName);
        return convertView;
    }
    static class ViewHolder{
        TextView text;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    /**
     * Created lazily once by getFilter and reused afterwards.
     */
    private class ArrayFilter extends Filter {

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            MedicineDiseaseBean bean= (MedicineDiseaseBean) resultValue;
            StringBuilder stringBuilder=new StringBuilder();

            // The text placed in the input when a result is picked joins name and id, for example
            // name "Flu" with id 7 gives "Flu-7".
            return stringBuilder.append(bean.dictName).append("-").append(bean.id).toString();

        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // A null or empty constraint yields a copy of the whole unfiltered list.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<MedicineDiseaseBean> list = new ArrayList<MedicineDiseaseBean>(mOriginalValues);
                results.values = list;
                results.count = list.size();
            } else {
                // Matching is a case-insensitive substring test, not a prefix test. For example,
                // "lu" matches "Flu".
                String prefixString = prefix.toString().toLowerCase();

                final int count = mOriginalValues.size();
                final ArrayList<MedicineDiseaseBean> newValues = new ArrayList<MedicineDiseaseBean>(count);

                for (int i = 0; i < count; i++) {
                    final MedicineDiseaseBean value = mOriginalValues.get(i);

                    // Beans with a null dictName never match.
                    if (value.dictName!=null && value.dictName.toLowerCase().contains(prefixString))
                        newValues.add(value);

                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
                diseaseList = (List<MedicineDiseaseBean>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    // An empty result signals the list as invalid rather than merely changed.
                    notifyDataSetInvalidated();
                }
        }

    }
}

/*
 * Shows one rounded app-logo image per string in the list; the string itself is never read, so
 * only the list's size affects what appears.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.AppApplication;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;
import com.daldevel.sthealth.util.ImageUtil2;

import java.util.List;

public class SigninGiftitemAdapter extends BaseAdapter<String>{
    public SigninGiftitemAdapter(Context context, List<String> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_signingift;
    }

    @Override
    protected void convert(ViewHolder holder, String item) {
        ImageView img=holder.getView(R.id.img);
        // Uses the application context and a bundled drawable, so each row looks identical.
        ImageUtil2.loadResourceImageRounded(AppApplication.getAppContext(),R.drawable.logo,img);
    }
}

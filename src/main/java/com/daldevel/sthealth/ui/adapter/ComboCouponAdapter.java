/*
 * Binds each coupon record to a coupon card in a list, picking a background drawable and a name
 * color from the coupon's discount type or code and its status. The constructor resolves the two
 * colors once and fixes whether the list is in selection mode. convert then reads both for every
 * row, using selection mode to choose between large and small usable backgrounds and to show or
 * hide the check box.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.SmoothCheckBox;
import com.daldevel.sthealth.model.net.bean.ComboCouponBean;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;

import java.util.List;

public class ComboCouponAdapter extends BaseAdapter<ComboCouponBean> {

    /**
     * Color for the names of usable coupons; usedcolor below is shared by used and expired
     * coupons.
     */
    private final int useablecolor;
    private final int usedcolor;
    /**
     * Selection mode: when true the check box is shown and usable coupons get the large
     * background, otherwise they get the small one.
     */
    private boolean isCheckeable=false;
    public ComboCouponAdapter(Context mContext, List<ComboCouponBean> mDatas, boolean mRiple, boolean checkeable) {
        super(mContext, mDatas, mRiple);
        isCheckeable = checkeable;
        useablecolor = mContext.getResources().getColor(R.color.main_color);
        usedcolor = mContext.getResources().getColor(R.color.maintext_color);
    }

    @Override

    protected int getItemLayoutId() {
        return R.layout.item_combocoupon;
    }

    @Override
    protected void convert(ViewHolder holder, ComboCouponBean t) {
        LinearLayout ll_bg = (LinearLayout) holder.getView(R.id.ll_bg);
        TextView tv_time = (TextView) holder.getView(R.id.tv_times);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_remark = (TextView) holder.getView(R.id.tv_remark);
        SmoothCheckBox checkBox = (SmoothCheckBox) holder.getView(R.id.cb_coupon);
        // A discountType of "1" is tested first, so it wins over any discountCode. Within each
        // family, status "0" means usable, "1" means used, and any other value, null included,
        // falls to the expired look. A record that matches none of the three families gets neither
        // a background nor a name color here.
        if ("1".equals(t.discountType)) {
            if ("0".equals(t.status)) {
                tv_name.setTextColor(useablecolor);
                if (isCheckeable) {
                    ll_bg.setBackgroundResource(R.drawable.coupon_usable);
                } else {
                    ll_bg.setBackgroundResource(R.drawable.coupon_usable_small);
                }

            } else if ("1".equals(t.status)) {
                tv_name.setTextColor(usedcolor);
                ll_bg.setBackgroundResource(R.drawable.coupon_used);
            } else {
                tv_name.setTextColor(usedcolor);
                ll_bg.setBackgroundResource(R.drawable.coupon_expiration);
            }
        } else if ("half_year".equals(t.discountCode)) {
            if ("0".equals(t.status)) {
                tv_name.setTextColor(useablecolor);
                if (isCheckeable) {
                    ll_bg.setBackgroundResource(R.drawable.halfyear_coupon);
                } else {
                    ll_bg.setBackgroundResource(R.drawable.halfyear_coupon_samll);
                }
            } else if ("1".equals(t.status)) {
                tv_name.setTextColor(usedcolor);
                ll_bg.setBackgroundResource(R.drawable.halfyear_coupon_used);
            } else {
                tv_name.setTextColor(usedcolor);
                ll_bg.setBackgroundResource(R.drawable.halfyear_coupon_expiration);
            }
        } else if ("whole_year".equals(t.discountCode)) {
            if ("0".equals(t.status)) {
                tv_name.setTextColor(useablecolor);
                if (isCheckeable) {
                    ll_bg.setBackgroundResource(R.drawable.year_coupon);
                } else {
                    ll_bg.setBackgroundResource(R.drawable.year_coupon_small);
                }
            } else if ("1".equals(t.status)) {
                tv_name.setTextColor(usedcolor);
                ll_bg.setBackgroundResource(R.drawable.year_coupon_used);
            } else {
                tv_name.setTextColor(usedcolor);
                ll_bg.setBackgroundResource(R.drawable.year_coupon_expiration);
            }
        }
        if (isCheckeable) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // The box only mirrors t.ischecked; because it is made unclickable below, a change of
        // selection has to come from changing the bean and binding the row again.
        if (t.ischecked) {
            checkBox.setChecked(true, true);
        }else {
            checkBox.setChecked(false);
        }
        checkBox.setClickable(false);
        tv_remark.setText(t.limitDesc);
        tv_name.setText(t.desc);
        // Both times must be non-null with at least ten characters. Hyphens in the first ten
        // characters become dots, so a YYYY-MM-DD prefix shows as YYYY.MM.DD. The line reads
        // start, a hyphen, end, then a fixed suffix.
        tv_time.setText(t.startTime.substring(0, 10).replace("-", ".") + "-" + t.expirationTime.substring(0, 10).replace("-", ".") + "使用");
    }
}

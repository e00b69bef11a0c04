/*
 * Looks up each view of the order detail screen in a source view tree and stores it in the
 * matching field of an OrderDetailActivity, and unbind undoes that. The constructor that takes
 * only the activity searches the window's decor view, so it must run after the activity's content
 * view is set. The logistics row and the confirm text also get debounced click listeners that call
 * the activity's onClick. This class keeps its own references to those two views so unbind can
 * detach their listeners. After unbind the activity's bound fields are null, and a second unbind
 * throws.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null; that null is how a second unbind call is detected.
     */
    private OrderDetailActivity target;

    /**
     * The two clickable views are kept apart from the activity fields so their listeners can still
     * be removed in unbind after the activity fields are cleared.
     */
    private View viewRlLogistics;
    private View viewTvConfirm;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // Delegates with the whole window hierarchy as the search root; if the layout has not been
        // inflated yet, the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws if the id is absent from source or the view is not of the
        // given class, naming the field from the quoted text in the error. A layout missing any of
        // these ids therefore fails here at bind time, not later with a null field.
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        // The logistics row is looked up once and used both for the field and for the click
        // listener, hence the shared local view.
        view = Utils.findRequiredView(source, R.id.rl_logistics, "field 'rlLogistics' and method 'onClick'");
        target.rlLogistics = Utils.castView(view, R.id.rl_logistics, "field 'rlLogistics'", RelativeLayout.class);
        viewRlLogistics = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // reaches onClick once; both clickable views route to the same onClick, which has to tell
        // them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvAcceptstation = Utils.findRequiredViewAsType(source, R.id.tv_acceptstation, "field 'tvAcceptstation'", TextView.class);
        target.tvAccepttime = Utils.findRequiredViewAsType(source, R.id.tv_accepttime, "field 'tvAccepttime'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.tvMedicinetitle = Utils.findRequiredViewAsType(source, R.id.tv_medicinetitle, "field 'tvMedicinetitle'", TextView.class);
        target.tvMedicinedesc = Utils.findRequiredViewAsType(source, R.id.tv_medicinedesc, "field 'tvMedicinedesc'", TextView.class);
        target.tvPayprice = Utils.findRequiredViewAsType(source, R.id.tv_payprice, "field 'tvPayprice'", TextView.class);
        target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
        // viewPay is stored as a plain View because no specific class is required for it.
        target.viewPay = Utils.findRequiredView(source, R.id.view_pay, "field 'viewPay'");
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.tvOriginalprice = Utils.findRequiredViewAsType(source, R.id.tv_originalprice, "field 'tvOriginalprice'", TextView.class);
        target.tvTotalprice = Utils.findRequiredViewAsType(source, R.id.tv_totalprice, "field 'tvTotalprice'", TextView.class);
        target.totalprice = Utils.findRequiredViewAsType(source, R.id.totalprice, "field 'totalprice'", TextView.class);
        target.tvOrdernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'tvOrdernum'", TextView.class);
        target.tvCreattime = Utils.findRequiredViewAsType(source, R.id.tv_creattime, "field 'tvCreattime'", TextView.class);
        target.tvPaytime = Utils.findRequiredViewAsType(source, R.id.tv_paytime, "field 'tvPaytime'", TextView.class);
        target.tvDealtime = Utils.findRequiredViewAsType(source, R.id.tv_dealtime, "field 'tvDealtime'", TextView.class);
        // The field name and the id differ here: tvConfirmtime is filled from the view with id
        // tv_autoconfirmtime, so renaming either side needs this line changed too.
        target.tvConfirmtime = Utils.findRequiredViewAsType(source, R.id.tv_autoconfirmtime, "field 'tvConfirmtime'", TextView.class);
        target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
        target.rlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", ImageView.class);
        target.tvphone2 = Utils.findRequiredViewAsType(source, R.id.tv_phone2, "field 'tvphone2'", TextView.class);
        target.tvProgram = Utils.findRequiredViewAsType(source, R.id.tv_program, "field 'tvProgram'", TextView.class);
        target.tvTransprice = Utils.findRequiredViewAsType(source, R.id.tv_transprice, "field 'tvTransprice'", TextView.class);
        target.tvNumbers = Utils.findRequiredViewAsType(source, R.id.tv_numbers, "field 'tvNumbers'", TextView.class);
        target.tvSaleprice = Utils.findRequiredViewAsType(source, R.id.tv_saleprice, "field 'tvSaleprice'", TextView.class);
        target.tvProgramprice = Utils.findRequiredViewAsType(source, R.id.tv_programprice, "field 'tvProgramprice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        // Clearing this.target before resetting the fields means any later unbind call hits this
        // check and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ntb = null;
        target.rlLogistics = null;
        target.tvConfirm = null;
        target.tvStatus = null;
        target.tvAcceptstation = null;
        target.tvAccepttime = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.tvRemark = null;
        target.tvMedicinetitle = null;
        target.tvMedicinedesc = null;
        target.tvPayprice = null;
        target.llPay = null;
        target.viewPay = null;
        target.llRoot = null;
        target.tvOriginalprice = null;
        target.tvTotalprice = null;
        target.totalprice = null;
        target.tvOrdernum = null;
        target.tvCreattime = null;
        target.tvPaytime = null;
        target.tvDealtime = null;
        target.tvConfirmtime = null;
        target.rlAddress = null;
        target.rlCode = null;
        target.tvCode = null;
        target.imgCode = null;
        target.tvphone2 = null;
        target.tvProgram = null;
        target.tvTransprice = null;
        target.tvNumbers = null;
        target.tvSaleprice = null;
        target.tvProgramprice = null;

        // Removing the listeners detaches the anonymous listeners, each of which captures the
        // activity as target, from the views.
        viewRlLogistics.setOnClickListener(null);
        viewRlLogistics = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}

/*
 * Shows a dialog where the user picks one extra-visit package from a tag list, sees its price and
 * confirms the choice. The constructor builds everything at once. It fills a TagFlowLayout from
 * the package list, preselects the first entry and shows a notice with the first ten characters of
 * the expiry date in color. The selection callback keeps selectedIndex and the price label in
 * step. The confirm button passes the chosen package id to the registered ConfirmListener and then
 * closes the dialog.
 */
package com.daldevel.sthealth.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.flowlayout.FlowLayout;
import com.daldevel.sthealth.commonwidget.flowlayout.TagAdapter;
import com.daldevel.sthealth.commonwidget.flowlayout.TagFlowLayout;
import com.daldevel.sthealth.model.net.bean.ExtraVisitTimesBeans;
import com.daldevel.sthealth.util.ToastUtils;

import java.util.List;
import java.util.Set;

public class BuyTimesDialog extends Dialog {
    private TagFlowLayout tagLayout;
    private TextView messageView;
    private TagAdapter<ExtraVisitTimesBeans> adapter;
    /**
     * Index into visitTimes of the chosen package. It starts at 0, so the first package is
     * preselected and priced when the dialog opens.
     */
    private int selectedIndex = 0;
    private TextView priceView;
    private double price;
    private List<ExtraVisitTimesBeans> visitTimes;
    private ConfirmListener confirmListener;
    private Context context;
    private String expireDate;
    private int selectedId = 1;

    /**
     * visitTimes must hold at least one entry and expireDate at least ten characters, because
     * initView reads element 0 and cuts the date at index 10.
     */
    public BuyTimesDialog(Context context, List<ExtraVisitTimesBeans> visitTimes, String expireDate) {
        super(context);
        this.context = context;
        this.visitTimes = visitTimes;
        this.expireDate = expireDate;
        initView();
    }

    private void initView() {
        View baseView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_buytimes, null);
        setContentView(baseView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        NavigationTabStrip certTab = (NavigationTabStrip) findViewById(R.id.nts);
        certTab.setTitles("购买次数");
        certTab.setTabIndex(0, true);

        tagLayout = (TagFlowLayout) findViewById(R.id.tags_desc);
        messageView = (TextView) baseView.findViewById(R.id.tv_msg);
        adapter = new TagAdapter<ExtraVisitTimesBeans>(visitTimes) {
            @Override
            public View getView(FlowLayout parent, int position, ExtraVisitTimesBeans s) {
                return createView(parent, position, s);
            }

            public View createView(FlowLayout parent, int position, ExtraVisitTimesBeans s) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tag_textview,
                        tagLayout, false);
                tv.setText(s.name);
                return tv;
            }
        };
        tagLayout.setAdapter(adapter);
        String msg = "单独购买次数请在会员有效期以内使用（到期时间<font color = '#f27d62'>"
                + expireDate.substring(0, 10) + "</font>），会员到期后未使用次数将会清零！请悉知！";
        messageView.setText(Html.fromHtml(msg));

        priceView = (TextView) baseView.findViewById(R.id.tv_price);
        price = visitTimes.get(selectedIndex).price;
        priceView.setText("￥" + price);
        // Marks the same index as selected in the layout, so the highlighted tag matches the price
        // already shown.
        adapter.setSelectedList(selectedIndex);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // keep the current tag selected when it is tapped again
                if (selectedIndex == position) {
                    adapter.setSelectedList(selectedIndex);
                }

                return true;
            }
        });
        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Each position in the set overwrites the fields, so when there are several
                // positions the last one iterated wins. An empty set changes nothing and leaves
                // the previous price on screen.
                for (int index : selectPosSet) {
                    selectedIndex = index;
                    price = visitTimes.get(selectedIndex).price;
                    priceView.setText("￥" + price);
                    selectedId = visitTimes.get(selectedIndex).id;
                }
            }
        });
        findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing at all, and the dialog stays open.
                if (confirmListener != null) {
                    // Exactly one tag must be selected. With none selected, a toast appears and
                    // the dialog stays open.
                    if (tagLayout.getSelectedList().size() != 1) {
                        ToastUtils.show("温馨提示", "请选择套餐", Toast.LENGTH_SHORT);
                        return;
                    }
                    // The id comes from visitTimes at selectedIndex, either as last set by
                    // onSelected or the initial 0.
                    confirmListener.onConfirm(visitTimes.get(selectedIndex).id);
                    dismiss();
                }
            }
        });
    }

    public void setOnConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Replaces the list and redraws the tags. selectedIndex and the price label are left as they
     * were.
     */
    public void setVisitTimes(List<ExtraVisitTimesBeans> visitTimes) {
        this.visitTimes = visitTimes;
        adapter.setData(visitTimes);
        adapter.notifyDataChanged();
    }

    public interface ConfirmListener {
        void onConfirm(int id);
    }
}

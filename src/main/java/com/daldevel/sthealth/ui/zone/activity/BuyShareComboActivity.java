/*
 * Shows one tab per shared combo passed in the launching intent and keeps the selected combo's id,
 * name, description, base type and two prices in fields. Tapping confirm forwards those fields to
 * BuyComboActivity. initView fills the fields from index 0 after reversing the list, and the tab
 * listener refills them on every selection, so the fields follow the current tab. A RESULT_OK for
 * request 122 or 4 marks the in-memory user as share_vip and closes this screen with RESULT_OK.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.commonwidget.NavigationTabStrip;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.model.net.bean.Combos;

import java.util.Collections;
import java.util.List;

public class BuyShareComboActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.nts)
    NavigationTabStrip navigationTabStrip;
    @BindView(R.id.tv_desc)
    TextView tvDesc;//描述
    @BindView(R.id.tv_protocoldesc)
    TextView tvProtocoldesc;
    @BindView(R.id.tv_payprice)
    TextView tvPayprice;//支付价格
    @BindView(R.id.tv_price2)
    TextView tvPrice2;//原价
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private String combodesc;
    private String combotitledesc;
    /**
     * List price, shown struck through in tvPrice2 only while the combo's activity price applies.
     */
    private double price = 0;//价格
    /**
     * Amount actually charged: activityPrice when inActivity is "USABLE", otherwise the same as
     * price.
     */
    private double mprice = 0;//实付价格
    private int id;
    private String baseType;
    private List<Combos> shareCombos;
    private String protocolDesc;

    @Override
    public int getLayoutId() {
        return R.layout.act_buysharecombo;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {

        ntb.setTitleText("共享套餐");

        // Gives tvPrice2 a strike-through so it reads as a crossed-out original price next to the
        // charged amount.
        tvPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        shareCombos = (List<Combos>) getIntent().getSerializableExtra("data");
        // Reverses the received list in place, so tab 0 and the initial selection come from the
        // last combo in the intent's order. Tab index i still matches shareCombos index i because
        // the titles are built after this.
        Collections.reverse(shareCombos);
        protocolDesc = getIntent().getStringExtra("shareProtocolDesc");
        tvProtocoldesc.setText(protocolDesc);

        // Index 0 is the tab selected below, so these fields start out matching it.
        combodesc = shareCombos.get(0).comboDesc;
        combotitledesc = shareCombos.get(0).name;
        baseType = shareCombos.get(0).baseType;
        price = shareCombos.get(0).price;
        id = shareCombos.get(0).id;
        // Example: price 199 and activityPrice 99 with inActivity "USABLE" charge ￥99.00 and show
        // ￥199.00 crossed out. Any other inActivity value charges ￥199.00 and blanks the
        // crossed-out text.
        if ("USABLE".equals(shareCombos.get(0).inActivity)) {
            mprice = shareCombos.get(0).activityPrice;
            tvPrice2.setText("￥" + String.format("%.2f", price));
        } else {
            mprice = price;
            tvPrice2.setText("");
        }

        String[] ss = new String[shareCombos.size()];
        for (int i = 0; i < shareCombos.size(); i++) {
            ss[i] = shareCombos.get(i).name;
        }

        navigationTabStrip.setTitles(ss);
        navigationTabStrip.setTabIndex(0, true);

        navigationTabStrip.setTitles(ss);
        navigationTabStrip.setTabIndex(0, true);

        // Repeats the field selection for the tapped index and also refreshes the description and
        // pay price, which the initial pass does only once at the end of initView.
        navigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                combodesc = shareCombos.get(index).comboDesc;
                combotitledesc = shareCombos.get(index).name;
                baseType = shareCombos.get(index).baseType;
                price = shareCombos.get(index).price;
                id = shareCombos.get(index).id;
                if ("USABLE".equals(shareCombos.get(index).inActivity)) {
                    mprice = shareCombos.get(index).activityPrice;
                    tvPrice2.setText("￥" + String.format("%.2f", price));
                } else {
                    mprice = price;
                    tvPrice2.setText("");
                }
                tvDesc.setText(combodesc);
                tvPayprice.setText("￥" + String.format("%.2f", mprice));
            }

            @Override
            public void onEndTabSelected(String title, int index) {
            }
        });
        // Initial texts come from the index 0 values chosen above.
        tvDesc.setText(combodesc);
        tvPayprice.setText("￥" + String.format("%.2f", mprice));

    }

    @Override
    public void initData() {

    }

    /**
     * Sends both the charged amount (comboprice) and the list price. The result comes back in
     * onActivityResult under request code 122.
     */
    private void buyCombo() {
        Intent intent = new Intent(mContext, BuyComboActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("combotitledesc", combotitledesc);
        intent.putExtra("combodesc", combodesc);
        intent.putExtra("comboprice", mprice);
        intent.putExtra("price", price);
        intent.putExtra("baseType", baseType);
        startActivityForResult(intent, 122);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4:
                case 122:
                    // Both request codes are handled the same way: the user becomes share_vip and
                    // RESULT_OK is passed back to whoever started this screen.
                    AppConfig.userInfo.memberType = "share_vip";
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onClick() {
        buyCombo();
    }
}

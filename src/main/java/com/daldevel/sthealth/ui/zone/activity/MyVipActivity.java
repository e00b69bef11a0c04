/*
 * Runs the membership screen, which shows the user's avatar and name, their remaining visit count
 * and the validity period. Non-members pick a membership plan from a tab strip, and current
 * members buy extra visits. The presenter callbacks fill shared fields such as price, id,
 * baseType, comboType, date, endtime and canInvite. The click handler later reads these fields to
 * choose which purchase or invite screen to open with which extras. initView starts the first
 * loads, onResume refreshes members, and onActivityResult refreshes after request code 4 (visit
 * purchases) or 122 (plan purchases and invites). Separately, getData fills the member-deal list
 * in the RecyclerView.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.ImageUtil2;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.BuyTimesDialog;
import com.daldevel.sthealth.commonwidget.ConfirmDialog;
import com.daldevel.sthealth.commonwidget.NavigationTabStrip;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.model.dao.bean.CombosBean;
import com.daldevel.sthealth.model.net.bean.ComboVisitTimesBeans;
import com.daldevel.sthealth.model.net.bean.Combos;
import com.daldevel.sthealth.model.net.bean.ExtraVisitTimesBeans;
import com.daldevel.sthealth.model.net.bean.HealthKnowledgesBean;
import com.daldevel.sthealth.model.net.bean.MyCombos;
import com.daldevel.sthealth.model.net.bean.OrderBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.HomeitemAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.OnItemClickListeners;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;
import com.daldevel.sthealth.ui.main.activity.WebViewActivity;
import com.daldevel.sthealth.ui.zone.contract.MyVipContract;
import com.daldevel.sthealth.ui.zone.model.MyVipModel;
import com.daldevel.sthealth.ui.zone.presenter.MyVipPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MyVipActivity extends BaseActivity<MyVipPresenter, MyVipModel> implements MyVipContract.View {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.btn_bevip)
    Button btnBevip;
    @BindView(R.id.avator)
    ImageView avator;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.nts)
    NavigationTabStrip navigationTabStrip;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.ll_rootview)
    LinearLayout rootView;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.ll_state)
    LinearLayout llState;
    /**
     * These fields describe the plan tab that was selected last; the tab listener and
     * getCombosSuccess copy them from data, and setprice and buyCombo read them.
     */
    private double price;
    private double activityPrice;
    private int id;
    private String baseType;
    private String combodesc;
    private int comboType;
    private String combotitledesc;
    private String inActivity;

    private HomeitemAdapter mAdapter;
    /**
     * Tab source list, kept index-aligned with the tab titles; after getCombosSuccess it holds the
     * non-share plans plus one synthetic share entry.
     */
    List<Combos> data = new ArrayList<>();
    /**
     * Plans with comboType 5, moved out of data and passed as a whole list to
     * BuyShareComboActivity.
     */
    List<Combos> shareCombos = new ArrayList<>();

    private String ProtocolDesc = "";
    private String endtime;

    /**
     * Filled by getVisitTimesSuccess.
     */
    private int visittimes;
    /**
     * Price that is actually charged, set by setprice: the activity price while inActivity is
     * USABLE, otherwise the list price.
     */
    private double comboprice;
    /**
     * Created only when queryTimesListSuccess receives a non-empty list.
     */
    private BuyTimesDialog buyTimesDialog;
    /**
     * Stays false until getMyCombosSuccess finds free member slots; passed to
     * InviteMemberActivity.
     */
    private boolean canInvite;
    /**
     * Period label built as "start—end", each part being the first ten characters of a timestamp
     * with dashes turned into dots; passed to BuyTimesActivity.
     */
    private String date = "";

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        ntb.setBackGroundColor(Color.TRANSPARENT);
        ImageUtil2.loadAvatar(mContext, AppConfig.userInfo.headhot, avator);
        tvName.setText(AppConfig.userInfo.nick);
        // Strikes through tvPrice2, which shows the list price only while a discounted activity
        // price applies.
        tvPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // memberType "0" is treated throughout as having no membership.
        if ("0".equals(AppConfig.userInfo.memberType)) {
            tvStatus.setText("未开通");

        }
        navigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                // index refers to data, so the titles set in getCombosSuccess must stay in the
                // same order as data.
                price = data.get(index).price;
                activityPrice = data.get(index).activityPrice;
                id = data.get(index).id;
                combodesc = data.get(index).comboDesc;
                combotitledesc = data.get(index).name;
                baseType = data.get(index).baseType;
                comboType = data.get(index).comboType;
                inActivity = data.get(index).inActivity;
                msg.setText(data.get(index).comboDesc);
                // Unticking the agreement on every tab change makes the user accept it again for
                // the newly chosen plan.
                checkbox.setChecked(false);
                setprice();
                if ("combo".equals(baseType)) {
                    // The synthetic share entry has no price set by this code, so the labels that
                    // setprice just wrote are blanked.
                    if (comboType == 5) {
                        tvPrice.setText("");
                        tvPrice2.setText("");
                    }
                    // Both purchase labels are four characters long; onClick relies on that length
                    // to tell purchase mode from extra-visit mode.
                    btnBevip.setText("立即开通");
                    llAgreement.setVisibility(View.VISIBLE);
                } else {
                    llAgreement.setVisibility(View.GONE);
                    btnBevip.setText("立即购买");
                }
            }

            @Override
            public void onEndTabSelected(String title, int index) {

            }
        });
        mAdapter = new HomeitemAdapter(mContext, new ArrayList<HealthKnowledgesBean>(), false);
        mAdapter.setOnItemClickListener(new OnItemClickListeners<HealthKnowledgesBean>() {
            @Override
            public void onItemClick(ViewHolder holder, HealthKnowledgesBean meeting, int position) {
                // Only items with a non-empty url open the web view.
                if (!meeting.url.isEmpty()) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("title", meeting.name);
                    intent.putExtra("url", meeting.url);
                    startActivity(intent);
                }

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        getData();
        // Visit times load for everyone, but the plan list loads only for non-members; members
        // reach their plan state through onResume, which follows initView on first start.
        mPresenter.getVisitTimes();

        if ("0".equals(AppConfig.userInfo.memberType)) {
            mPresenter.getCombos();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a member's plan and visit count follow any change
        // made elsewhere.
        if (!"0".equals(AppConfig.userInfo.memberType)) {
            mPresenter.getVisitTimes();
            mPresenter.getMyCombos();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Code 4 comes from BuyTimesActivity and PayActivity, where only the visit count
            // changes; code 122 comes from the plan purchase and invite screens, which can change
            // both.
            if (requestCode == 4) {
                mPresenter.getVisitTimes();
            } else if (requestCode == 122) {
                mPresenter.getMyCombos();
                mPresenter.getVisitTimes();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_myvip;
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_bevip, R.id.tv_agreement, R.id.tv_invite})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bevip:
                // TextView.length counts label characters: the two purchase labels have 4 and the
                // extra-visit label has 6, so a member showing their current plan goes to
                // BuyTimesActivity in the else branch.
                if (btnBevip.length() == 4) {
                    if ("combo".equals(baseType)) {
                        // For the share entry, the agreement check comes first; when realName is 2
                        // the purchase opens directly. Any other value shows a dialog whose
                        // confirm opens ApproveActivity, and whose cancel still continues to the
                        // purchase.
                        if (comboType == 5) {
                            if (!checkbox.isChecked()) {
                                ToastUtils.show("温馨提示", "请阅读并同意《示例会员协议》", Toast.LENGTH_SHORT);
                                return;
                            }
                            if (AppConfig.userInfo.realName == 2) {
                                Intent intent = new Intent(mContext, BuyShareComboActivity.class);
                                // shareCombos is created as an ArrayList, so the cast holds; it
                                // selects the Serializable overload of putExtra.
                                intent.putExtra("data", (Serializable) shareCombos);
                                intent.putExtra("shareProtocolDesc", ProtocolDesc);
                                startActivityForResult(intent, 122);
                            } else {
                                ConfirmDialog dialog = new ConfirmDialog(mContext, "未实名认证用户将无法享受消费送积分权益！", "暂不认证", "立即认证");
                                dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        startActivity(ApproveActivity.class);
                                    }

                                    @Override
                                    public void onCancel() {
                                        Intent intent = new Intent(mContext, BuyShareComboActivity.class);
                                        intent.putExtra("data", (Serializable) shareCombos);
                                        intent.putExtra("shareProtocolDesc", ProtocolDesc);
                                        startActivityForResult(intent, 122);
                                    }
                                });
                                dialog.show();
                            }
                        } else {
                            // Ordinary plans go through the same agreement and real-name checks
                            // before buyCombo.
                            if (checkbox.isChecked()) {
                                if (AppConfig.userInfo.realName == 2) {
                                    buyCombo();
                                } else {
                                    ConfirmDialog dialog = new ConfirmDialog(mContext, "未实名认证用户将无法享受消费送积分权益！", "暂不认证", "立即认证");
                                    dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                                        @Override
                                        public void onConfirm() {
                                            startActivity(ApproveActivity.class);
                                        }

                                        @Override
                                        public void onCancel() {
                                            buyCombo();
                                        }
                                    });
                                    dialog.show();
                                }

                            } else {
                                ToastUtils.show("温馨提示", "请阅读并同意《示例会员协议》", Toast.LENGTH_SHORT);
                            }
                        }

                    } else {
                        // Items whose baseType is not "combo" skip both the agreement and the
                        // real-name check.
                        buyCombo();
                    }
                } else {
                    Intent intent2 = new Intent(mContext, BuyTimesActivity.class);
                    intent2.putExtra("date", date);
                    startActivityForResult(intent2, 4);
                }

                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "http://www.vendor.example/agreement/html/member-agreement.html");
                startActivity(intent);
                break;
            case R.id.tv_invite:

                Intent intent1 = new Intent(mContext, InviteMemberActivity.class);
                intent1.putExtra("caninvite", canInvite);
                startActivityForResult(intent1, 122);
                break;
        }
    }

    private void buyCombo() {
        // Sends both comboprice, the amount charged, and price, the list price, taken from the
        // last selected tab.
        Intent intent = new Intent(mContext, BuyComboActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("combotitledesc", combotitledesc);
        intent.putExtra("combodesc", combodesc);
        intent.putExtra("comboprice", comboprice);
        intent.putExtra("price", price);
        intent.putExtra("baseType", baseType);
        startActivityForResult(intent, 122);
    }


    @Override
    public void getCombosSuccess(CombosBean comboBean) {
        rootView.setVisibility(View.VISIBLE);
        // Replaces data with the response list; the loop below then moves share plans out of it.
        data = comboBean.comboList;

        // Walks backwards so that removing an element does not shift the ones still to visit. For
        // example, if indexes 1 and 2 are both type 5, index 2 is removed first, then index 1, and
        // neither is skipped.
        for (int i = data.size() - 1; i >= 0; i--) {//共享套餐（comboType 5）单独列出
            if (data.get(i).comboType == 5) {
                shareCombos.add(data.get(i));
                data.remove(data.get(i));
            }
        }
        ProtocolDesc = comboBean.shareProtocolDesc;

        if (shareCombos.size() > 0) {//添加共享套餐入口
            Combos combos = new Combos();
            combos.name = comboBean.shareComboName;
            combos.comboDesc = comboBean.shareComboDesc;
            // Copies comboType and baseType from the first share plan, so that tab and click logic
            // treat this entry as the share case (comboType 5).
            combos.comboType = shareCombos.get(0).comboType;
            combos.baseType = shareCombos.get(0).baseType;
            // Puts the single share-combo tab at index 2, or at the end when fewer than two
            // non-share combos are left in data. The entry has no id or price of its own.
            data.add(Math.min(2, data.size()), combos);
        }

        String[] stringArray = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            stringArray[i] = data.get(i).name;
        }
        navigationTabStrip.setTitles(stringArray);
        // The fields for index 0 are then copied by hand, matching what the tab listener does.
        // This needs data to be non-empty.
        navigationTabStrip.setTabIndex(0, true);
        price = data.get(0).price;
        id = data.get(0).id;
        combodesc = data.get(0).comboDesc;
        baseType = data.get(0).baseType;
        comboType = data.get(0).comboType;
        combotitledesc = data.get(0).name;
        activityPrice = data.get(0).activityPrice;
        inActivity = data.get(0).inActivity;
        msg.setText(data.get(0).comboDesc);
        setprice();
        if ("combo".equals(baseType)) {
            if (comboType == 5) {
                tvPrice.setText("");
                tvPrice2.setText("");
            }
            btnBevip.setText("立即开通");
            llAgreement.setVisibility(View.VISIBLE);
        } else {
            llAgreement.setVisibility(View.GONE);
            btnBevip.setText("立即购买");
        }
    }

    /**
     * Example: with inActivity "USABLE", activityPrice 99.0 and price 199.0, tvPrice shows
     * "￥99.0", the struck-through tvPrice2 shows "199.0", and comboprice becomes 99.0. With any
     * other inActivity, tvPrice shows "￥199.0" and tvPrice2 is empty.
     */
    public void setprice() {
        if ("USABLE".equals(inActivity)) {
            comboprice = activityPrice;
            tvPrice.setText("￥" + activityPrice);
            tvPrice2.setText(price + "");
        } else {
            comboprice = price;
            tvPrice.setText("￥" + price);
            tvPrice2.setText("");
        }
    }

    @Override
    public void getMyCombosSuccess(MyCombos myCombos) {
        rootView.setVisibility(View.VISIBLE);
        // A null result means no current plan. The plan list is fetched here only if it is still
        // empty and the user is not memberType "0", because initView already fetched it for that
        // type.
        if (myCombos == null) {
            btnBevip.setVisibility(View.VISIBLE);
            btnBevip.setText("立即购买");
            tvTime.setVisibility(View.GONE);
            llState.setVisibility(View.INVISIBLE);
            if (data.isEmpty() && !"0".equals(AppConfig.userInfo.memberType)) {
                mPresenter.getCombos();
            }
        } else {
            navigationTabStrip.setVisibility(View.GONE);
            llAgreement.setVisibility(View.GONE);
            // share_vip members cannot buy extra visits, so the button is hidden for them.
            if ("share_vip".equals(AppConfig.userInfo.memberType)) {
                btnBevip.setVisibility(View.GONE);
            } else {
                btnBevip.setVisibility(View.VISIBLE);
            }
            // This six-character label puts onClick into extra-visit mode.
            btnBevip.setText("购买额外次数");
            tvPrice.setVisibility(View.GONE);
            tvPrice2.setVisibility(View.GONE);
            llState.setVisibility(View.VISIBLE);

            // master "0" shows the invite row.
            if ("0".equals(myCombos.master)) {
                llInvite.setVisibility(View.VISIBLE);
            } else {
                llInvite.setVisibility(View.GONE);
            }

            // Invites are allowed only while memberCount is below maxMemberCount.
            if (myCombos.comboSell.memberCount < myCombos.comboSell.maxMemberCount) {
                canInvite = true;
            } else {
                canInvite = false;
            }

            tvTime.setVisibility(View.VISIBLE);
            endtime = myCombos.comboSell.endtime;
            // Both timestamps need at least ten characters for substring(0, 10).
            date = myCombos.comboSell.starttime.substring(0, 10).replace("-", ".") + "—" + endtime.substring(0, 10).replace("-", ".");
            tvTime.setText(date);
            msg.setText(myCombos.comboSell.comboInfoEntity.comboDesc);

            // Called after endtime is set, because queryTimesListSuccess hands endtime to
            // BuyTimesDialog.
            mPresenter.queryTimesList();
        }
    }

    @Override
    public void getVisitTimesSuccess(ComboVisitTimesBeans beans) {
        if (beans != null) {
            visittimes = beans.allVisitTime;
            // Zero visits show the not-opened status only for users whose memberType is not "0". A
            // "0" user with zero visits sees the remaining-count text instead.
            if (visittimes == 0 && !"0".equals(AppConfig.userInfo.memberType)) {
                tvStatus.setText("未开通");
            } else {
                tvStatus.setText("剩余问道次数：" + visittimes + "次");
            }
            // Only replaces date when both times are non-empty. Whichever of this and
            // getMyCombosSuccess runs last decides the period shown and passed to
            // BuyTimesActivity.
            if (beans.inquiryStartTime != null && !"".equals(beans.inquiryStartTime) && beans.inquiryEndTime != null && !"".equals(beans.inquiryEndTime)) {
                date = beans.inquiryStartTime.substring(0, 10).replace("-", ".") + "—" + beans.inquiryEndTime.substring(0, 10).replace("-", ".");
                tvTime.setText(date);
            }
        }
    }

    @Override
    public void queryTimesListSuccess(List<ExtraVisitTimesBeans> beans) {
        if (beans != null && beans.size() > 0) {
            // The dialog is only built here; its confirm hands the chosen list position to the
            // presenter.
            buyTimesDialog = new BuyTimesDialog(mContext, beans, endtime);
            buyTimesDialog.setOnConfirmListener(new BuyTimesDialog.ConfirmListener() {
                @Override
                public void onConfirm(int position) {
                    mPresenter.buyVisitTimes(position);

                }
            });
        }
    }

    @Override
    public void buySuccess(OrderBean order) {
        // Payment returns with code 4, so only the visit count is reloaded afterwards.
        Intent intent = new Intent(mContext, PayActivity.class);
        intent.putExtra("order", order);
        startActivityForResult(intent, 4);
    }

    @Override
    public void showMsg(String msg) {
        // An empty message is replaced by a fixed failure text.
        ToastUtils.show("温馨提示", "".equals(msg) ? "请求失败" : msg, Toast.LENGTH_SHORT);
    }


    private void getData() {
        // Fetches the member-deal articles directly instead of through the presenter. The response
        // is unwrapped by HttpResultFunc, run on the io scheduler and delivered on the main
        // thread. The error callback does nothing, so the list keeps its previous contents.
        Subscription subscription = RetrofitManager.getInstance("").mServices
                .queryMemberDeal()
                .map(new HttpResultFunc<List<HealthKnowledgesBean>>())
                .compose(RxSchedulers.<List<HealthKnowledgesBean>>io_main())
                .subscribe(new RxSubscriber<List<HealthKnowledgesBean>>(mContext, false) {

                    @Override
                    protected void _onNext(List<HealthKnowledgesBean> beans) {
                        mAdapter.setNewData(beans);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
        // Handed to mRxManager, which collects this screen's subscriptions.
        mRxManager.add(subscription);
    }

}

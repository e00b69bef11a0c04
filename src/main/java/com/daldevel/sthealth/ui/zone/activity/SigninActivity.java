/*
 * Daily sign-in screen showing a month calendar with signed dates, the lunar date of the chosen
 * day, the credit total, a list of state types with values, and fields for weight and
 * bust-waist-hips. initView issues three presenter requests, and their callbacks fill the
 * calendar, the adapter's type list and the saved values. Tapping the sign-in label requests a
 * sign-in while the cached user is unsigned. confirm builds a nested map from the fields and the
 * adapter's list and sends it for saving. success updates the shared AppConfig.userInfo.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.signcalendar.CalendarView;
import com.daldevel.sthealth.commonwidget.signcalendar.LunarCalendarUtil;
import com.daldevel.sthealth.model.net.bean.SignInBean;
import com.daldevel.sthealth.model.net.bean.StateTypesBean;
import com.daldevel.sthealth.model.net.bean.StatesInfoBean;
import com.daldevel.sthealth.ui.adapter.SignInListAdapter;
import com.daldevel.sthealth.ui.zone.contract.SignInContract;
import com.daldevel.sthealth.ui.zone.model.SignInModel;
import com.daldevel.sthealth.ui.zone.presenter.SignInPresenter;
import com.daldevel.sthealth.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SigninActivity extends BaseActivity<SignInPresenter, SignInModel> implements SignInContract.View {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tolastmonth)
    ImageView tolastmonth;
    @BindView(R.id.tonextmonth)
    ImageView tonextmonth;
    @BindView(R.id.selected_month)
    TextView mSelectMonth;
    @BindView(R.id.tv_lunarday)
    TextView lunarDay;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.tv_integer)
    TextView tvInteger;
    @BindView(R.id.tv_issigned)
    TextView tvIsSigned;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_others)
    TextView tvOthers;
    @BindView(R.id.ll_others)
    LinearLayout llOthers;
    @BindView(R.id.et_weight)
    EditText etWeight;
    @BindView(R.id.et_bust)
    EditText etBust;
    @BindView(R.id.et_waist)
    EditText etWaist;
    @BindView(R.id.et_hips)
    EditText etHips;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private String lunarDayString;

    private SignInListAdapter mAdapter;

    /**
     * Weight and measurement records last loaded from the server; when present, their ids are put
     * into the save request built by confirm.
     */
    private StatesInfoBean.Shape Weight;
    private StatesInfoBean.Shape BWH;

    /**
     * Cached so that getStateTypesSuccess can apply these values again once the type list arrives.
     */
    private StatesInfoBean mStateInfoData;

    @Override
    public int getLayoutId() {
        return R.layout.act_signin;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        ntb.setTitleText("签到");
        ntb.setOnBackListener(view -> onBackPressed());
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1; the click listener below passes the
        // calendar's own month straight to the same method.
        lunarDayString = LunarCalendarUtil.getLunarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        lunarDay.setText(lunarDayString);
        mSelectMonth.setText(mCalendarView.getDate());
        // Starts with no marked dates until getSignDataSuccess supplies them.
        mCalendarView.setSelectedDates(new ArrayList<>());
        mCalendarView.setOnClickDate(new CalendarView.OnDateClickListener() {
            @Override
            public void onClickDateListener(int year, int month, int day) {
                lunarDayString = LunarCalendarUtil.getLunarDate(year, month, day);
                lunarDay.setText(lunarDayString);
            }
        });

        // Reads the user info cached in AppConfig, so that object must already be set when this
        // screen opens.
        tvInteger.setText(AppConfig.userInfo.totalCredits + "");
        if (!AppConfig.userInfo.isSign) {
            tvIsSigned.setText("未签到");
        } else {
            tvIsSigned.setText("已签到");
        }
        // The three requests are independent. getStateInfoSuccess fills values into whatever type
        // list the adapter holds at that moment, and getStateTypesSuccess applies them again once
        // the types arrive.
        mPresenter.getSignDataRequest();
        mPresenter.getStateTypesRequest();
        mPresenter.getStateInfosRequest();

        mAdapter = new SignInListAdapter(mContext, new ArrayList<>());
        // The true flag reverses the layout, putting item 0 at the bottom. With the reverse in
        // getStateTypesSuccess, server order [A,B,C] becomes list [C,B,A] and displays top to
        // bottom as A, B, C.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick({R.id.tolastmonth, R.id.tonextmonth, R.id.tv_issigned, R.id.tv_others, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tolastmonth:
                mCalendarView.showLastMonth();
                mSelectMonth.setText(mCalendarView.getDate());
                break;
            case R.id.tonextmonth:
                mCalendarView.showNextMonth();
                mSelectMonth.setText(mCalendarView.getDate());
                break;
            case R.id.tv_issigned:
                // A sign-in is requested only while the cached flag says unsigned, and success
                // sets that flag, so later taps send nothing.
                if (!AppConfig.userInfo.isSign) {
                    mPresenter.signinRequest();
                }
                break;
            case R.id.tv_others:
                // Each tap toggles the extra measurement section between shown and gone.
                if (llOthers.getVisibility() == View.VISIBLE) {
                    llOthers.setVisibility(View.GONE);
                } else {
                    llOthers.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_confirm:
                confirm();
                break;
        }
    }

    private void confirm() {
        String weight = etWeight.getText().toString().trim();
        String bust = etBust.getText().toString().trim();
        String waist = etWaist.getText().toString().trim();
        String hips = etHips.getText().toString().trim();
        // Blank measurements become a single space, so the joined value always has three parts;
        // for example, bust 90 with the rest blank gives "90- - ". Weight is not padded.
        bust = bust.isEmpty() ? " " : bust;
        waist = waist.isEmpty() ? " " : waist;
        hips = hips.isEmpty() ? " " : hips;
        String BWH = bust + "-" + waist + "-" + hips;

        List<Object> shapes = new ArrayList<>();
        // LinkedHashMap keeps insertion order, so keys are serialized in the order they are put.
        // The weight entry carries shape 2 and the raw, possibly empty, text.
        Map<String, Object> weitightMap = new LinkedHashMap<>();
        weitightMap.put("shape", 2);
        weitightMap.put("shapeValue", weight);
        // Without a loaded weight record the entry goes out with no id.
        if (this.Weight != null) {
            weitightMap.put("id", this.Weight.id);
        }

        Map<String, Object> bwhMap = new LinkedHashMap<>();
        bwhMap.put("shape", 4);
        // leave the value out when all three measurements are blank
        if (!BWH.equals(" - - ")) {
            bwhMap.put("shapeValue", BWH);
        }
        if (this.BWH != null) {
            bwhMap.put("id", this.BWH.id);
        }

        shapes.add(bwhMap);
        shapes.add(weitightMap);

        // Every type the adapter holds is sent with the value it currently holds, whether or not
        // it was edited.
        List<StateTypesBean> typesBeans = mAdapter.getList();
        List<Map<String, Object>> infoMapList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < typesBeans.size(); i++) {

            Map<String, Object> stateTypeMap = new LinkedHashMap<>();
            stateTypeMap.put("id", typesBeans.get(i).id);
            HashMap<String, Object> infoMap = new LinkedHashMap<>();
            infoMap.put("stateType", stateTypeMap);
            infoMap.put("value", typesBeans.get(i).value);

            // Once the adapter is marked committed, each entry also carries the info id copied in
            // by getStateInfoSuccess.
            if (mAdapter.isCommited) {
                infoMap.put("id", typesBeans.get(i).infoId);
            }
            infoMapList.add(infoMap);
        }

        HashMap<String, Object> param = new LinkedHashMap<>();
        param.put("userShapes", shapes);
        param.put("stateInfos", infoMapList);

        mPresenter.saveStateInfosRequest(param);

    }

    @Override
    public void success(SignInBean data) {
        // With a null body, the screen marks the adapter committed, hides confirm and closes. With
        // a non-null body, it updates the label and credit total and stays open. Both branches set
        // the shared sign-in flag.
        if (data == null) {
            btnConfirm.setVisibility(View.GONE);
            AppConfig.userInfo.isSign = true;
            mAdapter.isCommited = true;
            mAdapter.notifyDataSetChanged();
            ToastUtils.showToast("温馨提示", "签到成功", 0);
            finish();
        } else {
            AppConfig.userInfo.isSign = true;
            tvIsSigned.setText("已签到");
            tvInteger.setText(data.totalCredits + "");
            ToastUtils.showToast("温馨提示", "签到成功", 0);
        }
    }

    @Override
    public void getSignDataSuccess(List<String> data) {
        // The date strings mark the signed days on the calendar.
        mCalendarView.setSelectedDates(data);
    }

    @Override
    public void getStateTypesSuccess(List<StateTypesBean> data) {
        // Reverses the server's list in place before giving it to the adapter, which pairs with
        // the reversed layout set up in initView.
        Collections.reverse(data);
        mAdapter.setList(data);
        mAdapter.notifyDataSetChanged();
        // If the saved values arrived first, they are applied now that the types exist.
        if (mStateInfoData != null) {
            getStateInfoSuccess(mStateInfoData);
        }
    }

    @Override
    public void getStateInfoSuccess(StatesInfoBean data) {
        // Cached even when null, in which case a later re-application does nothing.
        mStateInfoData = data;
        List<StateTypesBean> typesBeans = mAdapter.getList();
        if (data != null) {
            if (data.weight != null) {
                Weight = data.weight;
                etWeight.setText(Weight.shapeValue);
            }
            // The value is split on '-', and only exactly three parts fill the fields, for example
            // "90- - " gives ["90"," "," "]. A part that is a single space, as confirm writes for
            // blanks, is shown as empty.
            if (data.measurement != null && data.measurement.shapeValue != null) {
                BWH = data.measurement;
                String[] bwh = BWH.shapeValue.split("-");
                if (bwh.length == 3) {
                    etBust.setText(bwh[0].equals(" ") ? "" : bwh[0]);
                    etWaist.setText(bwh[1].equals(" ") ? "" : bwh[1]);
                    etHips.setText(bwh[2].equals(" ") ? "" : bwh[2]);
                }
            }
            if (data.stateInfo != null) {
                for (int i = 0; i < data.stateInfo.size(); i++) {
                    for (int j = 0; j < typesBeans.size(); j++) {
                        // A nested scan matches infos to types by id and copies the info id, value
                        // and degree onto each match; a type with no matching info keeps its
                        // current values.
                        if (data.stateInfo.get(i).stateTypeId == typesBeans.get(j).id) {
                            typesBeans.get(j).infoId = data.stateInfo.get(i).id;
                            typesBeans.get(j).value = data.stateInfo.get(i).value;
                            typesBeans.get(j).degree = data.stateInfo.get(i).degree;
                        }
                    }
                }
                // Any non-null stateInfo list, even an empty one, counts as already submitted, so
                // confirm is hidden and the adapter is marked committed.
                btnConfirm.setVisibility(View.GONE);
                mAdapter.isCommited = true;
                mAdapter.notifyDataSetChanged();
            } else {
                btnConfirm.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showMsg(String msg) {
        // Presenter messages use the same toast style as the sign-in confirmations.
        ToastUtils.showToast("温馨提示", msg, 0);
    }
}

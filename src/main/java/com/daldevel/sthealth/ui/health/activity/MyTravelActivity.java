/*
 * Shows one travel record read-only, or a form that adds one. When the intent carries a "data"
 * record, the place and the first ten characters of honorDesc are displayed, and the right title
 * button deletes the record by id after confirmation. Otherwise, unless the "isedited" extra is
 * true, the form is shown and the button posts the typed place with the date chosen in TimePicker.
 * The picker callback sets both etTime and travelDate, so commitdata's empty check on etTime also
 * covers the date.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.BaseCallback;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.commonwidget.ConfirmDialog;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.TimePicker;
import com.daldevel.sthealth.model.net.bean.MyLifeBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.util.DateUtils;
import com.daldevel.sthealth.util.ToastUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

import rx.Subscription;

/**
 * 描述：我的旅行
 */
public class MyTravelActivity extends BaseActivity {


    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_place)
    EditText etPlace;
    @BindView(R.id.et_time)
    TextView etTime;
    @BindView(R.id.ll_editable)
    LinearLayout llEditable;
    @BindView(R.id.tv_place)
    TextView tvPlace;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_diseditable)
    LinearLayout llDiseditable;

    /**
     * True means the read-only layout is shown; it comes from the extra or is forced true by a
     * passed record.
     */
    private boolean isedited;
    private TimePicker timePicker;
    /**
     * Milliseconds parsed from the picker's result; stays 0 until a time is picked.
     */
    private long travelDate;
    private MyLifeBean.Travel traveldata;

    @Override
    public int getLayoutId() {
        return R.layout.act_mytravel;
    }

    @Override
    public void initView() {

        ntb.setTitleText("我的旅行");
        isedited = getIntent().getBooleanExtra("isedited", false);
        traveldata = (MyLifeBean.Travel) getIntent().getSerializableExtra("data");
        if (traveldata != null) {
            // A passed record always switches to read-only, whatever the extra said.
            isedited = true;
            tvPlace.setText(traveldata.name);
            // Requires honorDesc to have at least ten characters; the first ten are shown,
            // matching what the picker writes into etTime.
            tvTime.setText(traveldata.honorDesc.substring(0,10));
            ntb.setRightTitle("删除");
            ntb.setOnRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfirmDialog dialog = new ConfirmDialog(mContext,"是否删除?","确认删除");
                    dialog.show();
                    dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            delete(traveldata.id);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });
        }
        // If isedited comes true from the extra with no record, the read-only layout is shown
        // empty and no right-button action is set here.
        if (!isedited) {
            ntb.setRightTitle(getString(R.string.save));
            ntb.setOnRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commitdata();
                }
            });
            llDiseditable.setVisibility(View.GONE);
            llEditable.setVisibility(View.VISIBLE);
        } else {
            llDiseditable.setVisibility(View.VISIBLE);
            llEditable.setVisibility(View.GONE);
        }

        timePicker = new TimePicker(mContext, false, new BaseCallback() {
            @Override
            public void onSuccess(Object data) {
                // The picker's string is parsed with the "yyyy-MM-dd HH:mm:ss" pattern for the
                // request, and only its first ten characters are displayed.
                travelDate = DateUtils.parseDate(data.toString(), "yyyy-MM-dd HH:mm:ss").getTime();
                etTime.setText(data.toString().substring(0, 10));
            }

            @Override
            public void onFail(Object error) {
                // Reached when the picker rejects a time, shown as a time later than now.
                showShortToast("选中时间大于系统当前时间，请重新选择！");
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
        // No data is loaded here; the read-only view relies only on the intent's record.
        if (isedited) {

        }

    }


    public void commitdata() {
        // Both the place and the date text must be non-empty; otherwise a tip is shown and no
        // request is made.
        if (etPlace.length() == 0 || etTime.length() == 0) {
            ToastUtils.showTip("温馨提示", "内容未填写完整", 0);
        } else {
            HashMap<String, Object> params = new LinkedHashMap<>();
            params.put("travelPlace", etPlace.getText().toString().trim());
            // The date is sent as epoch milliseconds from the picker.
            params.put("travelDate", travelDate);
            Subscription subscription = RetrofitManager.getInstance(new Gson().toJson(params))
                    .mServices
                    .addTravel(params)
                    .map(new HttpResultFunc())
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<String>(mContext) {
                        @Override
                        protected void _onNext(String s) {
                            finish();
                        }

                        @Override
                        protected void _onError(String error) {
                            ToastUtils.showTip("温馨提示", "".equals(error) ? "提交失败" : error, 0);
                        }
                    });
            mRxManager.add(subscription);
        }
    }

    /**
     * Deletes the record with the given id; on success a tip is shown and the screen closes, and
     * on error an empty message falls back to the default text.
     */
    private void delete(String id) {
        Subscription subscription = RetrofitManager.getInstance("")
                .mServices
                .deleteTravel(id)
                .map(new HttpResultFunc())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String s) {
                        ToastUtils.showTip("温馨提示", "删除成功", 0);
                        finish();
                    }

                    @Override
                    protected void _onError(String error) {
                        ToastUtils.showTip("温馨提示", "".equals(error) ? "删除失败" : error, 0);
                    }
                });
        mRxManager.add(subscription);
    }

    /**
     * Bound to taps on the date field; opens the picker created in initView.
     */
    @OnClick(R.id.et_time)
    public void onClick() {
        timePicker.show();
    }
}

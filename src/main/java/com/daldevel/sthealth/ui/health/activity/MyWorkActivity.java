/*
 * Shows one workplace entry, either read-only with a delete action or as an empty form that adds a
 * new entry. initView picks the mode from the Serializable "data" extra: when it is present, the
 * read-only panel is filled and the title bar's right text leads through a confirm dialog to
 * delete. When it is absent, the editable panel, confirm button, a TimePicker and text watchers
 * are set up instead. The picker callback stores the chosen date in employmentPeriod as epoch
 * milliseconds, and commit later sends that with the trimmed company and duty text. Both requests
 * go through RetrofitManager, are added to mRxManager, and on success set RESULT_OK and finish.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import com.daldevel.sthealth.util.DateUtils;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.ConfirmDialog;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.TimePicker;
import com.daldevel.sthealth.model.net.bean.MySecretBean;
import com.daldevel.sthealth.network.RetrofitManager;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import rx.Subscription;

public class MyWorkActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_company)//公司
            EditText etCompany;
    @BindView(R.id.et_major)//职业
            EditText etMajor;
    @BindView(R.id.et_time)//入职时间
            TextView etTime;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.ll_editable)
    LinearLayout llEditable;

    //不可编辑

    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_major)
    EditText tvMajor;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_diseditable)
    LinearLayout llDiseditable;

    /**
     * Created only in the editable branch of initView, so it stays null when a record is shown
     * read-only.
     */
    private TimePicker timePicker;
    /**
     * Epoch milliseconds as a decimal string, written by the picker's onSuccess and read by
     * commit; null until a date has been picked.
     */
    private String employmentPeriod;

    @Override
    public int getLayoutId() {
        return R.layout.act_mywork;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        ntb.setTitleText("我的职场");
        // A null extra selects the editable form; any non-null record selects the read-only view.
        final MySecretBean.workplace data = (MySecretBean.workplace) getIntent().getSerializableExtra("data");

        if (data != null) {//不可编辑
            llEditable.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.GONE);

            llDiseditable.setVisibility(View.VISIBLE);
            tvCompany.setText(data.companyName);
            tvMajor.setText(data.duty);
            // Only the first ten characters are shown, so the stored period must be at least ten
            // characters long or substring throws StringIndexOutOfBoundsException.
            tvTime.setText(data.employmentPeriod.substring(0, 10));

            ntb.setRightTitle("删除");
            // Deletion needs two steps: the right title text opens the dialog, and only onConfirm
            // calls delete; onCancel does nothing and the screen stays as it is.
            ntb.setOnRightTextListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ConfirmDialog dialog = new ConfirmDialog(mContext, "是否删除?", "确认删除");
                    dialog.show();
                    dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            // Captured from the final local, so it deletes the record this screen
                            // was opened with.
                            delete(data.id);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                }
            });


        } else {//可编辑
            llEditable.setVisibility(View.VISIBLE);

            btnConfirm.setVisibility(View.VISIBLE);
            llDiseditable.setVisibility(View.GONE);

            // onSuccess fills both the visible date and employmentPeriod; onFail only shows a
            // toast, so both keep whatever value they had before.
            timePicker = new TimePicker(mContext, false, new BaseCallback() {
                @Override
                public void onSuccess(Object data) {

                    // Setting this text fires the TextChange watcher added below, which re-checks
                    // whether the confirm button may be enabled.
                    etTime.setText(data.toString().substring(0, 10));
                    String input = data.toString();
                    // The picker's toString is parsed with the same pattern whose first ten
                    // characters were just shown.
                    Date d = DateUtils.parse(input, "yyyy-MM-dd HH:mm:ss");
                    long millsecond = d.getTime();
                    // The millisecond count becomes a plain decimal string, e.g. 1500000000000L
                    // gives "1500000000000".
                    employmentPeriod = millsecond + "";

                }

                @Override
                public void onFail(Object data) {
                    showShortToast("选中时间大于系统当前时间,请重新选择!");
                }
            });

            // One watcher class serves all three fields, and each change re-checks all three
            // lengths, not only the field that changed.
            etCompany.addTextChangedListener(new TextChange());
            etMajor.addTextChangedListener(new TextChange());
            etTime.addTextChangedListener(new TextChange());


        }

    }

    @Override
    public void initData() {

    }


    @OnClick({R.id.btn_confirm, R.id.et_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                commit();
                break;
            case R.id.et_time:
                // The picker exists only after initView has taken its editable branch.
                timePicker.show();
                break;

        }
    }

    public void commit() {
        String companyName = etCompany.getText().toString().trim();
        String duty = etMajor.getText().toString().trim();


        // A LinkedHashMap keeps the keys in put order, so the JSON given to getInstance lists
        // companyName, duty and employmentPeriod in that order.
        HashMap<String, Object> map = new LinkedHashMap<>();

        map.put("companyName", companyName);
        map.put("duty", duty);
        // Sent as the epoch-millisecond string built in the picker callback, not as the displayed
        // yyyy-MM-dd text.
        map.put("employmentPeriod", employmentPeriod);
        // The same map goes both to getInstance as Gson JSON and to addWorkplace as the request
        // map; HttpResultFunc unwraps the result and io_main sets the request and callback
        // threads.
        Subscription subscription = RetrofitManager.getInstance(new Gson().toJson(map)).mServices.addWorkplace(map)
                .map(new HttpResultFunc<String>())
                .compose(RxSchedulers.<String>io_main())
                .subscribe(new RxSubscriber<String>(mContext, false) {

                    @Override
                    protected void _onNext(String data) {
                        ToastUtils.showMessage("温馨提示", "提交成功", 0);
                        // RESULT_OK tells the starting activity that an entry was added before
                        // this screen closes.
                        setResult(RESULT_OK);
                        finish();
                    }


                    @Override
                    protected void _onError(String message) {
                        // A blank error message is replaced by a generic failure text; any other
                        // message is shown as the server or subscriber gave it.
                        ToastUtils.showMessage("温馨提示", "".equals(message) ? "提交失败" : message, 0);
                    }
                });

        mRxManager.add(subscription);


    }

    /**
     * 删除
     */
    private void delete(String id) {

        // Unlike commit, no JSON body is passed to getInstance here; only the record id goes to
        // deleteWorkplace.
        Subscription subscription = RetrofitManager.getInstance("").mServices.deleteWorkplace(id)
                .map(new HttpResultFunc<String>())
                .compose(RxSchedulers.<String>io_main())
                .subscribe(new RxSubscriber<String>(mContext) {

                    @Override
                    protected void _onNext(String data) {
                        ToastUtils.showMessage("温馨提示", "删除成功", 0);
                        setResult(RESULT_OK);
                        finish();
                    }


                    @Override
                    protected void _onError(String message) {
                        ToastUtils.showMessage("温馨提示", "".equals(message) ? "删除失败" : message, 0);

                    }
                });

        mRxManager.add(subscription);


    }

    /**
     * Enables the confirm button only while company, duty and date are all non-empty; the two
     * other TextWatcher callbacks are left empty.
     */
    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (etCompany.length() > 0 && etMajor.length() > 0 && etTime.length() > 0) {
                btnConfirm.setEnabled(true);
            } else {
                btnConfirm.setEnabled(false);
            }
        }
    }
}

/*
 * Shows one heart-footprint entry, or a form to create one, depending on whether the launching
 * Intent carries a "data" extra. initView picks the mode. With an entry, it hides the editable
 * layout, fills the read-only fields and adds a right-title delete action that asks for
 * confirmation before calling delete. Without one, it wires the switch and the text watcher that
 * feed commit. commit and delete both send a request through RetrofitManager and run it with
 * RxSchedulers.io_main. On success each sets RESULT_OK and finishes, so the caller can react to
 * the result.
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
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.SwitchButton;
import com.daldevel.sthealth.commonwidget.ConfirmDialog;
import com.daldevel.sthealth.model.net.bean.MySecretBean;
import com.daldevel.sthealth.network.RetrofitManager;

import java.util.HashMap;
import java.util.LinkedHashMap;

import rx.Subscription;

public class MyHeartActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.switchButton)
    SwitchButton mSwitchButton;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.ll_editable)
    LinearLayout llEditable;
    @BindView(R.id.tv_ids)
    TextView tvTitle;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_diseditable)
    LinearLayout llDiseditable;
    /**
     * Type code sent by commit. It stays "0" unless the switch reports another ID, so saving
     * without touching the switch submits type "0".
     */
    private String ids = "0";

    @Override
    public int getLayoutId() {
        return R.layout.act_myheart;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("心灵足迹");
        MySecretBean.Footprints data = (MySecretBean.Footprints) getIntent().getSerializableExtra("data");
        // An existing entry is shown read-only and can only be deleted
        if (data != null) {
            llEditable.setVisibility(View.GONE);
            llDiseditable.setVisibility(View.VISIBLE);
            // Types "0" and "1" each get their own label. Any other value, including null, falls
            // through to the third label.
            if ("0".equals(data.type)) {
                tvTitle.setText("我的爱情:");
            } else if ("1".equals(data.type)) {
                tvTitle.setText("我的信仰:");
            } else {
                tvTitle.setText("我的内心:");
            }

            tvDetail.setText(data.footprintsDesc);
            // Only the first ten characters of createTime are displayed. createTime must be
            // non-null and at least ten characters long, otherwise substring throws.
            tvTime.setText(data.createTime.substring(0, 10));
            ntb.setRightTitle("删除");
            ntb.setOnRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "是否删除?", "确认删除");
                    confirmDialog.show();
                    confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            // The id comes from the entry captured when the screen opened, so the
                            // record removed is the one on display.
                            delete(data.id);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });
        } else {
            llEditable.setVisibility(View.VISIBLE);
            llDiseditable.setVisibility(View.GONE);
            mSwitchButton.setOnChangeListener(new SwitchButton.ChangeListener() {
                @Override
                public void onChange(int ID) {
                    // The switch reports an int ID, which is stored as a String so it can go into
                    // the request map as-is.
                    ids = ID + "";
                }
            });

            // The save button's enabled state changes only through this watcher, so it is updated
            // after each edit and not before the first one.
            etDesc.addTextChangedListener(watcher);
        }

    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.btn_save)
    public void onClick() {
        commit();
    }

    /**
     * Builds the request from the current switch type and the trimmed description. The
     * LinkedHashMap keeps insertion order, so the Gson JSON string lists "type" before
     * "footprintsDesc". That string is handed to RetrofitManager.getInstance, while the map itself
     * is the argument to addFootprints.
     */
    public void commit() {
        HashMap<String, Object> map = new LinkedHashMap<>();
        map.put("type", ids);
        map.put("footprintsDesc", etDesc.getText().toString().trim());

        Gson temp = new Gson();
        String json = temp.toJson(map);
        // The response passes through HttpResultFunc and is observed via io_main, so _onNext and
        // _onError can touch views and finish the activity.
        Subscription subscription = RetrofitManager.getInstance(json)
                .mServices
                .addFootprints(map)
                .map(new HttpResultFunc<>())
                .compose(RxSchedulers.<String>io_main())
                .subscribe(new RxSubscriber<String>(mContext, false) {
                    @Override
                    protected void _onNext(String s) {
                        ToastUtils.show("温馨提示", "提交成功", 0);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        // An empty error message is replaced by the generic submit-failure text;
                        // any other message is shown as received.
                        ToastUtils.show("温馨提示", "".equals(message) ? "提交失败" : message, 0);
                    }
                });
        // Registers the request with the activity's mRxManager alongside its other subscriptions.
        mRxManager.add(subscription);
    }

    /**
     * Same pipeline as commit, but with an empty string passed to getInstance and only the entry
     * id sent. Success closes the screen with RESULT_OK.
     */
    private void delete(String id) {
        Subscription subscription = RetrofitManager.getInstance("")
                .mServices
                .deleteFootprints(id)
                .map(new HttpResultFunc<>())
                .compose(RxSchedulers.<String>io_main())
                .subscribe(new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String s) {
                        ToastUtils.show("温馨提示", "删除成功", 0);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.show("温馨提示", "".equals(message) ? "删除失败" : message, 0);
                    }
                });
        mRxManager.add(subscription);
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty text enables saving, including whitespace-only text, which commit
            // trims to an empty description.
            if (etDesc.length() != 0) {
                btnSave.setEnabled(true);
            } else {
                btnSave.setEnabled(false);
            }
        }
    };
}

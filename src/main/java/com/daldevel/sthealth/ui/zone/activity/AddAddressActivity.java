/*
 * Lets the user add a new receive address or edit one passed in the "data" extra. The user fills
 * in name, phone and detail text and picks an area through AreaPicker. The address is then posted
 * to editReceiveAddress. The "ischoose" extra changes the save button label and what happens on
 * success. When it is set, the saved address, with the id returned by the server, goes to
 * ConfirmOrderActivity, and both this screen and ChooseAddressActivity close. Otherwise the screen
 * just finishes. idString takes the area id from either the extra or the picker and sends it as
 * location.id.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.BaseCallback;
import com.daldevel.sthealth.app.baseapp.AppManager;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.ValidationUtil;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.AreaPicker;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.model.net.bean.ReceiveAddress;
import com.daldevel.sthealth.network.RetrofitManager;

import java.util.HashMap;
import java.util.LinkedHashMap;

import rx.Subscription;

public class AddAddressActivity extends BaseActivity {


    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.name)
    EditText etname;
    @BindView(R.id.phone)
    EditText etphone;
    @BindView(R.id.address)
    TextView tvaddress;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.detailaddress)
    EditText etdetailaddress;
    private AreaPicker optionPicker;
    /**
     * The address being edited, or null when adding. When isFirst is false, commit also sends its
     * id.
     */
    private ReceiveAddress addressdata;
    private String idString;//地区id
    private boolean isFirst;//判断是否添加还是编辑收货地址

    /**
     * Built only in check when ischoose is true, then completed with the returned id in _onNext
     * before it is handed on.
     */
    private ReceiveAddress addres;

    private boolean ischoose;//判断是否选择收货地址跳转

    @Override
    public int getLayoutId() {
        return R.layout.act_addaddress;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public void initView() {
        // The title is the add title even when an existing address is being edited.
        ntb.setTitleText("添加地址");

        // Defaults to false when the extra is absent, so a plain save just finishes the screen.
        ischoose = getIntent().getBooleanExtra("ischoose", false);
        if (ischoose) {
            ntb.setRightTitle("保存并使用");
        } else {
            ntb.setRightTitle(getString(R.string.save));
        }
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });

        // The picker returns text of the form "label/id". For example, "A/12" shows A in tvaddress
        // and stores "12" in idString. Any part after a second slash is ignored.
        optionPicker = new AreaPicker(mContext, new BaseCallback() {
            @Override
            public void onSuccess(Object data) {
                String infodata = data.toString();
                String[] infos = infodata.split("/");
                tvaddress.setText(infos[0]);
                idString = infos[1];
            }

            @Override
            public void onFail(Object erro) {
            }
        });

        addressdata = (ReceiveAddress) getIntent().getSerializableExtra("data");
        // A non-null extra means edit mode. The form and idString are prefilled from it, so saving
        // without repicking keeps the old area.
        if (addressdata != null) {
            isFirst = false;
            etname.setText(addressdata.name);
            etphone.setText(addressdata.phone);
            tvaddress.setText(addressdata.locationSeqcn);
            etdetailaddress.setText(addressdata.address);
            idString = addressdata.locationId;
        } else {
            isFirst = true;
        }
    }

    @Override
    public void initData() {


    }

    /**
     * Reads the four fields trimmed, so whitespace-only input counts as empty.
     */
    private void check() {
        String nameString = etname.getText().toString().trim();
        String phoneString = etphone.getText().toString().trim();
        String areaString = tvaddress.getText().toString().trim();
        String detailaddressString = etdetailaddress.getText().toString().trim();
        // addres is built before validation, so it already exists when the save response arrives.
        // beDefault is always "0" here.
        if (ischoose) {
            addres = new ReceiveAddress();
            if (addressdata != null)
                addres.id = addressdata.id;
            addres.name = nameString;
            addres.phone = phoneString;
            addres.beDefault = "0";
            addres.address = detailaddressString;
            addres.locationSeqcn = areaString;
        }
        // If any field is empty, a toast is shown and nothing is sent. The phone format is checked
        // only after all four fields are filled.
        if ("".equals(nameString) || "".equals(phoneString) || ""
                .equals(areaString) || "".equals(detailaddressString)) {
            ToastUtils.showToast("温馨提示", "信息填写不完整!", 0);

        } else {
            if (ValidationUtil.isPhoneNumber(phoneString)) {
                commit(nameString, phoneString, detailaddressString);
            } else {
                ToastUtils.showToast("温馨提示", "手机号格式错误!", 0);

            }
        }
    }

    /**
     * Only the area row is bound to this method, so the default branch does nothing.
     */
    @OnClick(R.id.ll_area)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_area:
                optionPicker.show();
                break;

            default:
                break;
        }
    }

    /**
     * LinkedHashMap keeps insertion order, so the JSON reads
     * {"name":…,"phone":…,"location":{"id":…},"address":…} followed by "id" when editing. The area
     * label itself is not sent.
     */
    private void commit(String namedata, String phonedate, String addressdata) {
        HashMap<String, Object> area = new LinkedHashMap<>();
        area.put("id", idString);
        HashMap<String, Object> body = new LinkedHashMap<>();
        body.put("name", namedata);
        body.put("phone", phonedate);
        body.put("location", area);

        body.put("address", addressdata);
        if (!isFirst) {
            // The parameter addressdata hides the field, so the edited address is reached through
            // AddAddressActivity.this.
            body.put("id", AddAddressActivity.this.addressdata.id);
        }
        // disableHtmlEscaping keeps characters such as < and & literal in the JSON text that is
        // passed to getInstance along with the body map.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String route = gson.toJson(body);

        Subscription subscription = RetrofitManager.getInstance(route).mServices.editReceiveAddress(body)
                .map(new HttpResultFunc<String>()).compose(RxSchedulers.<String>io_main()).subscribe(new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String addressid) {
                        // The emitted value is the saved address's id, which completes addres for
                        // the order screen.
                        if (ischoose) {
                            addres.id = addressid;
                            ConfirmOrderActivity.setData(addres);
                            AppManager.getAppManager().finishActivity(AddAddressActivity.class);//关闭添加收货地址页面
                            AppManager.getAppManager().finishActivity(ChooseAddressActivity.class);//关闭选择收货地址页面
                        } else
                            finish();
                    }

                    @Override
                    protected void _onError(String s) {
                        // An empty error message falls back to a generic save-failed text.
                        ToastUtils.showToast("温馨提示", "".equals(s) ? "保存失败" : s, 0);

                    }
                });
        mRxManager.add(subscription);

    }

}

/*
 * Lets a signed-in user change the password and shows the stored phone number. The confirm button
 * is enabled only while all three password fields hold 6–12 characters. On click, check() tests
 * format, match and difference from the old password before asking the presenter to send the
 * change. The presenter answers through success, which returns RESULT_OK and closes, or through
 * showMsg.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.ui.zone.contract.ChangePwdContract;
import com.daldevel.sthealth.ui.zone.model.ChangePwdnModel;
import com.daldevel.sthealth.ui.zone.presenter.ChangePwdPresenter;

/**
 * 修改密码界面
 */
public class ChangePwdActivity extends BaseActivity<ChangePwdPresenter,ChangePwdnModel> implements ChangePwdContract.View {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_oldpwd)
    EditText etOldpwd;
    @BindView(R.id.et_newpwd)
    EditText etNewpwd;
    @BindView(R.id.et_confirmpwd)
    EditText etConfirmpwd;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_changepwd;
    }

    @Override
    public void initView() {
        ntb.setTitleText(getString(R.string.changepwd));
        // The title bar's back arrow behaves like the system back key.
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Reads the phone from the app-wide AppConfig.userInfo, so that object has to be set
        // before this screen opens.
        tvPhone.setText(AppConfig.userInfo.phone);
        etOldpwd.addTextChangedListener(new TextChange());
        etNewpwd.addTextChangedListener(new TextChange());
        etConfirmpwd.addTextChangedListener(new TextChange());
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.btn_confirm)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                check();
                break;
        }
    }

    private void check() {
        String oldPwd = etOldpwd.getText().toString();
        String newPwd = etNewpwd.getText().toString();
        String confirmPwd = etConfirmpwd.getText().toString();
        String regex="^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$";
        // Same rule as the phone screen: 6 to 12 letters and digits, not all digits and not all
        // letters. All three fields must pass, otherwise one generic format toast is shown.
        if (oldPwd.matches(regex) && newPwd.matches(regex) && confirmPwd.matches(regex)) {
            // Example: old "abc123" with new and confirm "abc456" reaches the request; new
            // "abc456" with confirm "abc457" shows the mismatch toast; a new password equal to the
            // old one shows the same-password toast.
            if (newPwd.equals(confirmPwd)) {
                if (newPwd.equals(oldPwd)) {
                    ToastUtils.show("温馨提示", "新密码与原密码不能相同", 0);
                } else {
                    mPresenter.changepwdRequest(oldPwd, newPwd);
                }
            } else {
                ToastUtils.show("温馨提示", "两次密码输入不一致", 0);
            }
        } else {
            showShortToast("密码由字母和数字组成");
        }
    }

    @Override
    public void success() {
        ToastUtils.show("温馨提示", "密码修改成功,请重新登陆!", 0);
        // RESULT_OK tells the caller the password was changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showMsg(String message) {
        // Empty messages fall back to a generic failure text.
        ToastUtils.show("温馨提示", "".equals(message) ? "修改失败" : message, 0);
    }

    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only lengths are checked here; character rules are applied in check() on click.
            if (etOldpwd.length() >= 6 && etOldpwd.length() <= 12 && etNewpwd.length() >= 6 && etNewpwd.length() <= 12 && etConfirmpwd.length() >= 6 && etConfirmpwd.length() <= 12) {
                btnConfirm.setEnabled(true);
            } else {
                btnConfirm.setEnabled(false);
            }
        }
    }
}

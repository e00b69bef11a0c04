/*
 * Handles the forgot-password screen: one call requests an SMS code and reports a flag to the
 * view, and the other submits phone, code and two passwords to reset the password.
 */
package com.daldevel.sthealth.ui.zone.presenter;

import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.ui.zone.contract.ForgetPwdContract;
import com.daldevel.sthealth.util.ToastUtils;

public class ForgetPwdPresenter extends ForgetPwdContract.Presenter {
    @Override
    public void sendsmsCode(String phoneNum) {
        mRxManage.add(mModel.sendsmsCode(phoneNum).subscribe(new RxSubscriber<Object>(mContext, false) {
            @Override
            protected void _onNext(Object obj) {
                // The flag comes from a text match, not a parsed field: a response whose string
                // form is "{vip=true}" gives true, and any text without "true" gives false.
                boolean b = obj.toString().contains("true");
                mView.isvip(b);
            }

            @Override
            protected void _onError(String message) {
                // On failure the view is not called at all; only a toast appears, with fixed text
                // when the message is empty.
                ToastUtils.show("温馨提示", "".equals(message) ? "获取验证码失败" : message, 0);
            }
        }));
    }

    @Override
    public void findpwdRequest(String phone, String smsCode, String pwd1, String pwd2) {
        mRxManage.add(mModel.findpwd(phone, smsCode, pwd1, pwd2).subscribe(new RxSubscriber<String>(mContext) {
            @Override
            protected void _onNext(String phone) {
                // The parameter shadows nothing used here; the reset result is ignored and only
                // success is reported.
                mView.success();
            }

            @Override
            protected void _onError(String message) {
                mView.showMsg(message);
            }
        }));
    }
}

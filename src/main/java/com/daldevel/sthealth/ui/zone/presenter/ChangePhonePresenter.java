/*
 * Drives the change-phone flow in three calls. checkpwdRequest verifies the new number and old
 * password and hands the view a randomStr token; sendsmsCode requests a code for the new number;
 * changephoneRequest submits the number, code and token. The presenter keeps no state, so the view
 * must hold the randomStr from the first call and pass it into changephoneRequest.
 */
package com.daldevel.sthealth.ui.zone.presenter;

import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.ui.zone.contract.ChangePhoneContract;
import com.daldevel.sthealth.util.ToastUtils;

import java.util.Map;

public class ChangePhonePresenter extends ChangePhoneContract.Presenter {
    @Override
    public void checkpwdRequest(String newPhoneNum, String oldPwd) {
        mRxManage.add(mModel.checkpwd(newPhoneNum, oldPwd).subscribe(new RxSubscriber<Object>(mContext) {
            @Override
            protected void _onNext(Object obj) {
                // Expects the response to be a map whose "randomStr" entry is a String; any other
                // shape throws a ClassCastException inside this callback.
                Map user = (Map) obj;
                String randomStr = (String) user.get("randomStr");
                mView.checkpwd(true, randomStr);
            }

            @Override
            protected void _onError(String message) {
                // The view always gets false and an empty token on failure, and the toast uses a
                // fixed fallback text only when the server message is empty.
                mView.checkpwd(false, "");
                ToastUtils.show("温馨提示", "".equals(message) ? "原手机号或密码错误" : message, 0);
            }
        }));
    }

    @Override
    public void changephoneRequest(String newPhoneNum, String newsmsCode, String randomStr) {
        mRxManage.add(mModel.changephone(newPhoneNum, newsmsCode, randomStr).subscribe(new RxSubscriber<String>(mContext) {
            @Override
            protected void _onNext(String obj) {
                mView.success();
            }

            @Override
            protected void _onError(String message) {
                mView.showMsg(message);
            }
        }));
    }

    @Override
    public void sendsmsCode(String newPhoneNum) {
        mRxManage.add(mModel.sendsmsCode(newPhoneNum).subscribe(new RxSubscriber<String>(mContext) {
            @Override
            protected void _onNext(String obj) {
                mView.getsmsCodesuccess(true);
            }

            @Override
            protected void _onError(String message) {
                // The view's flag is cleared first, so it can re-enable the send-code action; the
                // toast falls back to fixed text for an empty message.
                mView.getsmsCodesuccess(false);
                ToastUtils.show("温馨提示", "".equals(message) ? "获取验证码失败" : message, 0);
            }
        }));
    }
}

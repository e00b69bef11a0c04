/*
 * Submits the two password values to the model's changepwd call, then reports success or the error
 * message to the view.
 */
package com.daldevel.sthealth.ui.zone.presenter;

import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.ui.zone.contract.ChangePwdContract;

public class ChangePwdPresenter extends ChangePwdContract.Presenter {
    @Override
    public void changepwdRequest(String pwd1, String pwd2) {
        // The two-argument RxSubscriber constructor is used here, and any server text on success
        // is discarded.
        mRxManage.add(mModel.changepwd(pwd1, pwd2).subscribe(new RxSubscriber<String>(mContext) {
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
}

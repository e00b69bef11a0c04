/*
 * Sends the profile edit (head image URL, nickname, sex, birth date) through the model and tells
 * the view it succeeded or shows the error.
 */
package com.daldevel.sthealth.ui.zone.presenter;

import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.ui.zone.contract.UPdateUserInfoContract;

public class UpdateUserInfoPresenter extends UPdateUserInfoContract.Presenter {

    @Override
    public void updateuserinfo(String headurl, String nick, String sex, String birth) {
        // The head URL goes into the model's headhot parameter and sex into gender; the server's
        // string reply is ignored.
        mModel.updateinfo(headurl, nick, sex, birth).subscribe(new RxSubscriber<String>(mContext) {
            @Override
            protected void _onNext(String s) {

                mView.success();
            }

            @Override
            protected void _onError(String message) {

                mView.showMsg(message);
            }
        });
    }
}

/*
 * Declares the contract for the saved delivery address list. The model fetches the list and sets
 * or deletes one address by its String id. The presenter has one method per model call, and each
 * outcome has its own view callback: getSuccess with the list, defaultSuccess and deleteSuccess.
 */
package com.daldevel.sthealth.ui.zone.contract;

import com.daldevel.sthealth.app.BaseModel;
import com.daldevel.sthealth.app.BasePresenter;
import com.daldevel.sthealth.app.BaseView;
import com.daldevel.sthealth.model.net.bean.ReceiveAddress;

import java.util.List;

import rx.Observable;

public interface ReceiveAddressContract {

    interface Model extends BaseModel{
        /**
         * Both deleteReceiveAddress and defaultReceiveAddress take the address id as a String, not
         * the ReceiveAddress object.
         */
        Observable<String> deleteReceiveAddress(String id);
        Observable<List<ReceiveAddress>> getReceiveAddress();
        Observable<String> defaultReceiveAddress(String id);
    }

    interface View extends BaseView{
        void getSuccess(List<ReceiveAddress> list);

        void defaultSuccess();

        void deleteSuccess();
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void getReceiveAddress();
        public abstract void defaultReceiveAddress(String id);
        public abstract void deleteReceiveAddress(String id);
    }
}

/*
 * One credits exchange option with whole-number amounts; it can be serialized and shows up in a
 * picker.
 */
package com.daldevel.sthealth.model.net.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

public class CreditsExchangeBean implements IPickerViewData ,Serializable {

    /**
     * id :32
     * credits : 20
     * payPrice : 200
     * exchangeDesc : 平台优惠、减免抵扣
     * exchangePrice : 20
     */

    public int id;
    public int credits;
    public int payPrice;
    public String exchangeDesc;
    public int exchangePrice;

    /**
     * A picker labels each option with exchangeDesc, for example the sample's platform discount
     * text with exchangePrice 20.
     */
    @Override
    public String getPickerViewText() {
        return exchangeDesc;
    }
}

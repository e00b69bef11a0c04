/*
 * One processing option with its codes, prices and quantity limits, serializable. A picker shows
 * each option by its name.
 */
package com.daldevel.sthealth.model.net.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

public class DetailBean implements IPickerViewData ,Serializable {
    @Override
    public String getPickerViewText() {
        // The picker label comes only from name; code is not used for display.
        return name;
    }

    /**
     * id: 2,
     * code: "RAW_HERB",
     * name: "生草药",
     * processDesc: "此加工方式为简单加工",
     * processPrice: 2.5,
     * transExpensesPrice: 0.75,
     */

    public int id;
    public String code;
    public String name;
    public String processDesc;
    /**
     * Prices are boxed Double and may be null, while the quantity limits are int and default to 0.
     */
    public Double processPrice;
    public Double transExpensesPrice;
    public int minNumber;
    public int maxNumber;
    public int defaultNumber;
    public int beDefault;
    public int extraExpressNum;
    public Double extraExpressPrice;

}

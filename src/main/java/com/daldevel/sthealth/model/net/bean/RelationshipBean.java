package com.daldevel.sthealth.model.net.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * One relationship dictionary entry that a picker shows by dictName.
 */
public class RelationshipBean implements IPickerViewData{

    /**
     * dictName : 配偶
     * remark : spouse
     * id : 5
     */

    public String dictName;
    public String remark;
    public int id;

    @Override
    public String getPickerViewText() {
        // Returns dictName unchanged, such as "配偶" in the sample.
        return dictName;
    }
}

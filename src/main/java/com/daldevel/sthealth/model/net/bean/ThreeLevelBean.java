/*
 * Picker entry that shows dictName in a pickerview wheel and carries a children list of
 * Secondlevelbean records.
 */
package com.daldevel.sthealth.model.net.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class ThreeLevelBean implements IPickerViewData {
    public String id;
    public String dictName;
    public String dictId;
    public List<Secondlevelbean> children;

    @Override
    public String getPickerViewText() {
        return dictName;
    }
}

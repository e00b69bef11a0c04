package com.daldevel.sthealth.model.net.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * One dictionary level that a picker shows by dictName, holding a list of Thirdlevelbeans
 * children.
 */
public class Secondlevelbean implements IPickerViewData{

    /**
     * children : []
     * dictName : 生草药
     * id : 2
     */

    @Override
    public String getPickerViewText() {
        return dictName;
    }

    public String dictName;
    public String id;
    /**
     * May be empty, as in the sample's children: [].
     */
    public List<Thirdlevelbeans> children;
}

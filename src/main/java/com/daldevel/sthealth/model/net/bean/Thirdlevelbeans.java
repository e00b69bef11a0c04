/*
 * Plain record whose dictName is also the text a pickerview wheel shows, returned by
 * getPickerViewText.
 */
package com.daldevel.sthealth.model.net.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class Thirdlevelbeans implements IPickerViewData {
    public String id;
    public String dictName;
    public String dictDesc;     //随访表文字
    public String picUrl;       //随访表图片


    @Override
    public String getPickerViewText() {
        return dictName;
    }
}

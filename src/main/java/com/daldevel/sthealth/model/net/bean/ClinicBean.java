/*
 * Holds clinic details as public fields and can be serialized. It implements the picker library's
 * IPickerViewData so that a picker lists each entry by its name.
 */
package com.daldevel.sthealth.model.net.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

public class ClinicBean implements  IPickerViewData ,Serializable{
    @Override
    public String getPickerViewText() {
        // Returns name unchanged, so an entry with no name gives a null picker label.
        return name;
    }

    /**HospitalMap:
     {
     "id": "47",
     "available": "AVAILABLE",
     "doctor": "2",
     "nation": "CHINA",
     "operator": "1",
     "overtime": "2019-08-03 15:33:50",
     "status": "CHECKED"
     }
     */

    public int id;
    public String address;
    public String available;
    /**
     * Latitude and longitude are kept as strings and must be parsed before any numeric use.
     */
    public String latitude;
    public String logo;
    public String longitude;
    public String mobile;
    public String name;
    public String phone;
}

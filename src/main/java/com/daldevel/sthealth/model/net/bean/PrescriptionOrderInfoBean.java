package com.daldevel.sthealth.model.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data for building a prescription order: processing choices, addresses, credit exchanges,
 * symptoms, medicines, drugstore and prices. All of it can be serialized.
 */
public class PrescriptionOrderInfoBean implements Serializable{

    /**
     * Holds a single processing entry, while medicineProcessType lists the choices.
     */
    public DetailBean medicineProcess;
    public List<DetailBean> medicineProcessType;
    public List<ReceiveAddress> logisticsAddresses;
    public List<CreditsExchangeBean> creditsExchangeMaps;
    public int prescriptionWeight;
    public List<IllnessPartsBean> symptomMap;

    /**
     * Primitive double starting at 0, while the total and pay prices below are boxed and may be
     * null.
     */
    public double favorable;
    public  List<MedicineList> prescriptionMedicineList;
    public ClinicBean drugstore;

    public Double prescriptionTotalPrice;
    public Double prescriptionPayPrice;
    public int number; //赠送数

    /**
     * Inner class with a medicine name, a dosage text such as "12克" and a unit, all strings.
     */
    public class MedicineList implements Serializable {
        public String dosage;
        public String medicine;
        public String unit;
        /**
         * weight: 12,
         * dosage: "12克",
         * medicine: "板蓝根"
         */

    }


}

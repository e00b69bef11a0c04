package com.daldevel.sthealth.model.net.bean;

import java.io.Serializable;
import java.util.List;

public class SeeDrDetailBean implements Serializable{
    /**
     * createTime: "2018-10-09 19:21:23",
     * medicineProcess: {
     * code: "RAW_HERB",
     * name: "生草药",
     * processDesc: "此加工方式为简单加工",
     * id: 2,
     * minNumber: 1,
     * maxNumber: 5,
     * defaultNumber: 2
     * },
     * visitDesc: "11111111",
     * lactation: "N",
     * pregnancy: "N",
     * illnessParts: [],
     * fourDiagnostic: [
     * {
     * dictName: "嘴巴",
     * id: 6,
     * dictseq: "DIRTY",
     * degree: 0,
     * duration: 0
     * }
     * ],
     * visitInfoUrls: [{
     * id: 102
     * }],
     * drugstore: {
     * id: 26,
     * available: "AVAILABLE"
     * }
     */

    public String createTime;
    /**
     * The sample gives minNumber 1, maxNumber 5 and defaultNumber 2.
     */
    public DetailBean medicineProcess;
    public String visitDesc;
    public String lactation;
    public String pregnancy;
    public List<ImagesBean> visitInfoUrls;
    /**
     * Holds IllnessPartsBean here, while SavedSeeDrDetailBean uses SeeDrBean for fourSymptom.
     */
    public List<IllnessPartsBean> fourDiagnostic;
    public List<IllnessPartsBean> illnessParts;
    /**
     * Reuses ClinicBean; the sample sends a numeric id.
     */
    public ClinicBean drugstore;

    public List<UserShapes> userShapes;
    public List<WesternDiseaseBean> westernMedicineDiseaseHistory;
    public List<WesternDiseaseBean> westernMedicineProgramHistory;


    /**
     * Same fields as MedicalHistoryBean.UserShapes, but a distinct type, so values cannot be
     * assigned across.
     */
    public class UserShapes implements Serializable {
        public String updatetime;
        public String id;
        public String shapeValue;
        public String shape;//体质名称
    }
}

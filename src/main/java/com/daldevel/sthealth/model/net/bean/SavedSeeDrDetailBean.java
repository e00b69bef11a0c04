package com.daldevel.sthealth.model.net.bean;

import java.io.Serializable;
import java.util.List;

public class SavedSeeDrDetailBean implements Serializable {
    /**
     * createTime: "2018-10-09 19:21:23",
     * fourSymptom: [
     * {
     * duration: 2,
     * degree: 3,
     * illnessPart: {
     * dictName: "咳嗽",
     * id: 99,
     * dictseq: "COUGHING",
     * degree: 0,
     * duration: 0
     * }
     * }
     * ],
     * medicineProcess: {
     * code: "RAW_HERB",
     * name: "生草药",
     * processDesc: "此加工方式为简单加工",
     * processPrice: 2.5,
     * transExpensesPrice: 0.75,
     * extraExpressNum: 0,
     * extraExpressPrice: 0,
     * id: 2
     * },
     * visitDesc: "11111111",
     * visitInfoUrls: [
     * {
     * id: 101
     * },
     * {
     * id: 102
     * }
     * ],
     * lactation: "N",
     * illnessDesc: [
     * "43"
     * ],
     * pregnancy: "N",
     * illnessParts: [],
     * nativePaths: [
     * "file://document/image20181009192116.png"
     * ]
     */

    public String createTime;
    public DetailBean medicineProcess;
    public String visitDesc;
    /**
     * lactation and pregnancy are text flags such as N.
     */
    public String lactation;
    public String pregnancy;
    /**
     * Sample entries carry only an id.
     */
    public List<ImagesBean> visitInfoUrls;
    /**
     * illnessParts and fourSymptom use SeeDrBean, whose illnessPart is a raw Map.
     */
    public List<SeeDrBean> illnessParts;
    public List<SeeDrBean> fourSymptom;
    public List<String> illnessDesc;
    public List<String> fourSymptomDesc;
    /**
     * Local file-scheme URIs of images on the device.
     */
    public List<String> nativePaths;
    public List<String> images;

}

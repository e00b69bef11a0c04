package com.daldevel.sthealth.model.net.bean;

import java.io.Serializable;

/**
 * One medicine disease entry with a dictionary name, a sequence text and a numeric id.
 */
public class MedicineDiseaseBean implements Serializable {

    /**
     * dictName: "内分泌代谢性疾病",
     * seqCn: "故疾病",
     * id: 3
     */

    public String dictName;
    public String seqCn;
    public int id;
}

package com.daldevel.sthealth.model.net.bean;

import java.io.Serializable;

public class IllnessPartsBean implements Serializable {
    /**
     * dictName: "嘴巴",
     * id: 6,
     * dictseq: "DIRTY",
     * degree: 0,
     * duration: 0
     */
    public int id;
    /**
     * dictseq is a code such as DIRTY; dictName is the display text.
     */
    public String dictseq;
    public int degree;
    public int duration;
    public String dictName;
}

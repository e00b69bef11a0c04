/*
 * Serializable disease record; serializing one also needs the nested illnessPart type to be
 * Serializable.
 */
package com.daldevel.sthealth.model.net.bean;

import java.io.Serializable;

/**
 * 描述：西医接口的数据 model
 */

public class WesternDiseaseBean implements Serializable {
    public int id;
    public String type;
    public String confirmedtime;
    public int degree;
    public String diseaseName;
    public MedicineDiseaseBean illnessPart;
}

package com.daldevel.sthealth.model.net.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * One symptom with degree, duration and the illness part as a raw map.
 */
public class SeeDrBean implements Serializable{
    public int duration;
    public int degree;
    /**
     * A raw Map with no type parameters, so values must be cast when read.
     */
    public Map illnessPart;
}

/*
 * Holds two Shape records and a list of StateInfo entries in public fields, with no logic.
 */
package com.daldevel.sthealth.model.net.bean;

import java.util.List;

/**
 * 描述：状态体型统计 model bean
 */

public class StatesInfoBean {
    public Shape measurement;
    public Shape weight;
    public List<StateInfo> stateInfo;

    /**
     * Shape and StateInfo are inner, non-static classes, so creating one directly needs an
     * enclosing StatesInfoBean instance.
     */
    public class Shape {
        public int id;
        public int shape;
        public String shapeValue;
    }

    public class StateInfo {
        public int id;
        public int stateTypeId;
        public String degree;
        public String value;
    }
}

package com.daldevel.sthealth.model.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Groups three lists (travels, foods with restaurants, and tags), each built from its own inner
 * Serializable class.
 */
public class MyLifeBean implements Serializable{
    public List<Travel> travels;
    public List<Cates> cates;
    public List<Tags> tags;

    public class Travel implements Serializable {
        public String id;
        public String name;
        /**
         * Travel entries carry a field named honorDesc, the same name MyHonorBean uses.
         */
        public String honorDesc;

    }

    public class Cates implements Serializable {
        public String id;
        public String food;
        public String restaurant;

    }

    public class Tags implements Serializable {
        /**
         * Each tag is one value string with its id.
         */
        public String tagsValue;
        public String id;
    }
}

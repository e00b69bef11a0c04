package com.daldevel.sthealth.model.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One honor record with name, date, description and image links, serializable.
 */
public class MyHonorBean implements Serializable{
    public String id;
    public String name;
    public String createTime;
    public String honorDesc;
    public List<Urls> urls;

    /**
     * Inner Serializable class; serializing it also writes the enclosing MyHonorBean.
     */
    public class Urls implements Serializable {
        /**
         * id: 13,
         * shotPath: "null"
         */
        public String path;
        public String id;
        public String shotPath;
    }
}

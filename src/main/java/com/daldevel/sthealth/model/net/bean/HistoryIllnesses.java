package com.daldevel.sthealth.model.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One past visit: the visit text, an illness record and a list of images. All of it can be
 * serialized.
 */
public class HistoryIllnesses implements Serializable{
    public String visitInfo;
    public HistoryIllness historyIllness;
    /**
     * Images attached to the visit, each with a full path and a thumbnail path.
     */
    public List<Img> urls;
    /**
     * As a non-static inner class, Img holds a hidden reference to its HistoryIllnesses.
     * Serializing an Img writes that outer object too, which works because the outer class is
     * Serializable.
     */
    public class Img implements Serializable{
        /**
         * id : 29
         * shotPath : null
         */

        public String path;
        public String id;
        public String shotPath;
    }

    /**
     * Inner Serializable record of the illness itself; its id and dates are all strings.
     */
    public class HistoryIllness implements Serializable {
        /**
         * illName : 测试
         * createtime : 2018-05-03 20:33:54
         * illDesc : 很奇怪
         * id : 1
         * contentType : PRESCRIPTION_CHAT
         * visittime : 2018-5-2
         */

        public String illName;
        public String createtime;
        public String illDesc;
        public String id;
        public String contentType;
        /**
         * The sample shows a date without zero padding, "2018-5-2", while createtime uses a full
         * timestamp.
         */
        public String visittime;
    }
}

package com.daldevel.sthealth.model.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Full record of one past consultation: symptoms, visit text, illness record, prescription,
 * feedback, constitution shapes, western medicine histories and advice. It uses this file's own
 * inner classes.
 */
public class MedicalHistoryBean  implements Serializable {
    public List<IllnessPartsBean> illnessParts;
    public String visitInfo;
    /**
     * Refers to this file's inner HistoryIllness, not HistoryIllnesses.HistoryIllness; the two
     * have different fields.
     */
    public HistoryIllness historyIllness;
    public String prescriptionStr;
    public Feedback feedback;
    /**
     * This file's own UserShapes, separate from the same-named classes in HealthyDataBean and
     * SeeDrDetailBean.
     */
    public List<UserShapes> userShapes;
    /**
     * Disease history and program history share the WesternDiseaseBean type and are filled as
     * separate lists.
     */
    public List<WesternDiseaseBean> westernMedicineDiseaseHistory;
    public List<WesternDiseaseBean> westernMedicineProgramHistory;
    public List<IllnessPartsBean> fourDiagnostic;
    public List<String> lifeAdvice;

    public class HistoryIllness  implements Serializable {

      public int satisfaction;
      /**
       * Held as an int code, like useCondition.
       */
      public int curativeEffect;//(展示筛选项中的名字)
      public int useCondition;
      public String visittime;
      public String createtime;
      public String clinicName;
      public String clinicAddress;
      public String id;
      public String illnessLabel;
      public String illName;

      /**
       * The field and its type share the name clinicArea, and Java tells them apart by context.
       * clinicArea.seqCn therefore reads the field's value.
       */
      public clinicArea clinicArea;

      public class clinicArea {
            public String seqCn;

        }

      public String viewDoctorName;
      public String illDesc;
      /**
       * Uses the outer Img class, which holds a full path and a thumbnail path.
       */
      public Img showImg;

    }

    public class Img  implements Serializable {
        public String id;
        public String path;
        //缩略图路径
        public String shotPath;

    }

    public class Feedback  implements Serializable {
        /**
         * Feedback stores its own curativeEffect and useCondition codes, apart from the ones in
         * HistoryIllness.
         */
        public int curativeEffect;
        public String createTime;
        public int useCondition;
        public String useDesc;
        public String drugstore;

    }
    /**
     * Serializable, like the other inner classes here.
     */
    public class UserShapes  implements Serializable {
        public String updatetime;
        public String id;
        public String shapeValue;
        public String shape;//体质名称
    }

}

/*
 * Wraps a list of ThreeLevelBean entries under the field name children.
 */
package com.daldevel.sthealth.model.net.bean;

import java.util.List;

public class FirstLevelBeans {
  public List<ThreeLevelBean> children;
}

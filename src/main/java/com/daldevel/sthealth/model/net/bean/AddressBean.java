/*
 * Wraps a list of ThreeLevelBean entries under the field name items.
 */
package com.daldevel.sthealth.model.net.bean;

import java.util.List;

public class AddressBean {
    public List<ThreeLevelBean> items;
}

package com.daldevel.sthealth.model.net.bean;

/**
 * 省份（AreaPicker 的 provinceList 元素类型）
 */
public class ProvinceBean {
}

/*
 * Picker modes passed to the ImgSelConfigBuilder constructor.
 */
package com.daldevel.sthealth.commonwidget.photopicker;

/**
 * 选图方式：两种都从多选开始（见 ImgSelConfig.ImgSelConfigBuilder）
 */
public enum PickerMode {
    DEFAULT,
    MULTI_SELECT
}

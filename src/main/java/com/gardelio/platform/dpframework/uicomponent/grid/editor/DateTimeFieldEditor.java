/*
 * Emits the same DateField editor and renderer as its parent with the date-and-time Ext format
 * swapped in, so edited values are written back with hours, minutes and seconds.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.editor;

/**
 * 日期时间编辑框（UI类型05），存储格式yyyyMMddHHmmss
 */
public class DateTimeFieldEditor extends DateFieldEditor {

    /** Ext日期时间格式，对应存储格式yyyyMMddHHmmss */
    public static final String DATETIME_FORMAT = "YmdHis";

    public String toExtCode() {
        return new StringBuilder(buildEditor(DATETIME_FORMAT)).append(",")
                .append(buildRenderer(DATETIME_FORMAT)).toString();
    }
}

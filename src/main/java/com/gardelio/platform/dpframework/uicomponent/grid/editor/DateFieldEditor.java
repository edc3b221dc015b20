/*
 * Builds the Ext JavaScript for a grid column's date editor. toExtCode joins two pieces with a
 * comma: a DateField constructor expression and a renderer property. Both use the same Ext format,
 * and subclasses call buildEditor and buildRenderer with their own format.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.editor;

import org.apache.commons.lang.StringUtils;

/**
 * 日期编辑框（UI类型04）。
 * 可编辑表格中的日期按存储格式（yyyyMMdd）传送，编辑器按同一格式解析和回写，
 * 并附带渲染函数，把编辑后得到的日期对象显示为同一格式。
 */
public class DateFieldEditor extends ColumnEditor {

    /** Ext日期格式，对应存储格式yyyyMMdd */
    public static final String DATE_FORMAT = "Ymd";

    public String toExtCode() {
        return new StringBuilder(buildEditor(DATE_FORMAT)).append(",")
                .append(buildRenderer(DATE_FORMAT)).toString();
    }

    protected String buildEditor(String format) {
        StringBuilder sb = new StringBuilder("new Ext.form.DateField({format:'");
        sb.append(format).append("'");
        // getAllowBlank is pasted in unquoted, so it must already be a JavaScript literal such as
        // true or false. A blank value leaves the option out entirely.
        if (StringUtils.isNotBlank(getAllowBlank())) {
            sb.append(",allowBlank:").append(getAllowBlank());
        }
        sb.append("})");
        return sb.toString();
    }

    protected String buildRenderer(String format) {
        return new StringBuilder("renderer:function(value){")
                .append("if(value instanceof Date) return value.format('").append(format).append("');")
                .append("return value;}").toString();
    }
}

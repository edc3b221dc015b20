/*
 * Produces the Ext constructor source for a numeric grid cell editor.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.editor;

import org.apache.commons.lang.StringUtils;

/**
 * 数值编辑框（UI类型02）
 */
public class NumberFieldEditor extends ColumnEditor {

    public String toExtCode() {
        StringBuilder sb = new StringBuilder("new Ext.form.NumberField(");
        if (StringUtils.isNotBlank(getAllowBlank())) {
            // With allowBlank "false" the result is new Ext.form.NumberField({allowBlank:false});
            // when it is blank, no config object is passed.
            sb.append("{allowBlank:").append(getAllowBlank()).append("}");
        }
        sb.append(")");
        return sb.toString();
    }
}

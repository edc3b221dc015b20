/*
 * Generates the Ext field source for one query input on the search-help popup. toExtCode picks the
 * widget in a fixed order: a SearchHelpField when shlpName is set, otherwise a NumberField,
 * DateField or TextField chosen by the DDIC type. Every branch names the widget with getName().
 * Only shlpName, shlpField, type and the inherited name feed the output; label, rollChange and pos
 * are carried as plain properties.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.editor;

import org.apache.commons.lang.StringUtils;

/**
 * 搜索帮助查询字段编辑器：搜索帮助弹出窗口上方的查询条件字段
 * （见 SearchHelpService.getShlpGrid、SearchHelpGridTagHandler.getQueryField）
 */
public class ShlpFieldEditor extends ColumnEditor {

    /** 数据类型（DDIC类型：CHAR、LCHR、DEC、INT1、INT2、INT4、NUMC、DATS、TIMS…） */
    private String type;

    /** 该字段自身的搜索帮助名称，为空表示普通输入框 */
    private String shlpName;

    /** 搜索帮助返回的字段 */
    private String shlpField;

    /** 标签文本 */
    private String label;

    /** 非空表示按区间（最小值～最大值）查询 */
    private String rollChange;

    /** 查询字段的位置 */
    private String pos;

    public String toExtCode() {
        StringBuilder sb = new StringBuilder();
        if (StringUtils.isNotBlank(shlpName)) {
            // A null shlpField is emitted as displayField:'' through defaultString.
            sb.append("new Ext.form.SearchHelpField({shlpName:'").append(shlpName)
                    .append("',displayField:'").append(StringUtils.defaultString(shlpField))
                    .append("',shlpType:'field',name:'").append(getName()).append("'})");
        } else if (StringUtils.contains("DEC,INT1,INT2,INT4,NUMC", type)) {
            sb.append("new Ext.form.NumberField({name:'").append(getName()).append("'})");
        } else if (StringUtils.contains("DATS,TIMS", type)) {
            sb.append("new Ext.form.DateField({name:'").append(getName()).append("'})");
        } else {
            sb.append("new Ext.form.TextField({name:'").append(getName()).append("'})");
        }
        return sb.toString();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShlpName() {
        return shlpName;
    }

    public void setShlpName(String shlpName) {
        this.shlpName = shlpName;
    }

    public String getShlpField() {
        return shlpField;
    }

    public void setShlpField(String shlpField) {
        this.shlpField = shlpField;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRollChange() {
        return rollChange;
    }

    public void setRollChange(String rollChange) {
        this.rollChange = rollChange;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }
}

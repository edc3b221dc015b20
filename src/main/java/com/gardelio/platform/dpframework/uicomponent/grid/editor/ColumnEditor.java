/*
 * Abstract base for grid column editors: it holds per-column settings (name, allowBlank as a
 * string, userAttributeCode, an editable flag and the owning Column), and subclasses read them
 * when toExtCode builds an Ext JS editor snippet.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.editor;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;

public abstract class ColumnEditor {
    /**
     * 输入框名称
     */
    private String name;
    /**
     * 是否允许为空
     */
    private String allowBlank;

    private String userAttributeCode;
    
    private boolean editable;

    private Column column;

    /**
     * Returns a JavaScript fragment that is spliced into generated Ext code; ComboBoxEditor reads
     * its column, so setColumn must be called first there.
     */
    public abstract String toExtCode();

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public Column getColumn() {
        return column;
    }

    public void setColumn(Column column) {
        this.column = column;
    }

    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getAllowBlank() {
        return allowBlank;
    }
    
    public void setAllowBlank(String allowBlank) {
        this.allowBlank = allowBlank;
    }

    public String getUserAttributeCode() {
        return userAttributeCode;
    }

    public void setUserAttributeCode(String userAttributeCode) {
        this.userAttributeCode = userAttributeCode;
    }

}

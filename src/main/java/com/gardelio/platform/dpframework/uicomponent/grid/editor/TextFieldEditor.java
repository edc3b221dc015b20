/*
 * Plain text-cell editor whose generated code is a bare Ext TextField with no options.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.editor;

public class TextFieldEditor extends ColumnEditor {

    /**
     * This field hides the base class's allowBlank, so these accessors use only this copy.
     */
    private String allowBlank;

    public String getAllowBlank() {
        return allowBlank;
    }
    
    public void setAllowBlank(String allowBlank) {
        this.allowBlank = allowBlank;
    }

    public String toExtCode() {
        return "new Ext.form.TextField()";
    }
}

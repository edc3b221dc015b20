/*
 * Editor for search-help columns that emits an Ext.form.SearchHelpField configured with a business
 * object name and property in grid mode. The data URL and the shlp id, text and name fields are
 * carried through accessors, while toExtCode reads only boName and propertyName.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.editor;

public class SearchHelpFieldEditor extends ColumnEditor{
    
    private String dataUrl;
    
    private String boName;
    private String propertyName;
    private String shlpName;
    private String shlpIdColumnName;
    private String shlpTextColumnName;

    public String getDataUrl() {
        return dataUrl;
    }
    
    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public String toExtCode() {
        String editable =",editable:";
        if(this.isEditable()){
            editable +="true";
        }else{
            editable +="false";
        }
        // With boName "Order" and propertyName "status" this returns new
        // Ext.form.SearchHelpField({boName:'Order',boProperty:'status',shlpType:'grid'}); an unset
        // value is concatenated as the text null.
        return 
        (new StringBuilder("new Ext.form.SearchHelpField({boName:'"+boName+"',boProperty:'"+propertyName+"',shlpType:'grid'")).append("})").toString();
    }

    public String getShlpIdColumnName() {
        return shlpIdColumnName;
    }

    public void setShlpIdColumnName(String shlpIdColumnName) {
        this.shlpIdColumnName = shlpIdColumnName;
    }

    public String getShlpTextColumnName() {
        return shlpTextColumnName;
    }

    public void setShlpTextColumnName(String shlpTextColumnName) {
        this.shlpTextColumnName = shlpTextColumnName;
    }

	public String getBoName() {
		return boName;
	}

	public void setBoName(String boName) {
		this.boName = boName;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getShlpName() {
		return shlpName;
	}

	public void setShlpName(String shlpName) {
		this.shlpName = shlpName;
	}

    
}

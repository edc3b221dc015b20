/*
 * Builds an Ext JS ComboBox editor and a cell renderer for a dictionary-backed column, both filled
 * from the system cache by the column's dictionary table name. toExtCode joins the two with a
 * comma, so the output is an editor expression followed by a renderer property, meant to sit
 * inside an enclosing column config.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.editor;

import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ComboBoxEditor extends ColumnEditor {
    private String transform;

    public String getTransform() {
        return transform;
    }
    
    public void setTransform(String transform) {
        this.transform = transform;
    }

    public String toExtCode() {
        // getColumn must be set before this call, since both the dictionary table name and the
        // column name come from it.
        String editor = getDictTableEditor(getColumn().getDictTableName(), getColumn().getColumnName());
        String renderer = getDictTableRenderer(getColumn().getDictTableName());
        return (new StringBuilder(String.valueOf(editor))).append(",")
                .append(renderer).toString();
    }

    private String getDictTableEditor(String dictTableName, String fieldName) {
        StringBuffer sb = new StringBuffer();
        sb.append(" new Ext.form.ComboBox({");
        sb.append("store: new Ext.data.SimpleStore({");
        sb.append("    fields: ['id', 'text'],");
        sb.append("    data : ");
        // The cached value is pasted verbatim after "data :", so it must already be a JavaScript
        // array literal matching the id and text fields.
        sb.append(SysCachePoolUtils.getDictTableArrayValue(dictTableName));
        sb.append("}),");
        sb.append("valueField :'id',");
        sb.append("displayField:'text',");
        sb.append("hiddenName:'" + fieldName + "',");
        sb.append("typeAhead: true,");
        sb.append("editable:true,");
        sb.append("mode: 'local',");
        sb.append("triggerAction: 'all',");
        sb.append("selectOnFocus:true,");
        sb.append("anchor:'90%'");
        sb.append("}) ");
        return sb.toString();
    }
    
    /**
     * The renderer is an if/else-if chain in the map's key order: empty renders as empty, each
     * code renders as its title, anything else unchanged. For a map {A=Yes} the body reads
     * if(value=='') return ''; else if(value=='A') return 'Yes';else return value;
     */
    private String getDictTableRenderer(String dictTableName) {
        Map dictTableMap = SysCachePoolUtils.getDictDataMap(dictTableName);
        StringBuffer sb = new StringBuffer();
        sb.append("renderer:function(value){");
        sb.append("if(value=='') return '';");
        Set keySet = dictTableMap.keySet();
        for(Iterator<String> iter= keySet.iterator();iter.hasNext();) {
            String dictCode =iter.next();
            String dictTitle = (String) dictTableMap.get(dictCode);
            sb.append(" else if(value=='" + dictCode + "') return '" + dictTitle + "';");
        }
        sb.append("else return value;");
        sb.append("}");
        return sb.toString();
    }
    
}

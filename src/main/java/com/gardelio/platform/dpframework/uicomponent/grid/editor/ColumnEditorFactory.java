/*
 * Maps a column UI type code to a new editor instance: "01" text, "02" number, "04" date, "05"
 * date-time, "06" combo box and "11" search help.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.editor;

import org.apache.commons.lang.StringUtils;

public class ColumnEditorFactory {
    public static ColumnEditor getColumnEditor(String uiType) {
        if (StringUtils.equals(uiType, "01")) {
            return new TextFieldEditor();
        } else if (StringUtils.equals(uiType, "02")) {
            return new NumberFieldEditor();
        }
        else if (StringUtils.equals(uiType, "04")) {
            return new DateFieldEditor();
        }
        else if (StringUtils.equals(uiType, "05")){
            return new DateTimeFieldEditor();
        }
        else if (StringUtils.equals(uiType, "06")){
            return new ComboBoxEditor();
        }
        else if (StringUtils.equals(uiType, "11")){
            return new SearchHelpFieldEditor();
        }
        // Any other code, including null, yields null, so callers must check before calling
        // toExtCode.
        return null;
    }
}

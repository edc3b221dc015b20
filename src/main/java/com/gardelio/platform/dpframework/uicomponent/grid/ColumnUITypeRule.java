/*
 * Maps two-digit UI component type codes to the data type of a grid column. Each TYPE_CODE
 * constant is paired with a UI_TYPE constant, and getColumnType returns the type for a code. Only
 * the number field maps to "float", and every other code maps to "string".
 */
package com.gardelio.platform.dpframework.uicomponent.grid;

import org.apache.commons.lang.StringUtils;

public class ColumnUITypeRule {
	//单行文本框
	public  static final String TYPE_CODE_TEXTFIELD="01";
	/**
	 * The UI_TYPE values are what getColumnType returns; all of them are "string" except the
	 * number type.
	 */
	public  static final String UI_TYPE_TEXTFIELD="string";
	//数值编辑框
	public  static final String TYPE_CODE_NUMBERFIELD="02";
	/**
	 * The numeric editor is the only code that yields a non-string column type.
	 */
	public  static final String UI_TYPE_NUMBERFIELD="float";
	//日期框
	public  static final String TYPE_CODE_DATEFIELD="04";
	public  static final String UI_TYPE_DATEFIELD="string";
	//日期时间框
	public  static final String TYPE_CODE_DATETIMEFIELD="05";
	public  static final String UI_TYPE_DATETIMEFIELD="string";
	//下拉框
	public  static final String TYPE_CODE_COMBOBOX="06";
	public  static final String UI_TYPE_COMBOBOX="string";
	//复选框
	public  static final String TYPE_CODE_CHECKBOX="08";
	public  static final String UI_TYPE_CHECKBOX="string";
	//按钮
	public  static final String TYPE_CODE_BUTTON="09";
	public  static final String UI_TYPE_BUTTON="string";
	//超链接
	public  static final String TYPE_CODE_HYPERLINKS="10";
	public  static final String UI_TYPE_HYPERLINKS="string";
	//搜索输入框
	public  static final String TYPE_CODE_SEARCHHELPFIELD="11";
	public  static final String UI_TYPE_SEARCHHELPFIELD="string";
	//备注框
	public  static final String TYPE_CODE_MEMO="12";
	public  static final String UI_TYPE_MEMO="string";
	//隐藏框
	public  static final String TYPE_CODE_HIDDEN="13";
	public  static final String UI_TYPE_HIDDEN="string";
	//人员
	public  static final String TYPE_CODE_USER="14";
	public  static final String UI_TYPE_USER="string";
	//版本
	public static final String TYPE_CODE_VERSION_COMBOBOX = "15";
	public static final String UI_TYPE_VERSION_COMBOBOX = "string";
	
	/**
	 * 规划UI类型
	 * @param uiType
	 * @return
	 */
	public static String getColumnType(String uiType){
		// The codes are distinct, so the order of the checks does not change the result.
		// StringUtils.equals treats null safely, so a null code passes every check and reaches the
		// default.
		if(StringUtils.equals(uiType,TYPE_CODE_TEXTFIELD)){
			return UI_TYPE_TEXTFIELD;
		}
		if(StringUtils.equals(uiType,TYPE_CODE_NUMBERFIELD)){
			return UI_TYPE_NUMBERFIELD;
		}
		//日期
		if(StringUtils.equals(uiType,TYPE_CODE_DATEFIELD)){
			return UI_TYPE_DATEFIELD;
		}
		//日期时间
		if(StringUtils.equals(uiType,TYPE_CODE_DATETIMEFIELD)){
			return UI_TYPE_DATETIMEFIELD;
		}
		//下拉
		if(StringUtils.equals(uiType,TYPE_CODE_COMBOBOX)){
			return UI_TYPE_COMBOBOX;
		}
		//搜索输入框
		if(StringUtils.equals(uiType,TYPE_CODE_SEARCHHELPFIELD)){
			return UI_TYPE_SEARCHHELPFIELD;
		}
		//复选框
		if(StringUtils.equals(uiType,TYPE_CODE_CHECKBOX)){
			return UI_TYPE_CHECKBOX;
		}
		if(StringUtils.equals(uiType,TYPE_CODE_BUTTON)){
			return UI_TYPE_BUTTON;
		}
		if(StringUtils.equals(uiType,TYPE_CODE_HYPERLINKS)){
			return UI_TYPE_HYPERLINKS;
		}
		if(StringUtils.equals(uiType,TYPE_CODE_MEMO)){
			return UI_TYPE_MEMO;
		}
		if(StringUtils.equals(uiType,TYPE_CODE_HIDDEN)){
			return UI_TYPE_HIDDEN;
		}
		if(StringUtils.equals(uiType,TYPE_CODE_USER)){
			return UI_TYPE_USER;
		}
		// Any code with no matching branch falls back to "string"; for example, "03", "99" and
		// null all give "string".
		return UI_TYPE_TEXTFIELD;
	}
	
}

/*
 * Data type codes that CompareExpressionRule matches to choose date conversion, numeric screening
 * or quoting. STRING and unknown codes take the quoted path.
 */
package com.gardelio.platform.dpframework.uicomponent.queryCondition.expression;

/**
 * 查询条件的数据类型常量
 */
public class DataType {
	public static final String NUMBER = "N";
	public static final String STRING="S";
	public static final String DATESTRING = "D";
	public static final String DATETYPE ="DATE";
	
	
}

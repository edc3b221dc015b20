package com.gardelio.platform.bo;

/**
 * Title: BoConstants
 * Description: BoConstant
 */
public class BoConstants {
	
	/**
	 * 普通字段检索对象类型
	 */
	public static String CommonObjectType = "1";
	
	/**
	 * 结构树检索对象类型
	 */
	public static String TreeObjectType = "2";

}

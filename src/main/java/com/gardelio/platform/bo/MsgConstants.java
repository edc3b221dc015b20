package com.gardelio.platform.bo;

/**
 * Title: MsgConstants
 * Description: Msg Constant
 */
public class MsgConstants {
	
	/**
	 * 未找到方法
	 */
	public static String NotFindMethod = "PBO0001E";
	
	/**
	 * 方法调用出错
	 */
	public static String InvokeMethodErr = "PBO0002E";

}

/*
 * Method type codes "1" to "6" and the name suffixes used for toolbar and non-toolbar contexts.
 * Every field is public static and not final, so callers can reassign these values at runtime.
 */
package com.gardelio.platform.dpframework.uicomponent.grid;

public class MethodType
{
	public static String MAINPANEL     = "1";	
	public static String MODALWINDOW   = "2";
	public static String REQUESTMETHOD = "3";
	public static String JSFUNCTION    = "4";	
	public static String OTHER		   = "5";
	public static String PRINTMETHOD = "6";
	public static String MAINPANEL_POSTFIX_TOOLBAR = "";
	public static String MODALWINDOW_POSTFIX_TOOLBAR = "m";
	public static String REQUESTMETHOD_POSTFIX_TOOLBAR = "r";	
	public static String JSFUNCTION_POSTFIX_TOOLBAR    = "j";

	public static String MAINPANEL_POSTFIX = "p";
	public static String MODALWINDOW_POSTFIX = "m";
	public static String REQUESTMETHOD_POSTFIX = "r";	
	public static String JSFUNCTION_POSTFIX    = "";	
	public static String CALLBACK_POSTFIX = "CallBack";	
	
}

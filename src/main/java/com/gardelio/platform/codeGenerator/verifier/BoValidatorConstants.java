package com.gardelio.platform.codeGenerator.verifier;

/**
 * Bo配置验证器常量类
 *
 */
public class BoValidatorConstants {
	public static String CLIENT_COLUMNNAME = "MANDT";//客户端字段名
	public static String CLIENT_PROPERTYNAME = "client";//客户端字段对应的属性名
	
	public static String PROPERTYTYPE_GENERAL = "一般";//属性类型-一般
	public static String PROPERTYTYPE_BO = "业务对象";//属性类型-业务对象
	public static String PROPERTYTYPE_BOTYPE = "业务对象类型";//属性类型-业务对象类型
	
	public static String FILELD_CREATOR = "CREATOR";//字段名称创建人
	public static String FILELD_LASTMODIFYER = "LASTMODIFYER";//字段名称 最后修改人
	public static String FILELD_LASTMODIFYOR = "LASTMODIFYOR";//字段名称 最后修改人
	public static String FILELD_CREATETIME="CREATETIME";  //字段名称 创建时间
	public static String FILELD_LASTMODIFYTIME = "LASTMODIFYTIME";//字段名称 最后修改时间
}

/*
 * Holds the message codes the UI components raise, grouped by component area, plus the two
 * language codes and a helper that maps each language code to its display label.
 */
package com.gardelio.platform.dpframework.uicomponent;

import java.util.Map;
import java.util.TreeMap;

public class Constants
{
	/**
	 * 文件上传
	 */
	public static final String FileUpLoadSuccess = "PDP0009I";
	public static final String FileUpLoadFailure = "PDP0010I";
	public static final String UpLoadFailure = "PDP0011E";
	public static final String DownLoadErr = "PDP0012E";
	public static final String DeleteSuccess = "PDP0013I";
	public static final String DeleteFailure = "PDP0014E";

	/**
	 * 日期控件
	 */
	public static final String CalendarTagErr = "PDP0015E";
	/**
	 * CalendarTagHandler.getExtCode throws this when divId is set but fieldName is blank;
	 * CalendarTagErr above covers a missing applyTo and divId.
	 */
	public static final String CalendarTagErr1 = "PDP0016E";

	/**
	 * 查询控件
	 */
	public static final String TableNameNotNull = "PDP0017E";
	public static final String DataQueryerNotNull = "PDP0018E";
	public static final String StartNoNotNull = "PDP0019E";
	public static final String LimitNotNull = "PDP0020E";
	public static final String DictNotNull = "PDP0021E";
	public static final String SeachHelpNotNull = "PDP0022E";
	public static final String BoNotFind = "PDP0023E";

	/**
	 * 综合控件
	 */
	public static final String CreateGridTagHandlerErr = "PDP0024E";
	public static final String UrlParaNull = "PDP0025E";
	public static final String UrlParaFormatErr = "PDP0026E";
	public static final String HiddenNameNotNull = "PDP0027E";
	public static final String MaxMinValueNotNull = "PDP0028E";
	public static final String HiddenInputNotAddJsp = "PDP0029E";

	/**
	 * 语言控件
	 */

	// 1：中文
	public static final String LANGUAGE_CN = "1";

	// E: 英文
	public static final String LANGUAGE_EN = "E";

	/**
	 * 搜索帮助
	 */
	public static final String SearchHelpNotFind = "PDP0030E";
	public static final String SHMethodParamNotNull = "PDP0031E";
	public static final String SeachHelpNotTableName = "PDP0032E";

	/**
	 * 根据ID 获得对象详细信息
	 */
	public static final String EntityNameErr = "PDP0033E";

	/**
	 * 配置文件参数 @Repository @Transactional @Service
	 */
	public static final String GetjdbcPropertieErr = "PDP0034E";
	public static final String SpringContextErr = "PDP0035E";

	/**
	 * 业务建模 动态BO
	 */
	public static final String SubBoClassTypeNOtNull = "PDP0036E";
	public static final String NotSetValueToBoPro = "PDP0037E";

	/**
	 * 语言枚举类型
	 * 
	 * @return
	 */
	public static Map statusEnum()
	{
		// A new TreeMap on each call, so callers may change it; keys iterate in string order,
		// giving "1" before "E" because digits sort before uppercase letters.
		Map statusEnum = new TreeMap();
		statusEnum.put(Constants.LANGUAGE_CN, "中文");
		statusEnum.put(Constants.LANGUAGE_EN, "英文");
		return statusEnum;
	}
}

/*
 * Extends commons-lang StringUtils with platform helpers, so callers reach both the inherited
 * methods and these through one class.
 */
package com.gardelio.platform.dpframework.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 字符串工具类，在commons-lang StringUtils的基础上增加平台使用的方法
 */
public class StringUtils extends org.apache.commons.lang.StringUtils {

	/**
	 * 字符串是否为null、空串或只含空白字符
	 */
	public static boolean isNullBlank(String str) {
		return isBlank(str);
	}

	/**
	 * 拆分以“,”或“|”分隔的字符串（如页面传来的多个ID），去掉各项两端的空白，忽略空项
	 * 
	 * @param str 字符串，为空时返回空数组
	 */
	public static String[] splitString(String str) {
		List<String> items = new ArrayList<String>();
		if (str != null) {
			// Both separators split alike and empty items vanish: "a, b||c," gives [a, b, c]. Null
			// input, or input made only of separators, gives an empty array.
			for (String item : str.split("[,|]")) {
				item = item.trim();
				if (item.length() > 0) {
					items.add(item);
				}
			}
		}
		return items.toArray(new String[items.size()]);
	}

	/**
	 * 把标识字符串转换为布尔值：“X”、“Y”、“1”、“true”（不区分大小写）为true，其他为false
	 */
	public static boolean transformToBoolean(String str) {
		if (str == null) {
			return false;
		}
		String value = str.trim();
		return "X".equalsIgnoreCase(value) || "Y".equalsIgnoreCase(value) || "1".equals(value)
				|| "true".equalsIgnoreCase(value);
	}

	/**
	 * 对客户端经URL编码（encodeURIComponent）后传来的参数值按UTF-8解码。
	 * 值为null时返回null；不是合法的URL编码时原样返回。
	 */
	public static String urlEncode(String str) {
		if (str == null) {
			return null;
		}
		try {
			// Decodes the value. URLDecoder also turns + into a space, and a malformed escape such
			// as %zz throws IllegalArgumentException, in which case the input is returned
			// unchanged.
			return URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return str;
		} catch (IllegalArgumentException e) {
			return str;
		}
	}

	/**
	 * 转义数据库SQL字符串常量中的特殊字符（单引号写成两个单引号）
	 */
	public static String escapeDbSpecialChar(String str) {
		if (str == null) {
			return null;
		}
		// Only single quotes are doubled, so O'Brien becomes O''Brien.
		return str.replace("'", "''");
	}

	/**
	 * 去掉字符串两端的指定字符
	 * 
	 * @param str 字符串
	 * @param stripChars 要去掉的字符，为null时去掉空白
	 */
	public static String trim(String str, String stripChars) {
		return strip(str, stripChars);
	}

	/**
	 * 截取字符串的前length个字符，截断时在末尾加上后缀（如“...”）；不超过length时原样返回
	 * 
	 * @param str 字符串
	 * @param length 保留的字符数
	 * @param suffix 截断时附加的后缀
	 */
	public static String substring(String str, int length, String suffix) {
		if (str == null || str.length() <= length) {
			return str;
		}
		// For example, ("abcdef", 3, "...") gives abc... and a null suffix adds nothing.
		return str.substring(0, length) + (suffix == null ? "" : suffix);
	}

}

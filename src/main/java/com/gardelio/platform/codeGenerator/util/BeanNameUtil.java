/*
 * Derives class, instance, JSP and property names from a bean name by changing the case of its
 * first character, with a rule that keeps names like "OTable" unchanged.
 */
package com.gardelio.platform.codeGenerator.util;

public class BeanNameUtil {

	/**
	 * Upper-cases the first character, e.g. "orderType" → "OrderType". There is no length check,
	 * so null throws NullPointerException and "" throws StringIndexOutOfBoundsException.
	 */
	public static String getBeanName(String beanName) {
		String strResult = "";
		strResult = beanName.substring(0, 1).toUpperCase()
				+ beanName.substring(1, beanName.length());
		return strResult;
	}

	/**
	 * 获得Bean类的实例名
	 * 
	 * 规则：首字母为小写，若第二个字母为大写，首字母也采用大写
	 * <p>
	 * 
	 * 例如：eName-->eName
	 *      EName-->EName
	 *      OrderType-->orderType
	 *      OTable-->OTable
	 * 
	 * @param beanName Bean类名(不包含包路径)
	 * @return Bean类实例名
	 */
	public static String getBeanInstanceName(String beanName) {
		String result = null;

		if (beanName == null || "".equals(beanName)) {
			return "";
		} else if (beanName.length() < 2) {
			return "";
		} else {
			// 取得第二个字母判断是否为大写
			String tmpStr = beanName.substring(1, 2);

			// The second character is compared as a string against "A".."Z". Outside that range
			// the first letter is lowered: "OrderType" ('r') → "orderType", "A1" → "a1". Inside
			// it, "OTable" is kept.
			if ((tmpStr.compareTo("Z") > 0) || (tmpStr.compareTo("A") < 0)) {
				result = beanName.substring(0, 1).toLowerCase() 
				       + beanName.substring(1, beanName.length());
			} else {
				result = beanName;
			}
		}

		return result;
	}

	/**
	 * 获得Jsp文件名
	 * 
	 * 规则：首字母为小写
	 * <p>
	 * 例如：eName-->eName
	 *       EName-->eName
	 * 
	 * @param beanName Bean类名(不包含包路径)
	 * @return Jsp文件名
	 */
	public static String getJspName(String beanName) {
		String result = null;

		if (beanName == null || "".equals(beanName)) {
			return "";
		} else if (beanName.length() < 2) {
			return "";
		} else {
			// Always lowers the first character, e.g. "EName" → "eName", whatever the second
			// character is.
			result = beanName.substring(0, 1).toLowerCase()
			       + beanName.substring(1, beanName.length());
		}

		return result;
	}

	/**
	 * 获得Bean属性名称
	 * 
	 * 规则：首字母为小写，若第二个字母为大写，首字母也采用大写
	 * <p>
	 * 
	 * 例如：eName-->eName
	 *       EName-->EName
	 *       OrderType-->orderType
	 *       OTable-->OTable
	 * 
	 * @param beanPropertyName Bean类属性名称
	 * @return Bean类属性名称
	 */
	public static String getBeanProperityName(String beanPropertyName) {
		String result = null;

		if (beanPropertyName == null || "".equals(beanPropertyName)) {
			return "";
		} else if (beanPropertyName.length() < 2) {
			return "";
		} else {
			// 取得第二个字母判断是否为大写
			String tmpStr = beanPropertyName.substring(1, 2);

			// Same rule as getBeanInstanceName: "OrderType" → "orderType", "OTable" unchanged.
			if ((tmpStr.compareTo("Z") > 0) || (tmpStr.compareTo("A") < 0)) {
				result = beanPropertyName.substring(0, 1).toLowerCase() 
				       + beanPropertyName.substring(1, beanPropertyName.length());
			} else {
				result = beanPropertyName;
			}
		}

		return result;
	}
}

/*
 * Static checks that throw a BusinessException under the "DP" module with a system message code;
 * notNull and notNullBlank fix the code to SYS0008W and pass the checked item's name as the
 * message parameter.
 */
package com.gardelio.platform.dpframework.util;

import com.gardelio.platform.dpframework.core.BusinessException;

/**
 * 断言跑出异常
 *
 */
public class AssertUtil {
	public static void notNull(Object obj,String objName) {
		_notNull(obj, "SYS0008W",objName);
	}
	public static void _notNull(Object obj,String systemMessageNo,Object...messageParameter) {
		if (obj == null) {
			throw new BusinessException("DP", systemMessageNo, messageParameter);
		}
	}
	public static void notNullBlank(String str,String name) {
		_notNullBlank(str,"SYS0008W",name);
	}
	public static void _notNullBlank(String str,String systemMessageNo,Object...messageParameter) {
		// Fails for null and for whatever StringUtils.isNullBlank treats as blank.
		if (StringUtils.isNullBlank(str)) {
			throw new BusinessException("DP", systemMessageNo, messageParameter);
		}
	}

	public static void _equals(Object obj,Object obj2,String systemMessageNo,Object... messageParameter) {
		// Null-safe equality: two nulls pass, a null first value with a non-null second value
		// fails, and otherwise obj.equals(obj2) decides.
		if (obj==null?obj2!=null:!obj.equals(obj2)) {
			throw new BusinessException("DP", systemMessageNo, messageParameter);
		}
	}
}

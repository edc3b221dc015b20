/*
 * Builds the platform's JSON reply objects with json-lib and writes the finished text to the
 * servlet response. Both generateGardelioJson variants add success only when it is missing. The
 * three-argument form also sets returnMessage, from the argument or as an empty default.
 * flushResponse sends the finished string.
 */
package com.gardelio.platform.dpframework.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

/**
 * JSON工具类
 * 
 * 平台统一的JSON应答格式：一个JSON对象，含 success（是否成功）和 returnMessage（提示信息），其余为业务数据。
 */
public class JsonUtils {

	/**
	 * 应答是否成功的键
	 */
	public static final String SUCCESS = "success";

	/**
	 * 应答提示信息的键
	 */
	public static final String RETURN_MESSAGE = "returnMessage";

	/**
	 * 非JSON对象的自定义应答内容（字符串或JSON数组）的键
	 */
	public static final String CUSTOM_STRING = "customString";

	/**
	 * 把业务数据生成平台格式的JSON：{"success":true, 业务数据...}
	 * 
	 * @param map 业务数据
	 * @return JSON字符串
	 */
	@SuppressWarnings("rawtypes")
	public static String generateGardelioJson(Map map) {
		// A null map yields {"success":true}. A success key already present in the map, even
		// false, is kept.
		JSONObject jo = map == null ? new JSONObject() : JSONObject.fromObject(map);
		if (!jo.has(SUCCESS)) {
			jo.element(SUCCESS, true);
		}
		return jo.toString();
	}

	/**
	 * 生成平台格式的JSON应答。
	 * 
	 * customString为JSON对象时，其属性作为应答的属性（其中已有的success、returnMessage保留）；
	 * 为其他内容（字符串、JSON数组）时放在 customString 属性中。
	 * 
	 * @param success 是否成功（customString中没有success时使用）
	 * @param returnMessage 提示信息，为null时使用customString中的returnMessage
	 * @param customString 自定义内容，可以为null
	 * @return JSON对象
	 */
	public static JSONObject generateGardelioJson(boolean success, String returnMessage, String customString) {
		JSONObject jo = null;
		if (customString != null) {
			String str = customString.trim();
			// Only text wrapped in braces is tried as an object. Anything else, or a parse that
			// fails or yields json-lib's null object, is placed under the customString key as the
			// original untrimmed string.
			if (str.startsWith("{") && str.endsWith("}")) {
				try {
					jo = JSONObject.fromObject(str);
				} catch (JSONException e) {
					jo = null;
				}
			}
		}
		if (jo == null || jo.isNullObject()) {
			jo = new JSONObject();
			if (customString != null) {
				jo.element(CUSTOM_STRING, customString);
			}
		}
		if (!jo.has(SUCCESS)) {
			jo.element(SUCCESS, success);
		}
		// An explicit returnMessage overrides one inside customString. For example, (false, null,
		// {"a":1}) yields {"a":1,"success":false,"returnMessage":""}.
		if (returnMessage != null) {
			jo.element(RETURN_MESSAGE, returnMessage);
		} else if (!jo.has(RETURN_MESSAGE)) {
			jo.element(RETURN_MESSAGE, "");
		}
		return jo;
	}

	/**
	 * 清空应答缓冲区，以UTF-8输出字符串
	 * 
	 * @param response HTTP应答
	 * @param content 输出的内容
	 * @throws IOException
	 */
	public static void flushResponse(HttpServletResponse response, String content) throws IOException {
		// resetBuffer drops output that has not yet been committed. Under the servlet API it
		// throws IllegalStateException once the response is committed.
		response.resetBuffer();
		// The encoding is set before getWriter because the writer's charset is fixed when it is
		// obtained.
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");
		PrintWriter writer = response.getWriter();
		writer.print(content == null ? "" : content);
		writer.flush();
	}

}

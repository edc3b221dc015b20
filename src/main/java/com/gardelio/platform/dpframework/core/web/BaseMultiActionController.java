/*
 * MultiActionController base whose helpers build a result JSONObject with
 * JsonUtils.generateGardelioJson, optionally add a flag, and pass it to writeResult, which flushes
 * the text to the response. A subclass calls one helper per request after doing its work; the
 * helpers differ only in success flag, message, custom content and extra flags. When no action
 * parameter selects a method, defaultMethod fails the request as an unknown handler unless a
 * subclass overrides it.
 */
package com.gardelio.platform.dpframework.core.web;

import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.util.JsonUtils;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;
import org.springframework.web.servlet.mvc.multiaction.NoSuchRequestHandlingMethodException;

/**
 * 控制器基类。
 * 
 * 由请求参数 action 指定调用的方法（方法名解析器在父Bean baseMultiActionController 中配置）。
 * 操作结果以平台格式的JSON写回客户端：
 * <pre>
 * {"success":true|false, "returnMessage":"提示信息", ...业务数据}
 * </pre>
 * 另有两个标志：hiddenInfo（成功但不显示提示信息）、close（成功后关闭窗口）。
 */
public class BaseMultiActionController extends MultiActionController {

	protected Log log = LogFactory.getLog(this.getClass());

	/**
	 * 缺省的操作成功提示信息
	 */
	protected static final String DEFAULT_SUCCESS_MESSAGE = "操作成功！";

	/**
	 * 缺省的操作失败提示信息
	 */
	protected static final String DEFAULT_FAILURE_MESSAGE = "操作失败！";

	/**
	 * 请求中没有 action 参数时调用的方法。有缺省页面的控制器覆盖本方法；否则按找不到处理方法应答（404）。
	 */
	public ModelAndView defaultMethod(HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Passing getClass() makes the error name the concrete controller rather than this base
		// class.
		throw new NoSuchRequestHandlingMethodException("defaultMethod", getClass());
	}

	/**
	 * 操作成功
	 */
	protected void operateSuccessfully(HttpServletResponse response) {
		writeResult(response, JsonUtils.generateGardelioJson(true, DEFAULT_SUCCESS_MESSAGE, null));
	}

	/**
	 * 操作成功，并显示指定的提示信息
	 */
	protected void operateSuccessfully(HttpServletResponse response, String message) {
		writeResult(response, JsonUtils.generateGardelioJson(true, message, null));
	}

	/**
	 * 操作成功，并返回自定义内容。
	 * 自定义内容为JSON对象时其属性直接作为应答的属性（其中的success、returnMessage优先），否则放在customString属性中。
	 */
	protected void operateSuccessfullyWithString(HttpServletResponse response, String customString) {
		JSONObject jo = JsonUtils.generateGardelioJson(true, null, customString);
		// When the custom content leaves returnMessage empty, the default success text is put in,
		// so the client still gets a message.
		if ("".equals(jo.getString(JsonUtils.RETURN_MESSAGE))) {
			jo.element(JsonUtils.RETURN_MESSAGE, DEFAULT_SUCCESS_MESSAGE);
		}
		writeResult(response, jo);
	}

	/**
	 * 操作成功，显示指定的提示信息，并返回自定义内容
	 */
	protected void operateSuccessfullyWithString(HttpServletResponse response, String message, String customString) {
		writeResult(response, JsonUtils.generateGardelioJson(true, message, customString));
	}

	/**
	 * 操作成功，不显示提示信息
	 */
	protected void operateSuccessfullyHiddenInfo(HttpServletResponse response) {
		// An empty message together with hiddenInfo=true tells the client to skip the tip.
		JSONObject jo = JsonUtils.generateGardelioJson(true, "", null);
		jo.element("hiddenInfo", true);
		writeResult(response, jo);
	}

	/**
	 * 操作失败
	 */
	protected void operateFailly(HttpServletResponse response) {
		writeResult(response, JsonUtils.generateGardelioJson(false, DEFAULT_FAILURE_MESSAGE, null));
	}

	/**
	 * 操作成功，客户端随后关闭当前窗口
	 */
	protected void operateClose(HttpServletResponse response) {
		JSONObject jo = JsonUtils.generateGardelioJson(true, DEFAULT_SUCCESS_MESSAGE, null);
		// close is added after the JSON is generated, so it sits beside the standard success and
		// returnMessage properties.
		jo.element("close", true);
		writeResult(response, jo);
	}

	/**
	 * 把结果写回客户端
	 */
	private void writeResult(HttpServletResponse response, JSONObject result) {
		try {
			// The IOException is logged with its cause and rethrown as BusinessException. The
			// helpers need no throws clause, yet a failed write still aborts the request.
			JsonUtils.flushResponse(response, result.toString());
		} catch (IOException e) {
			log.error("输出操作结果出错：" + e.getMessage(), e);
			throw new BusinessException("输出操作结果出错：" + e.getMessage(), e);
		}
	}

}

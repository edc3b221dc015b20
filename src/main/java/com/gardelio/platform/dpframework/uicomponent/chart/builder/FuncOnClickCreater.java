/*
 * Wraps the drill-down URL built by HttpOnClickCreater in a call to the dimension's page JS
 * function. For FusionCharts the call is also prefixed with "JavaScript:". When the dimension has
 * no function, the bare URL passes through unchanged.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.builder;

import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.BuildContext;

import java.util.Map;

/**
 * 调用页面JS函数的on_click处理创建器
 * 钻取URL（见HttpOnClickCreater）作为唯一参数传给维度的 onClickFunction，如 TestChart_key_on_click('url')；
 * 维度没有JS函数时直接给出URL
 */
@SuppressWarnings("rawtypes")
public class FuncOnClickCreater extends HttpOnClickCreater {

	/**
	 * 点击事件写给哪种Flash图表
	 */
	public static enum Type {
		/**
		 * Open Flash Chart 2 的 "on-click"：JS调用表达式
		 */
		OFC2,
		/**
		 * FusionCharts 的 link 属性：以 "JavaScript:" 开头
		 */
		FUSION_CHARTS
	}

	private Type type;

	public FuncOnClickCreater(Type type) {
		super();
		this.type = type;
	}

	@Override
	public String getOnClickMethod(BuildContext.Dimension dimension, Map record) {
		String url = super.getOnClickMethod(dimension, record);
		// No URL means no click action at all, even when the dimension names a JS function.
		if (url == null) {
			return null;
		}
		String function = dimension.getOnClickFunction();
		if (function == null || function.trim().length() == 0) {
			return url;
		}
		// Backslashes must be doubled before quotes are escaped; otherwise the backslash added for
		// a quote would be doubled too. For example, a URL a'b\c becomes fn('a\'b\\c').
		String call = function + "('" + url.replace("\\", "\\\\").replace("'", "\\'") + "')";
		return type == Type.FUSION_CHARTS ? "JavaScript:" + call : call;
	}

	public Type getType() {
		return type;
	}
}

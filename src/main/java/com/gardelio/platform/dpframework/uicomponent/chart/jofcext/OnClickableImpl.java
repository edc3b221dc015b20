/*
 * Holds one on-click value for chart parts that delegate to it; setOnClick returns this holder
 * cast to T.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.jofcext;

import jofc2.model.metadata.Alias;

/**
 * 实现了PieChart.Slice和横纵帆布点上描点的事件绑定
 */
public class OnClickableImpl<T> implements OnClickable {

	@Alias("on-click")
	private String onClick;

	public OnClickableImpl() {
	}

	public String getAlias() {
		return "on-click";
	}

	public String getOnClick() {
		return onClick;
	}

	@SuppressWarnings("unchecked")
	public T setOnClick(String onClick) {
		this.onClick = onClick;
		// The cast is unchecked, so delegating classes return their own this rather than this
		// result.
		return (T) this;
	}

}

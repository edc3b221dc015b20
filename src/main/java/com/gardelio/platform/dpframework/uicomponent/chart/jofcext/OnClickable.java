/*
 * The contract for chart parts that carry an on-click value and the node name it is written under.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.jofcext;

public interface OnClickable<T> {

	public abstract String getOnClick();

	abstract T setOnClick(String onClick);

	public String getAlias();
}

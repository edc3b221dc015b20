package com.gardelio.platform.dpframework.uicomponent.chart.jofcext;

import jofc2.model.metadata.Alias;

/**
 * filled bar chart displays vertical bars extending from 0.
 * 
 * 本JAVA实体为描点进行拓展，能点击 该属性代表了曲线上的某一点事件触发业务动作逻辑
 */
@SuppressWarnings({ "unchecked" })
public class FilledBarChart extends jofc2.model.elements.FilledBarChart
		implements OnClickable<FilledBarChart> {

	@Alias("on-click")
	private String onClick;

	/**
	 * Bar值，
	 */
	public static class BarExt extends Bar implements OnClickable<BarExt> {

		private OnClickableImpl<BarExt> onClick = new OnClickableImpl<BarExt>();

		public String getOnClick() {
			return onClick.getOnClick();
		}

		public BarExt setOnClick(String onClick) {
			this.onClick.setOnClick(onClick);
			return this;
		}

		public String getAlias() {
			return onClick.getAlias();
		}

		public BarExt(Number top, Number bottom) {
			super(top, bottom);
		}

		public BarExt(Number top, Number bottom, String fillColour,
				String outlineColour) {
			super(top, bottom, fillColour, outlineColour);
		}

		public BarExt(Number top) {
			super(top);
		}

	}

	public String getOnClick() {
		return onClick;
	}

	public FilledBarChart setOnClick(String onClick) {
		this.onClick = onClick;
		return this;
	}

	public String getAlias() {
		return "on-click";
	}

	public FilledBarChart() {
		super();
	}

	/**
	 * Create a new filled bar chart that will be the fill colour and have the
	 * specified outline colour.
	 * 
	 * @param fillColour
	 *            - The colour of the filled portion of the bar chart
	 * @param outlineColour
	 *            - The colour of the outline of the bar chart
	 */
	public FilledBarChart(String fillColour, String outlineColour) {
		super(fillColour, outlineColour);
	}

}

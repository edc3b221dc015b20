/*
 * Adds an on-click value, written under the name on-click, to the jofc2 line chart and its dots.
 * The chart stores the value in an annotated field. Each DotExt delegates to an OnClickableImpl
 * and is written by DotConverter, which appends the node after the normal dot output.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.jofcext;

import jofc2.model.metadata.Alias;
import jofc2.model.metadata.Converter;

/**
 * 为描点进行拓展，能点击
 * 该属性代表了曲线上的某一点事件触发业务动作逻辑
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class LineChart extends jofc2.model.elements.LineChart
		implements OnClickable<LineChart> {

	private static final long serialVersionUID = -13696911935L;

	@Alias("on-click")
	private String onClick;

	/**
	 * 管道会被自定义序列化实例拦截
	 * 拓展jofc2.model.elements.LineChart.Dot的功能
	 * 
	 */
	@Converter(DotConverter.class)
	public static class DotExt extends Dot implements OnClickable<DotExt> {

		
		/**
		 * Each dot owns its own holder, so setting one dot's handler leaves the other dots
		 * unchanged.
		 */
		private OnClickableImpl<DotExt> onClick = new OnClickableImpl<DotExt>();

		public String getOnClick() {
			return onClick.getOnClick();

		}

		public DotExt setOnClick(String onClick) {
			this.onClick.setOnClick(onClick);
			return this;
		}

		public String getAlias() {
			return onClick.getAlias();
		}


		public DotExt(Number value) {
			// The shorter constructors pass null for the colour and sizes they omit.
			this(value, null, null, null);
		}

		public DotExt(Number value, String colour) {
			this(value, colour, null, null);
		}

		public DotExt(Number value, String colour, Integer dotSize,Integer haloSize) {
			super(value,colour,dotSize,haloSize);
		}
	}

	public String getOnClick() {
		return onClick;
	}

	public LineChart setOnClick(String onClick) {
		this.onClick = onClick;
		return this;
	}

	public String getAlias() {
		return "on-click";
	}

	/**
	 * Creates a new line chart using the {@link Style#NORMAL} style
	 */
	public LineChart() {
		this(Style.NORMAL);
	}

	/**
	 * Creates the specified style line chart
	 * 
	 * @param style
	 *            - The chart style
	 */
	public LineChart(Style style) {
		// The style is mapped to its type string before it reaches the protected constructor.
		this(style.getStyle());
	}

	protected LineChart(String type) {
		super(type);
	}

}

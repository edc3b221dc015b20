package com.gardelio.platform.dpframework.uicomponent.chart.jofcext;

import jofc2.model.metadata.Alias;
import jofc2.model.metadata.Converter;

/**
 * 为描点进行拓展，能点击
 * 该属性代表了曲线上的某一点事件触发业务动作逻辑
 */
@SuppressWarnings({ "unchecked" })
public class BarChart extends jofc2.model.elements.BarChart implements
		OnClickable<BarChart> {

	@Alias("on-click")
	private String onClick;
	
	/**
	 * 管道会被自定义序列化实例拦截
	 * 拓展jofc2.model.elements.BarChart.Bar的功能
	 * 
	 */
	@Converter(BarConverter.class)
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


		/**
		 * Bar值，
		 * @param top
		 * @param bottom
		 * @param colour
		 */
		public BarExt(Number top, Number bottom, String colour) {
			super(top, bottom,colour);
		}

		public BarExt(Number top, Number bottom) {
			this(top, bottom, null);
		}

		
		/**
		 * Bar值，
		 * @param top
		 * @param colour
		 */
		public BarExt(Number top, String colour) {
			this(top, null, colour);
		}

		/**
		 * Bar值，
		 * @param top
		 */
		public BarExt(Number top) {
			this(top, null, null);
		}
	}

	/**
	 * Creates a normal bar chart
	 */
	public BarChart() {
		this(Style.NORMAL);
	}

	/**
	 * Creates the specified style of bar chart
	 * 
	 * @param style
	 *            - The style of bar chart to create
	 */
	public BarChart(Style style) {
		super(style.getStyle());
	}

	protected BarChart(String type) {
		super(type);
	}

	public String getOnClick() {
		return onClick;
	}

	public BarChart setOnClick(String onClick) {
		this.onClick = onClick;
		return this;
	}

	public String getAlias() {
		return "on-click";
	}

}

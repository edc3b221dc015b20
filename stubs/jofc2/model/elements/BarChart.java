/*
 * Stand-in for jofc2 (Open Flash Chart 2 Java API), not served by any registry: only the members this project calls.
 * It is the chart model: plain fields named like the OFC2 JSON keys (@Alias where the key differs), rendered to
 * JSON by the project's own com.gardelio.platform.dpframework.uicomponent.chart.jofcext.OFC.
 */
package jofc2.model.elements;

import java.util.Arrays;

import jofc2.model.metadata.Converter;
import jofc2.util.BarConverter;

/**
 * 柱状图元素: {"type": "bar"|"bar_3d"|"bar_glass", "colour": ..., "values": [{"top": ..}, ..]}
 */
public class BarChart extends Element {

	public static enum Style {
		NORMAL("bar"), THREED("bar_3d"), GLASS("bar_glass");

		private final String style;

		Style(String style) {
			this.style = style;
		}

		/**
		 * @return OFC2 的元素类型名
		 */
		public String getStyle() {
			return style;
		}
	}

	private String colour;

	protected BarChart(String type) {
		super(type);
	}

	public BarChart addBars(Bar... bars) {
		getValues().addAll(Arrays.asList(bars));
		return this;
	}

	public BarChart setColour(String colour) {
		this.colour = colour;
		return this;
	}

	@Override
	protected Number valueOf(Object value) {
		return value instanceof Bar ? ((Bar) value).getTop() : super.valueOf(value);
	}

	/**
	 * 一根柱: {"top": n, "bottom": n, "colour": ...}
	 */
	@Converter(BarConverter.class)
	public static class Bar {

		private Number top;

		private Number bottom;

		private String colour;

		/**
		 * @param top 柱顶的值
		 * @param bottom 柱底的值，null 时从0起
		 * @param colour 本柱的颜色，null 时用元素的颜色
		 */
		public Bar(Number top, Number bottom, String colour) {
			this.top = top;
			this.bottom = bottom;
			this.colour = colour;
		}

		public Number getTop() {
			return top;
		}

		public Number getBottom() {
			return bottom;
		}

		public String getColour() {
			return colour;
		}
	}
}

/*
 * Stand-in for jofc2 (Open Flash Chart 2 Java API), not served by any registry: only the members this project calls.
 * It is the chart model: plain fields named like the OFC2 JSON keys (@Alias where the key differs), rendered to
 * JSON by the project's own com.gardelio.platform.dpframework.uicomponent.chart.jofcext.OFC.
 */
package jofc2.model.elements;

import java.util.Arrays;

import jofc2.model.metadata.Alias;
import jofc2.model.metadata.Converter;
import jofc2.util.DotConverter;

/**
 * 折线图元素: {"type": "line", "colour": ..., "values": [{"value": n, ...}, ..]}
 */
public class LineChart extends Element {

	public static enum Style {
		NORMAL("line");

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

	protected LineChart(String type) {
		super(type);
	}

	public LineChart addDots(Dot... dots) {
		getValues().addAll(Arrays.asList(dots));
		return this;
	}

	public LineChart setColour(String colour) {
		this.colour = colour;
		return this;
	}

	@Override
	protected Number valueOf(Object value) {
		return value instanceof Dot ? ((Dot) value).getValue() : super.valueOf(value);
	}

	/**
	 * 折线上的一点: {"value": n, "colour": ..., "dot-size": n, "halo-size": n}
	 */
	@Converter(DotConverter.class)
	public static class Dot {

		private Number value;

		private String colour;

		@Alias("dot-size")
		private Integer dotSize;

		@Alias("halo-size")
		private Integer haloSize;

		public Dot(Number value, String colour, Integer dotSize, Integer haloSize) {
			this.value = value;
			this.colour = colour;
			this.dotSize = dotSize;
			this.haloSize = haloSize;
		}

		public Number getValue() {
			return value;
		}

		public String getColour() {
			return colour;
		}

		public Integer getDotSize() {
			return dotSize;
		}

		public Integer getHaloSize() {
			return haloSize;
		}
	}
}

/*
 * Stand-in for jofc2 (Open Flash Chart 2 Java API), not served by any registry: only the members this project calls.
 * It is the chart model: plain fields named like the OFC2 JSON keys (@Alias where the key differs), rendered to
 * JSON by the project's own com.gardelio.platform.dpframework.uicomponent.chart.jofcext.OFC.
 */
package jofc2.model.elements;

import jofc2.model.metadata.Alias;

/**
 * 带边框颜色的填充柱状图: {"type": "bar_filled", "colour": 填充色, "outline-colour": 边框色, ...}
 */
public class FilledBarChart extends BarChart {

	@Alias("outline-colour")
	private String outlineColour;

	public FilledBarChart() {
		super("bar_filled");
	}

	public FilledBarChart(String fillColour, String outlineColour) {
		this();
		setColour(fillColour);
		setOutlineColour(outlineColour);
	}

	public FilledBarChart setOutlineColour(String outlineColour) {
		this.outlineColour = outlineColour;
		return this;
	}

	/**
	 * 填充柱: 柱的颜色即填充色，另有边框色
	 */
	public static class Bar extends BarChart.Bar {

		@Alias("outline-colour")
		private String outlineColour;

		public Bar(Number top) {
			this(top, null);
		}

		public Bar(Number top, Number bottom) {
			this(top, bottom, null, null);
		}

		public Bar(Number top, Number bottom, String fillColour, String outlineColour) {
			super(top, bottom, fillColour);
			this.outlineColour = outlineColour;
		}

		public String getOutlineColour() {
			return outlineColour;
		}
	}
}

/*
 * Stand-in for jofc2 (Open Flash Chart 2 Java API), not served by any registry: only the members this project calls.
 * It is the chart model: plain fields named like the OFC2 JSON keys (@Alias where the key differs), rendered to
 * JSON by the project's own com.gardelio.platform.dpframework.uicomponent.chart.jofcext.OFC.
 */
package jofc2.model.elements;

/**
 * 散点图元素: {"type": "scatter", "colour": ..., "values": [{"x": n, "y": n}, ..]}
 */
public class ScatterChart extends Element {

	private String colour;

	public ScatterChart() {
		super("scatter");
	}

	public ScatterChart addPoint(Number x, Number y) {
		getValues().add(new Point(x, y));
		return this;
	}

	public ScatterChart setColour(String colour) {
		this.colour = colour;
		return this;
	}

	@Override
	protected Number valueOf(Object value) {
		return value instanceof Point ? ((Point) value).getY() : super.valueOf(value);
	}

	/**
	 * 一个点
	 */
	public static class Point {

		private Number x;

		private Number y;

		public Point(Number x, Number y) {
			this.x = x;
			this.y = y;
		}

		public Number getY() {
			return y;
		}
	}
}

/*
 * Stand-in for jofc2 (Open Flash Chart 2 Java API), not served by any registry: only the members this project calls.
 * It is the chart model: plain fields named like the OFC2 JSON keys (@Alias where the key differs), rendered to
 * JSON by the project's own com.gardelio.platform.dpframework.uicomponent.chart.jofcext.OFC.
 */
package jofc2.model.axis;

/**
 * 纵轴: {"min": n, "max": n, "steps": n}
 */
public class YAxis {

	private Double min;

	private Double max;

	private Double steps;

	public YAxis setMin(double min) {
		this.min = min;
		return this;
	}

	/**
	 * @return 未设置时为0
	 */
	public double getMin() {
		return min == null ? 0 : min;
	}

	public YAxis setMax(double max) {
		this.max = max;
		return this;
	}

	/**
	 * @return 未设置时为0
	 */
	public double getMax() {
		return max == null ? 0 : max;
	}

	/**
	 * @param steps 刻度间隔
	 */
	public YAxis setSteps(double steps) {
		this.steps = steps;
		return this;
	}
}

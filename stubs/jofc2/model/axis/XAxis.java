/*
 * Stand-in for jofc2 (Open Flash Chart 2 Java API), not served by any registry: only the members this project calls.
 * It is the chart model: plain fields named like the OFC2 JSON keys (@Alias where the key differs), rendered to
 * JSON by the project's own com.gardelio.platform.dpframework.uicomponent.chart.jofcext.OFC.
 */
package jofc2.model.axis;

import java.util.ArrayList;
import java.util.List;

/**
 * 横轴: {"labels": {"labels": [...]}, "min": n, "max": n}
 */
public class XAxis {

	private Labels labels;

	private Integer min;

	private Integer max;

	/**
	 * 横轴刻度文字，依次对应各个值的位置
	 */
	public XAxis setLabels(List<String> labels) {
		this.labels = new Labels(labels);
		return this;
	}

	public XAxis setMin(int min) {
		this.min = min;
		return this;
	}

	public XAxis setMax(int max) {
		this.max = max;
		return this;
	}

	/**
	 * OFC2 的 x_axis.labels 是一个对象，刻度文字在其中的 labels 数组里
	 */
	public static class Labels {
		private List<String> labels;

		public Labels(List<String> labels) {
			this.labels = labels == null ? new ArrayList<String>() : new ArrayList<String>(labels);
		}
	}
}

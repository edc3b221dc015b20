/*
 * Stand-in for jofc2 (Open Flash Chart 2 Java API), not served by any registry: only the members this project calls.
 * It is the chart model: plain fields named like the OFC2 JSON keys (@Alias where the key differs), rendered to
 * JSON by the project's own com.gardelio.platform.dpframework.uicomponent.chart.jofcext.OFC.
 */
package jofc2.model.elements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jofc2.model.metadata.Converter;
import jofc2.util.PieChartSliceConverter;

/**
 * 饼图元素: {"type": "pie", "colours": [...], "tip": ..., "values": [{"value": n, "label": ..}, ..]}
 */
public class PieChart extends Element {

	private List<String> colours;

	public PieChart() {
		super("pie");
	}

	public PieChart addSlices(Slice... slices) {
		getValues().addAll(Arrays.asList(slices));
		return this;
	}

	/**
	 * @param colours 各扇区依次使用的颜色
	 */
	public PieChart setColours(List<String> colours) {
		this.colours = colours == null ? null : new ArrayList<String>(colours);
		return this;
	}

	/**
	 * 一个扇区
	 */
	@Converter(PieChartSliceConverter.class)
	public static class Slice {

		private Number value;

		private String label;

		public Slice(Number value, String label) {
			this.value = value;
			this.label = label;
		}

		public Number getValue() {
			return value;
		}

		public String getLabel() {
			return label;
		}
	}
}

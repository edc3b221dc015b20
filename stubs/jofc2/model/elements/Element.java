/*
 * Stand-in for jofc2 (Open Flash Chart 2 Java API), not served by any registry: only the members this project calls.
 * It is the chart model: plain fields named like the OFC2 JSON keys (@Alias where the key differs), rendered to
 * JSON by the project's own com.gardelio.platform.dpframework.uicomponent.chart.jofcext.OFC.
 */
package jofc2.model.elements;

import java.util.ArrayList;
import java.util.List;

import jofc2.model.metadata.Alias;

/**
 * 图中的一个元素（系列）: {"type": ..., "text": ..., "tip": ..., "values": [...]}
 */
public class Element {

	private String type;

	private String text;

	@Alias("tip")
	private String tooltip;

	private List<Object> values = new ArrayList<Object>();

	/**
	 * @param type OFC2 的元素类型，如 "bar"、"line"、"pie"
	 */
	protected Element(String type) {
		this.type = type;
	}

	/**
	 * @param text 图例中显示的系列名
	 */
	public Element setText(String text) {
		this.text = text;
		return this;
	}

	/**
	 * @param tooltip 提示文字，可用 #val#、#percent# 等占位符
	 */
	public Element setTooltip(String tooltip) {
		this.tooltip = tooltip;
		return this;
	}

	/**
	 * @return 元素的各个值（数字或 Bar、Dot、Slice、Point 等值对象），可直接向其中添加
	 */
	public List<Object> getValues() {
		return values;
	}

	/**
	 * @return 各值中的最大数值，没有值时为0
	 */
	public double getMaxValue() {
		double max = Double.NEGATIVE_INFINITY;
		for (Object o : values) {
			Number n = valueOf(o);
			if (n != null) {
				max = Math.max(max, n.doubleValue());
			}
		}
		return max == Double.NEGATIVE_INFINITY ? 0 : max;
	}

	/**
	 * @return 各值中的最小数值，没有值时为0
	 */
	public double getMinValue() {
		double min = Double.POSITIVE_INFINITY;
		for (Object o : values) {
			Number n = valueOf(o);
			if (n != null) {
				min = Math.min(min, n.doubleValue());
			}
		}
		return min == Double.POSITIVE_INFINITY ? 0 : min;
	}

	/**
	 * 值对象在纵轴上的数值，子类按各自的值对象取
	 */
	protected Number valueOf(Object value) {
		return value instanceof Number ? (Number) value : null;
	}
}

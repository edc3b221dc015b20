/*
 * Stand-in for jofc2 (Open Flash Chart 2 Java API), not served by any registry: only the members this project calls.
 * It is the chart model: plain fields named like the OFC2 JSON keys (@Alias where the key differs), rendered to
 * JSON by the project's own com.gardelio.platform.dpframework.uicomponent.chart.jofcext.OFC.
 */
package jofc2.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import jofc2.model.axis.XAxis;
import jofc2.model.axis.YAxis;
import jofc2.model.elements.Element;

/**
 * 一张图: 标题、坐标轴、纵轴说明和各个元素（系列）
 */
public class Chart {

	private Text title;

	private XAxis x_axis;

	private YAxis y_axis;

	private Text y_legend;

	private List<Element> elements = new ArrayList<Element>();

	public Chart setTitle(Text title) {
		this.title = title;
		return this;
	}

	public Chart setXAxis(XAxis xAxis) {
		this.x_axis = xAxis;
		return this;
	}

	public Chart setYAxis(YAxis yAxis) {
		this.y_axis = yAxis;
		return this;
	}

	public Chart setYLegend(Text yLegend) {
		this.y_legend = yLegend;
		return this;
	}

	public Chart addElements(Element... elements) {
		this.elements.addAll(Arrays.asList(elements));
		return this;
	}

	public Collection<Element> getElements() {
		return elements;
	}
}

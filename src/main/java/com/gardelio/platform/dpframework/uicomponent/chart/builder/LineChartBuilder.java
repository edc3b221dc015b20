/*
 * Supplies the line-specific steps to AbstractElementBuilder. Each new element is a jofcext
 * LineChart in the configured style, coloured from the build context. Each value becomes a dot,
 * and the dot gets a click handler when one is given.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.builder;

import com.gardelio.platform.dpframework.uicomponent.chart.ChartUtils;
import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.BuildContext;

import jofc2.model.elements.LineChart;

public class LineChartBuilder extends AbstractElementBuilder<LineChart> {

	/**
	 * The style is NORMAL when the no-argument constructor is used.
	 */
	private LineChart.Style style;
	
	public LineChartBuilder(){
		this(LineChart.Style.NORMAL);
	}
	
	public LineChartBuilder(LineChart.Style style){
		this.style = style;
	}
	
	@Override
	void addValue(LineChart element, Number value,String onClick,BuildContext context) {
		com.gardelio.platform.dpframework.uicomponent.chart.jofcext.LineChart.DotExt dot = new com.gardelio.platform.dpframework.uicomponent.chart.jofcext.LineChart.DotExt(value);
		// A null click handler leaves the dot without one.
		if(onClick!=null)
			dot.setOnClick(onClick);
		element.addDots(dot);
	}

	@Override
	LineChart newElement(BuildContext context) {
		LineChart lc = new com.gardelio.platform.dpframework.uicomponent.chart.jofcext.LineChart(this.style);
		// The colour is drawn per element from the shared build context, not fixed by the builder.
		lc.setColour(ChartUtils.colorToString(ChartUtils.getNextColor(context)));
		return lc;
	}

	public LineChart.Style getStyle() {
		return style;
	}
	
}

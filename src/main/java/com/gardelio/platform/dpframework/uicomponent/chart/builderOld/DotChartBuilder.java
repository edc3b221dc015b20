/*
 * Scatter variant of AxisableBuilder. Each dimension combination becomes a ScatterChart whose
 * points use a running index as x and the value as y. The x axis starts at 0 and its maximum is
 * taken from the axis wrapper. After the base build, each element is coloured from a fresh colour
 * iterator.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.builderOld;

import com.gardelio.platform.bo.domain.Dimension;
import com.gardelio.platform.bo.domain.FlashChart;
import com.gardelio.platform.dpframework.uicomponent.chart.ChartUtils;
import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.ElementWarp;
import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.XAxisWarp;
import com.gardelio.platform.dpframework.uicomponent.chart.jofcext.Chart;
import com.gardelio.platform.dpframework.uicomponent.grid.data.GridData;

import java.awt.Color;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import jofc2.model.axis.XAxis;
import jofc2.model.elements.Element;
import jofc2.model.elements.ScatterChart;

public class DotChartBuilder extends AxisableBuilder{

	@Override
	public Chart build(FlashChart flashChart,GridData data) {
		Chart chart = super.build(flashChart, data);
        Iterator<Color> cit = ChartUtils.getColorIterator();
        for (Element e : chart.getElements()) {
            ScatterChart bc = (ScatterChart) e;
            // Colours restart with each build because the iterator is created per call.
            bc.setColour(ChartUtils.colorToString(cit.next()));
        }
		return chart;
	}
	
	protected ElementWarp createElementWarp(String[] values,Dimension[] dims){
		return new ElementWarp<ScatterChart>(values,dims) {
			
			// The counter belongs to each wrapper instance, so every series starts at x=0, and its
			// third value lands at x=2.
			private int i = 0;
            @Override
            protected void addValue(ScatterChart element,Number value){
                element.addPoint(i++, value);
            }

            @Override
            protected ScatterChart newElement(){
                return new ScatterChart();
            }
		};
	}
	
	/**
	 * Sorts the values the same way as the base class. It also overrides createXAxis to pin the
	 * axis minimum to 0 and take the maximum from the wrapper's size().
	 */
	@Override
    public XAxisWarp buildXAxis(String field,GridData data){
        List<String> xValues = values(field,data);
        String[] arr = xValues.toArray(new String[xValues.size()]);
        Arrays.sort(arr,new XComparator());
        xValues = Arrays.asList(arr);
        return new XAxisWarp(xValues){
            @Override
            public XAxis createXAxis() {
                XAxis xaxis = super.createXAxis();
                xaxis.setMin(0);
                xaxis.setMax(this.size());
                return xaxis;
            }
        };
    }
}

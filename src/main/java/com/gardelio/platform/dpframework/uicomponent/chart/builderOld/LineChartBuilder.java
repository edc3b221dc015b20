/*
 * Line variant of AxisableBuilder. Each dimension combination becomes a jofcext LineChart with a
 * click handler, and each value becomes a dot whose handler passes that value as a quoted
 * argument. After the base build, each line is coloured from a fresh colour iterator.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.builderOld;

import com.gardelio.platform.bo.domain.Dimension;
import com.gardelio.platform.bo.domain.FlashChart;
import com.gardelio.platform.dpframework.uicomponent.chart.ChartUtils;
import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.ElementWarp;
import com.gardelio.platform.dpframework.uicomponent.chart.jofcext.Chart;
import com.gardelio.platform.dpframework.uicomponent.chart.jofcext.LineChart;
import com.gardelio.platform.dpframework.uicomponent.grid.data.GridData;

import java.awt.Color;
import java.util.Iterator;

import jofc2.model.elements.Element;

public class LineChartBuilder extends AxisableBuilder{

	@Override
	public Chart build(FlashChart flashChart,GridData data) {
		Chart chart = super.build(flashChart, data);
        Iterator<Color> cit = ChartUtils.getColorIterator();
        for (Element e : chart.getElements()) {
            // The cast holds because newElement below creates only jofcext LineChart instances.
            LineChart bc = (LineChart) e;
            bc.setColour(ChartUtils.colorToString(cit.next()));
        }
		return chart;
	}

	@Override
	protected ElementWarp createElementWarp(String[] fields, Dimension[] dims) {
		return new ElementWarp<LineChart>(fields,dims) {
			
			@Override
            protected void addValue(LineChart element,Number value){
                
                // The value is concatenated as text, so 12.5 gives "key_on_click('12.5')" and a
                // null value gives "key_on_click('null')".
                element.addDots(new LineChart.DotExt(value)
                    .setOnClick("key_on_click('"+value+"')"));
            }

            @Override
            protected LineChart newElement(){
                return new LineChart().setOnClick("key_on_click('hello')");
            }
		};
	}

}

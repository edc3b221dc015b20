/*
 * Older pie chart path. The label and value fields come from the FlashChart's x dimension and y
 * quota properties. Each row becomes a slice with the fixed "key_on_click" handler and the next
 * colour from a fresh iterator. Unlike the newer pie builder, it checks no dimensions at all.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.builderOld;

import com.gardelio.platform.bo.domain.FlashChart;
import com.gardelio.platform.dpframework.uicomponent.chart.ChartUtils;
import com.gardelio.platform.dpframework.uicomponent.chart.jofcext.Chart;
import com.gardelio.platform.dpframework.uicomponent.chart.jofcext.PieChartSlice;
import com.gardelio.platform.dpframework.uicomponent.grid.data.GridData;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jofc2.model.elements.Element;
import jofc2.model.elements.PieChart;

public class PieChartBuilder extends ChartBuilder{

	public Chart build(FlashChart flashChart,GridData data) {
        //输出数据
        String labelField = flashChart.getXdimensionProName();
        String valueField = flashChart.getYquotaPropertyName();
        String unit = flashChart.getYquotaUnit();
        System.out.println("get labelField:"+labelField);
        System.out.println("get valueField:"+valueField);
    	PieChart ele = new PieChart();
        Iterator<Color> cit = ChartUtils.getColorIterator();
        List<String> colorList = new ArrayList<String>();
    	for(Object obj:data.getData()){
    		// The data list is untyped, so each row is cast to Map.
    		Map record = (Map) obj;
    		for(Object o:record.entrySet()){
    			Map.Entry en = (Map.Entry) o;
    			System.out.print(en.getKey()+":"+en.getValue()+",");
    		}
    		System.out.println();
			Number value = ChartUtils.toNumber(record.get(valueField));
			// The label field must hold a String or null, otherwise the cast throws
			// ClassCastException.
			String label = (String) record.get(labelField);
			PieChartSlice slice = new PieChartSlice(value, label);
			slice.setOnClick("key_on_click");
			ele.addSlices(slice);
			// Colours are added alongside the slices, so colour i belongs to slice i.
			colorList.add(ChartUtils.colorToString(cit.next()));
    	}
    	// There is a space before the unit, so unit "kg" shows as "#val# kg" above the percentage.
    	ele.setTooltip("#val# "+unit+"<br>#percent#");
    	ele.setColours(colorList);
    	Chart chart = newChart(flashChart);
    	chart.addElements(ele);
		return chart;
	}
}

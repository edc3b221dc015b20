/*
 * Builds a pie chart from exactly one dimension. Each record becomes one slice: its value is read
 * from the dimension's field, its label from the context's x field, and its click handler comes
 * from the configured creater. One colour per slice is drawn from the build context. The slices
 * and their colour list go into a single PieChart, which is placed in the chart made by newChart.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.builder;

import com.gardelio.platform.dpframework.uicomponent.chart.ChartException;
import com.gardelio.platform.dpframework.uicomponent.chart.ChartUtils;
import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.BuildContext;
import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.ChartData;
import com.gardelio.platform.dpframework.uicomponent.chart.jofcext.Chart;
import com.gardelio.platform.dpframework.uicomponent.chart.jofcext.PieChartSlice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jofc2.model.elements.Element;
import jofc2.model.elements.PieChart;

public class PieChartBuilder extends ChartBuilder{

	/**
	 * Defaults to FuncOnClickCreater in OFC2 mode. Setting this to null produces slices with no
	 * click handler.
	 */
	private OnClickCreater onClickCreater = new FuncOnClickCreater(FuncOnClickCreater.Type.OFC2);
	
	public Chart build(BuildContext buildContext, ChartData data) {
		String labelField = buildContext.getXField();
		List<BuildContext.Dimension> dims = buildContext.getDimensions();
		// A pie shows one series only, so zero dimensions and several dimensions raise different
		// ChartException codes.
		if(dims.size()==0){
			throw new ChartException("DP","PDUC002W");
		}
		if(dims.size()>1){
			throw new ChartException("DP","PDUC003W","饼图");
		}
		BuildContext.Dimension dim = dims.iterator().next();
		String valueField = dim.getField();
		String unit = buildContext.getYUnit();
		PieChart ele = new PieChart();
		List<String> colorList = new ArrayList<String>();
		for(Map record:data.getData()){
			Number value = ChartUtils.toNumber(record.get(valueField));
			// The cast requires the label field to hold a String or null; any other type throws
			// ClassCastException.
			String label = (String) record.get(labelField);
			PieChartSlice slice = new PieChartSlice(value, label);
			if(onClickCreater!=null){
				slice.setOnClick(onClickCreater.getOnClickMethod(dim,record));
			}
			ele.addSlices(slice);
			// Colours are added in the same order as the slices, so colour i belongs to slice i.
			colorList.add(ChartUtils.colorToString(ChartUtils.getNextColor(buildContext)));
		}
		// With unit "kg" the tooltip is "#val#kg<br>#percent#". The #...# tokens are placeholders
		// for the chart to fill.
		ele.setTooltip("#val#"+unit+"<br>#percent#");
		ele.setColours(colorList);
		Chart chart = newChart(buildContext);
		chart.addElements(ele);
		return chart;
	}

	public OnClickCreater getOnClickCreater() {
		return onClickCreater;
	}

	public void setOnClickCreater(OnClickCreater onClickCreater) {
		this.onClickCreater = onClickCreater;
	}
	
	
}

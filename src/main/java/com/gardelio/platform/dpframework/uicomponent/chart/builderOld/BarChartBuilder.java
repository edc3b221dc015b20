/*
 * Bar-chart variant of AxisableBuilder. Each dimension-value combination becomes a bar element in
 * the chosen style, with "key_on_click" as its click handler. After the base build, each element
 * gets the next colour from a fresh colour iterator, and filled bars also get a darker outline.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.builderOld;

import com.gardelio.platform.bo.domain.Dimension;
import com.gardelio.platform.bo.domain.FlashChart;
import com.gardelio.platform.dpframework.uicomponent.chart.ChartUtils;
import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.ElementWarp;
import com.gardelio.platform.dpframework.uicomponent.chart.jofcext.Chart;
import com.gardelio.platform.dpframework.uicomponent.chart.jofcext.FilledBarChart;
import com.gardelio.platform.dpframework.uicomponent.grid.data.GridData;

import java.awt.Color;
import java.util.Iterator;

import jofc2.model.elements.BarChart;
import jofc2.model.elements.Element;

public class BarChartBuilder extends AxisableBuilder{

	/**
	 * Each constant maps to a jofc bar style. FILLED maps to null, which newElement reads as a
	 * request for a FilledBarChart.
	 */
	public static enum Style{
		NORMAL(BarChart.Style.NORMAL),
		THREED(BarChart.Style.THREED),
		GLASS(BarChart.Style.GLASS),
		FILLED(null);
		private BarChart.Style style;
		Style(BarChart.Style style){
			this.style = style;
		}
		public BarChart.Style getStyle(){
			return style;
		}
	}
	
	private Style style;
	
	public BarChartBuilder(){
		this(Style.NORMAL);
	}
	
	public BarChartBuilder(Style style){
		this.style = style;
	}

	@Override
	public Chart build(FlashChart flashChart,GridData data) {
		Chart chart = super.build(flashChart, data);
        // A new iterator is taken on each build, so colours restart from the first one for every
        // chart.
        Iterator<Color> cit = ChartUtils.getColorIterator();
        for (Element e : chart.getElements()) {
            // The cast holds because newElement below creates only BarChart instances.
            BarChart bc = (BarChart) e;
            Color c = cit.next();
            bc.setColour(ChartUtils.colorToString(c));
            //filled bar chart gets a darker outline
            if(bc instanceof FilledBarChart){
            	FilledBarChart fbc = (FilledBarChart) bc;
            	fbc.setOutlineColour(ChartUtils.colorToString(c.darker()));
            }
        }
		return chart;
	}

	@Override
	protected ElementWarp createElementWarp(String[] fields, Dimension[] dims) {
		return new ElementWarp<BarChart>(fields,dims) {
			@Override
			protected BarChart newElement() {
				// A null underlying style selects the filled bar type; every other style goes to
				// the jofcext BarChart.
				if(BarChartBuilder.this.style.getStyle()==null){
					return new FilledBarChart().setOnClick("key_on_click");
				}else{
					return new com.gardelio.platform.dpframework.uicomponent.chart.jofcext.BarChart(
							BarChartBuilder.this.style.getStyle()).setOnClick("key_on_click");
				}
			}
			
			@Override
			protected void addValue(BarChart element, Number value) {
				// Each value becomes one bar, appended in the order the values arrive.
				element.addBars(new com.gardelio.platform.dpframework.uicomponent.chart.jofcext.BarChart.BarExt(value));
			}
		};
	}

	public Style getStyle() {
		return style;
	}
}

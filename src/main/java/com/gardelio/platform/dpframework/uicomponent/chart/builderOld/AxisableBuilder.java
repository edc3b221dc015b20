/*
 * Base class for charts with axes. build sorts the distinct x-field values into the x axis. It
 * then forms every combination of the distinct values of the chart's dimensions and has the
 * subclass's createElementWarp wrap each combination. Each wrap creates one element from the data.
 * The y axis range and step are derived from all element values. Subclasses call this build first
 * and then adjust the returned elements, for example their colours.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.builderOld;

import com.gardelio.platform.bo.domain.Dimension;
import com.gardelio.platform.bo.domain.FlashChart;
import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.ElementWarp;
import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.XAxisWarp;
import com.gardelio.platform.dpframework.uicomponent.chart.jofcext.Chart;
import com.gardelio.platform.dpframework.uicomponent.grid.data.GridData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jofc2.model.Text;
import jofc2.model.axis.YAxis;
import jofc2.model.elements.Element;
import jofc2.model.elements.ScatterChart;

public abstract class AxisableBuilder extends ChartBuilder{

	/**
	 * The y axis is split into this many intervals, so the step equals the range divided by
	 * ySegNum.
	 */
	protected int ySegNum = 10;
    @Override
    public Chart build(FlashChart flashChart,GridData data) {
        //输出数据
    	for(Object obj:data.getData()){
    		Map record = (Map) obj;
    		for(Object o:record.entrySet()){
    			Map.Entry en = (Map.Entry) o;
    			System.out.print(en.getKey()+":"+en.getValue()+",");
    		}
    		System.out.println();
    	}
        //构建XAxis
        String xField = flashChart.getXdimensionProName();
        String yField = flashChart.getYquotaPropertyName();
        Set<Dimension> dimensions = flashChart.getDimensions();
        XAxisWarp xAxis = buildXAxis(xField,data);
        //构建各个元素
        List<ElementWarp> eList = searchForElements(dimensions,data);
        Chart chart = newChart(flashChart);
        // These sentinels stay infinite when no element and no point contributes a value, and the
        // axis defaults below test for that.
        Double maxValue = Double.NEGATIVE_INFINITY;
        Double minValue  = Double.POSITIVE_INFINITY;
        for (ElementWarp ew : eList) {
            Element element = ew.createElement(xField, yField, xAxis,data);
            // Scatter elements take their range from each point's y value. All other elements
            // report their own max and min.
            if(element instanceof ScatterChart){
            	ScatterChart sc = (ScatterChart) element;
            	for(Object obj:sc.getValues()){
            		ScatterChart.Point p = (ScatterChart.Point) obj;
            		maxValue = Math.max(maxValue, p.getY().doubleValue());
            		minValue = Math.min(minValue, p.getY().doubleValue());
            	}
            }else{
	            maxValue = Math.max(element.getMaxValue(), maxValue);
	            minValue = Math.min(element.getMinValue(), minValue);
            }
            chart.addElements(element);
        }
        YAxis yaxis = new YAxis();
        // The axis minimum never rises above 0. For example, values 3..50 give an axis of 0..50
        // with step 5.0, while values -4..50 keep -4 as the minimum. With no values the axis is
        // 0..10 with step 1.0.
        yaxis.setMin(minValue==Double.POSITIVE_INFINITY?0:(minValue>0? 0:minValue));
        yaxis.setMax(maxValue==Double.NEGATIVE_INFINITY? 10: maxValue);
        yaxis.setSteps((yaxis.getMax()-yaxis.getMin())/ySegNum);
        chart.setYAxis(yaxis);
        chart.setXAxis(xAxis.createXAxis());
        chart.setYLegend(new Text("Unit:"+flashChart.getYquotaUnit()).setStyle("{color: #736AFF; font-size: 12px;}"));
        return chart;
    }
    
    protected XAxisWarp buildXAxis(String xField,GridData data){
        List<String> xValues = values(xField,data);
        // Copying into a String[] requires every x value to be a String; any other type throws
        // ArrayStoreException.
        String[] arr = xValues.toArray(new String[xValues.size()]);
        Arrays.sort(arr,new XComparator());
        xValues = Arrays.asList(arr);
        return new XAxisWarp(xValues);
    }
    
    protected List<ElementWarp> searchForElements(Collection<Dimension> dimensions,GridData data){
        // Dimensions are keyed in a HashMap, so the order of dimensions, and with it the order of
        // the generated elements, follows hash order rather than input order.
        Map<Dimension, List> dimValues = new HashMap<Dimension, List>();
        for (Dimension dim : dimensions) {
            dimValues.put(dim,values(dim.getDimensionProName(),data));
        }
        ElementExtracter ee = new ElementExtracter(data,dimValues);
        List<ElementWarp> eleWarp = ee.extract();
        return eleWarp;
    }
    
    /**
     * Computes the cartesian product of the dimensions' value lists and creates one ElementWarp
     * for each combination.
     */
    protected class ElementExtracter{
        private GridData data;
        private List<String>[] values;
        private Dimension[] dims;
        private List<ElementWarp> elements;
        
        public ElementExtracter(GridData data,Map<Dimension, List> dimValues){
            this.data = data;
            this.dims = new Dimension[dimValues.size()];
            this.values = new List[dimValues.size()];
            int i = 0;
            for (Map.Entry<Dimension, List> e : dimValues.entrySet()) {
                values[i] = e.getValue();
                dims[i] = e.getKey();
                i++;
            }
        }
        
        /**
         * The first call builds the list and caches it, and later calls return the same list. With
         * no dimensions the list is empty.
         */
        public synchronized List<ElementWarp> extract(){
            if(elements==null){
                elements = new ArrayList<ElementWarp>();
                if(dims.length>0){
                    recur(0,new String[dims.length]);
                }
            }
            return elements;
        }
        
        /**
         * Fills position n with each value of dimension n, then recurses into the next dimension.
         * For example, A{a1,a2} and B{b1} yield [a1,b1] and [a2,b1]. The same fields array is
         * passed on every call and overwritten afterwards. If any dimension has no values, no
         * elements are produced.
         */
        private void recur(int n,String[] fields){
            for (String field : values[n]) {
                fields[n] = field;
                if(n+1<dims.length){
                    recur(n+1,fields);
                }else{
                    elements.add(createElementWarp(fields,dims));
                }
            }
        }
    }
    
    /**
     * Subclasses choose the element type and how each value is added to it.
     */
    protected abstract ElementWarp<Element> createElementWarp(String[] fields,Dimension[] dims);
}

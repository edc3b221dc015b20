package com.gardelio.platform.dpframework.uicomponent.chart.jofcext;

import jofc2.model.elements.PieChart;
import jofc2.model.metadata.Converter;

/**
 * 被绑定了JS事件的扇型元素
 */
@Converter(PieChartSliceConverter.class)
public class PieChartSlice extends PieChart.Slice implements OnClickable<PieChartSlice> {
	
	private static final long serialVersionUID = -13696911935L;
	
	private OnClickableImpl<PieChartSlice> onClick = new OnClickableImpl<PieChartSlice>();

    public String getOnClick() {
        return onClick.getOnClick();
    }

    public PieChartSlice setOnClick(String onClick) {
        this.onClick.setOnClick(onClick);
        return this;
    }

    public String getAlias() {
        return onClick.getAlias();
    }
	/**
	 * Create a new slice in a pie chart with the specified number and label
	 * @param value - The value of the slice
	 * @param label - The slice label
	 */
	public PieChartSlice(Number value,String label) {
		super(value,label);
	}

}

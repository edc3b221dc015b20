/*
 * Contract for building one chart element for a y-axis dimension, given the chart type, x values,
 * the data and a colour iterator.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.builderOld;

import com.gardelio.platform.bo.domain.Dimension;
import com.gardelio.platform.dpframework.uicomponent.chart.ChartType;
import com.gardelio.platform.dpframework.uicomponent.grid.data.GridData;

import java.awt.Color;
import java.util.Iterator;
import java.util.List;

import jofc2.model.elements.Element;

public interface ElementBuilder {
    public Element buildElement(Dimension yAxis,ChartType chartType,List XAxis,GridData data,Iterator<Color> colors);
}

/*
 * Axis-based builder whose element search runs the base extraction and then returns null instead
 * of its list. Its wrappers create no element and ignore every value they receive.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.builderOld;

import com.gardelio.platform.bo.domain.Dimension;
import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.ElementWarp;
import com.gardelio.platform.dpframework.uicomponent.grid.data.GridData;

import java.util.Collection;
import java.util.List;

import jofc2.model.elements.Element;

public class StackedBarChart extends AxisableBuilder{

    @Override
    protected List<ElementWarp> searchForElements(Collection<Dimension> dimensions,GridData data) {
        // The base call still collects the value lists and builds the wrappers; its result is
        // discarded.
        super.searchForElements(dimensions,data);
        return null;
    }

    @Override
    protected ElementWarp<Element> createElementWarp(String[] values, Dimension[] dims) {
        return new ElementWarp(values,dims) {

            @Override
            protected void addValue(Element element,Number value) {
            }

            @Override
            protected Element newElement(){
                return null;
            }
        };
    }

    
    
}

/*
 * Root of the older chart builders. A static EnumMap, filled in the static initializer, maps each
 * ChartType to one shared builder instance. Subclasses implement build, and they use newChart for
 * a titled chart and values for the distinct values of a field.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.builderOld;

import com.gardelio.platform.bo.domain.FlashChart;
import com.gardelio.platform.dpframework.uicomponent.chart.ChartType;
import com.gardelio.platform.dpframework.uicomponent.chart.jofcext.Chart;
import com.gardelio.platform.dpframework.uicomponent.grid.data.GridData;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import jofc2.model.Text;

public abstract class ChartBuilder {
    private static Map<ChartType,ChartBuilder> builders = new EnumMap<ChartType,ChartBuilder>(ChartType.class);
    static{
        registerBuilder(ChartType.PIE_CHART,new PieChartBuilder());
        registerBuilder(ChartType.BAR_CHART,new BarChartBuilder());
        registerBuilder(ChartType.BAR_3D_CHART,new BarChartBuilder(BarChartBuilder.Style.THREED));
        registerBuilder(ChartType.BAR_GLASS_CHART,new BarChartBuilder(BarChartBuilder.Style.GLASS));
        registerBuilder(ChartType.LINE_CHART,new LineChartBuilder());
        registerBuilder(ChartType.DOT_CHART,new DotChartBuilder());
    }
    
    public abstract Chart build(FlashChart flashChart,GridData data);
    
    /**
     * Registering a type that is already present replaces its builder.
     */
    public static void registerBuilder(ChartType chartType,ChartBuilder builder){
        builders.put(chartType, builder);
    }
    
    public Chart newChart(FlashChart flashChart){
        Chart c = new Chart();
        c.setTitle(new Text(flashChart.getChartTitle()));
        return c;
    }
    
    /**
     * Returns the distinct values of one field in first-seen order, with duplicates found by
     * equals. For example, records with x, y, x give [x, y]. Records that lack the field
     * contribute null as a value.
     */
    public List values(String field,GridData data){
        List values = new ArrayList();
        //收集该字段的不重复取值
        for (Object o : data.getData()) {
            Map record = (Map) o;
            Object v = record.get(field);
            if(!values.contains(v)){
                values.add(v);
            }
        }
        return values;
    }
}

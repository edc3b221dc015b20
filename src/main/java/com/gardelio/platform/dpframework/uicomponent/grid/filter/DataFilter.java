package com.gardelio.platform.dpframework.uicomponent.grid.filter;

import com.gardelio.platform.dpframework.uicomponent.grid.data.DataQueryer;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;

import java.util.List;

/**
 * 数据过滤器
 * @see CommonDataFilter
 */
public interface DataFilter {
    /**
     * 数据过滤器接口
     * 
     * @param dataQueryer 数据查询器
     * @param data 未过滤的数据集
     * @param grid Grid定义对象
     * @return 过滤过的数据集
     * @see DataQueryer
     * @see Grid
     *
     */
    public List doFilte(DataQueryer dataQueryer, List data, Grid grid);
}

package com.gardelio.platform.dpframework.uicomponent.chart.builder;

import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.BuildContext;

import java.util.Map;

/**
 * 按钮请求事件创建器
 *
 */
public interface OnClickCreater {
	/**
	 * 
	 * @param dim 相关的维度
	 * @param record 对应的维度记录行
	 * @return 相应的JS请求方法
	 */
	public String getOnClickMethod(BuildContext.Dimension dim,Map record);
}

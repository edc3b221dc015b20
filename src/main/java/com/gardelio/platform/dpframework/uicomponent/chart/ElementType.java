/*
 * Lists the ways an axis chart can draw one series; each constant carries its display-type code,
 * and a static map finds a constant by its code.
 */
package com.gardelio.platform.dpframework.uicomponent.chart;

import java.util.HashMap;
import java.util.Map;

/**
 * 坐标轴图表中一个维度（系列）的显示方式
 * 编号即维度 YDIMENSION.DISPLAYTYPE 的取值，与同样显示方式的 ChartType 编号相同
 */
public enum ElementType {

	BAR("3"),
	BAR_3D("4"),
	BAR_GLASS("6"),
	DOT("7"),
	LINE("10");

	private static final Map<String, ElementType> idMap = new HashMap<String, ElementType>();

	static {
		// Filled once when the class loads; the codes are all different, so no entry is
		// overwritten.
		for (ElementType et : values()) {
			idMap.put(et.getTypeID(), et);
		}
	}

	private String typeID;

	ElementType(String typeID) {
		this.typeID = typeID;
	}

	public String getTypeID() {
		return typeID;
	}

	/**
	 * @param id 显示方式编号
	 * @return 对应的显示方式，编号为空或未知时为null（使用图表类型的默认显示方式）
	 */
	public static ElementType getByID(String id) {
		// The code is trimmed first, so ' 4 ' gives BAR_3D.
		return id == null ? null : idMap.get(id.trim());
	}
}

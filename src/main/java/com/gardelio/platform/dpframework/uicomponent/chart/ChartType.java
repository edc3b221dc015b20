/*
 * Chart kinds identified by the numeric string ids stored in chart definitions, each with the
 * element type drawn for its series by default; pie and both funnel types have none. A static map
 * built once from all the constants resolves an id back to its constant.
 */
package com.gardelio.platform.dpframework.uicomponent.chart;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ChartType
{
  
  PIE_CHART("1" , null),
  BAR_CHART("3" , ElementType.BAR),
  BAR_3D_CHART("4" , ElementType.BAR_3D),
  BAR_GLASS_CHART("6" , ElementType.BAR_GLASS),
  LINE_CHART("10", ElementType.LINE),
  DOT_CHART("7", ElementType.DOT),
  STREAMLINE_FUNNEL_CHART("9", null),
  SECTION_FUNNEL_CHART("8",null);
  
  private static final Map<String, ChartType> nameMap = new HashMap<String, ChartType>();
  
  static
  {
    for (ChartType ct : EnumSet.allOf(ChartType.class))
    {
      nameMap.put(ct.getTypeID(), ct);
    }
  }
  
  private String typeID;
  private ElementType defaultElementType;
  
  ChartType(String typeID , ElementType defaultElementType)
  {
    this.typeID = typeID;
    this.defaultElementType = defaultElementType;
  }
  
  public String getTypeID()
  {
    return typeID;
  }
  
  /**
   * Looks up by type id, not by constant name. getByName("10") gives LINE_CHART, while
   * "LINE_CHART", null or an unknown id give null.
   */
  public static ChartType getByName(String name)
  {
    return nameMap.get(name);
  }
  
  public ElementType getDefaultElementType()
  {
    return defaultElementType;
  }
}

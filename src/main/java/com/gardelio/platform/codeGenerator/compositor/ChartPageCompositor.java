/*
 * Renders a chart page template for a business object into a string with FreeMarker. Before
 * rendering, generate splits the object's grid columns into two search lists: conditions without a
 * range and conditions with a range. Building each list writes a 1-based row number and a query
 * data type (from DatatypeRule) onto the grid column objects themselves, so the business object's
 * columns are changed as a side effect. The lists, the object and a filled BeanAttribute go to the
 * template under fixed keys.
 */
package com.gardelio.platform.codeGenerator.compositor;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.GridColumn;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.codeGenerator.domain.BeanAttribute;
import com.gardelio.platform.codeGenerator.generator.CodeBuilderException;
import com.gardelio.platform.codeGenerator.util.BeanNameUtil;
import com.gardelio.platform.codeGenerator.util.PackageUtil;
import com.gardelio.platform.dpframework.util.StringUtils;

import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * @ClassName: ChartPageCompositor
 * @Description:bo 对象编码的组装的类
 */
public class ChartPageCompositor implements TemplateCompositor
{

  /**
   *
   * @Title: generate 
   * @Description: 产生代码
   * @see com.gardelio.platform.codeGenerator.compositor.TemplateCompositor#generate(freemarker.template.Template, com.gardelio.platform.bo.domain.BusinessObject)
   */
  @Override
  public String generate(Template tem, BusinessObject bo)
  {
    String result = null;

    // The bean name uses the "Manage" suffix, and the instance name is derived from that bean
    // name.
    String beanName = BeanNameUtil.getBeanName(bo.getBoName() + "Manage"); //Bean的名字
    String boName = BeanNameUtil.getBeanName(bo.getBoName()); //Bo的名字
    String boInstanceName = BeanNameUtil.getBeanInstanceName(bo.getBoName());
    String beanInstanceName = BeanNameUtil.getBeanInstanceName(beanName); //Bean的实例的名字
    String tableName = bo.getTableName();
    String packageName = PackageUtil.getPackageName(bo);
    String webPath = PackageUtil.getWebPath(bo);
    Set<Property> properties = bo.getProperties();
    Set<GridColumn> grids = bo.getGridColumns();
    List<GridColumn> formSearchColumn = new ArrayList<GridColumn>();
    // This call picks the non-range search conditions and stamps a row number and query data type
    // on each chosen column.
    formSearchColumn = getFormSearchColumnList(properties, grids);

    List<GridColumn> formSearchColumnRange = new ArrayList<GridColumn>();
    // Range conditions are numbered separately, starting again at 1, so a column in each list can
    // carry row number 1.
    formSearchColumnRange = getFormSearchColumnRangeList(properties, grids);

    bo.getGridToolbars();
    bo.getMethods();


    BeanAttribute beanAttribute = new BeanAttribute();
    beanAttribute.setBoName(boName);
    beanAttribute.setBoInstanceName(boInstanceName);
    beanAttribute.setCreateTime(new Date());
    beanAttribute.setBeanInstanceName(beanInstanceName);
    beanAttribute.setBeanName(beanName);
    beanAttribute.setPackageName(packageName.toString());
    beanAttribute.setTableName(tableName);
    beanAttribute.setBoDescription(bo.getDescription());
    beanAttribute.setWebPath(webPath.toString());


    Map data = new HashMap();
    // The keys are spelled fromColumn and fromColumnRange, and the template must read exactly
    // these names.
    data.put("fromColumn", formSearchColumn);
    data.put("fromColumnRange", formSearchColumnRange);
    data.put("bo", bo);
    data.put("beanAttribute", beanAttribute);
    StringWriter out = new StringWriter();
    try
    {
      // Rendering happens only after both lists are built, so the template sees the row numbers
      // and data types already set on the columns.
      tem.process(data, out);
    }
    catch (TemplateException e)
    {
      // Template and I/O failures are printed to standard error and rethrown as
      // CodeBuilderException carrying only the message.
      e.printStackTrace();
      throw new CodeBuilderException(e.getMessage());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new CodeBuilderException(e.getMessage());
    }
    result = out.toString();
    return result;
  }

 

  /**
   * @param propertys
   * @param gridColumns
   * @return
   */
  private List<GridColumn> getFormSearchColumnRangeList(
      Set<Property> propertys, Set<GridColumn> gridColumns)
  {
    // Collects the grid columns that are both search conditions and ranges, in the set's iteration
    // order. For columns A (range condition), B (plain condition) and C (range condition), the
    // result is A with row 1 and C with row 2, and B is left for the other list.
    List<GridColumn> list = new ArrayList<GridColumn>();
    Iterator<GridColumn> itGridColumnRange = gridColumns.iterator();

    int rowNo = 1;

    while (itGridColumnRange.hasNext())
    {
      String mateDataDataType = "";
      String dataType = "";

      GridColumn gridColumn = itGridColumnRange.next();
      // A column is kept only if both its condition flag and its range flag convert to true.
      if (StringUtils.transformToBoolean(gridColumn.getIsCondition()))
      //是否是查询条件
      {
        if (StringUtils.transformToBoolean(gridColumn.getIsRange()))
        //是否区间性的查询条件
        {
          // A kept column must have a linked property, or getDataType is called on null and throws
          // NullPointerException.
          mateDataDataType = gridColumn.getProperty().getDataType();

          // The row number counts only columns added to this list, so skipped columns leave no
          // gaps.
          gridColumn.setRowNo(rowNo);
          // The property's metadata type becomes a query type letter; "DEC" gives "N", "DATS"
          // gives "D", and an unknown or empty type gives "S".
          dataType = DatatypeRule.getQueryConditionDataType(mateDataDataType);
          gridColumn.setDataType(dataType);
          
          list.add(gridColumn);
          rowNo++;
        }
      }
    }
    return list;
  }

  /**
   * @param properties
   * @param gridColumns
   * @return
   */
  private List<GridColumn> getFormSearchColumnList(Set<Property> properties,
      Set<GridColumn> gridColumns)
  {
    // Collects search-condition columns that are not ranges, in the set's iteration order,
    // numbering them 1, 2, 3 as they are added. For columns A (plain condition), B (range
    // condition) and C (not a condition), only A is returned, with row 1.
    List<GridColumn> list = new ArrayList<GridColumn>();
    
    Iterator<GridColumn> itGridColumns = gridColumns.iterator();
    int rowNo = 1;
    while (itGridColumns.hasNext())
    {
      String fieldText = "";
      String dataType = "";
      GridColumn gridColumn = itGridColumns.next();
      if (StringUtils.transformToBoolean(gridColumn.getIsCondition()))
      //是否是查询条件
      {
        // The negated range flag sends every condition column to exactly one of the two lists.
        if (!StringUtils.transformToBoolean(gridColumn.getIsRange()))
        //非区间性的查询条件
        {
          String mateDataDataType = "";

          // As in the range list, a condition column without a linked property throws
          // NullPointerException here.
          mateDataDataType = gridColumn.getProperty().getDataType();
          
          dataType = DatatypeRule.getQueryConditionDataType(mateDataDataType);
          gridColumn.setRowNo(rowNo);
          gridColumn.setDataType(dataType);
          list.add(gridColumn);
          rowNo++;
        }
      }
    }
    return list;
  }

}

/*
 * Builds the data model for a page template from a business object and renders it with FreeMarker
 * into a string. generate derives naming values, fills a BeanAttribute, attaches it to the
 * business object, and puts the object, its sub-object list, the attribute and a height value
 * under fixed keys before processing the template. Template and write failures both leave as
 * CodeBuilderException. pintFormColumns is a separate console dump of form columns and their
 * linked property.
 */
package com.gardelio.platform.codeGenerator.compositor;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.FormColumn;
import com.gardelio.platform.codeGenerator.domain.BeanAttribute;
import com.gardelio.platform.codeGenerator.generator.CodeBuilderException;
import com.gardelio.platform.codeGenerator.util.BeanNameUtil;
import com.gardelio.platform.codeGenerator.util.PackageUtil;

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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * @ClassName: AddPageCompositor
 * @Description:bo 对象编码的组装的类
 */
public class AddPageCompositor implements TemplateCompositor
{

  public Log log = LogFactory.getLog(this.getClass());

  /**
   *
   * @Title: generate 
   * @Description: 产生代码
   * @see com.gardelio.platform.codeGenerator.compositor.TemplateCompositor#generate(freemarker.template.Template, com.gardelio.platform.bo.domain.BusinessObject)
   */
  @Override
  public String generate(Template tem, BusinessObject bo)
  {
    // Model handed to the template; its keys (subBoList, bo, beanAttribute, formHieght) are the
    // names the template has to use.
    Map<String, Object> data = new HashMap<String, Object>();
    String result = null;

    // The bean name is built from the business object name with the suffix "Manage", and the
    // instance name below is derived from this result rather than from the raw name, so the two
    // stay consistent.
    String beanName = BeanNameUtil.getBeanName(bo.getBoName() + "Manage"); //Bean的名字
    String boName = BeanNameUtil.getBeanName(bo.getBoName()); //Bo的名字
    String boInstanceName = BeanNameUtil.getBeanInstanceName(bo.getBoName());
    String beanInstanceName = BeanNameUtil.getBeanInstanceName(beanName); //Bean的实例的名字
    String tableName = bo.getTableName();
    // Package and web path are resolved from the whole business object and are stored on the
    // attribute as strings.
    String packageName = PackageUtil.getPackageName(bo);
    String webPath = PackageUtil.getWebPath(bo);
    bo.getProperties();
    bo.getFormColumns();

    List<FormColumn> formColumnList = new ArrayList<FormColumn>();
    formColumnList = bo.getFormColumnList();

    // The height put into the model is 0 here; nothing in this method changes it.
    double formHieght = 0d;

    BeanAttribute beanAttribute = new BeanAttribute();
    beanAttribute.setBoName(boName);
    beanAttribute.setBoInstanceName(boInstanceName);
    // The creation time is taken at generation, so each call stamps the moment it runs.
    beanAttribute.setCreateTime(new Date());
    beanAttribute.setBeanInstanceName(beanInstanceName);
    beanAttribute.setBeanName(beanName);
    beanAttribute.setPackageName(packageName.toString());
    beanAttribute.setTableName(tableName);
    beanAttribute.setBoDescription(bo.getDescription());
    beanAttribute.setWebPath(webPath.toString());
    // Attaching the attribute mutates the caller's business object, so it stays set after this
    // call, and the template can reach it through bo as well as under its own key.
    bo.setBeanAttribute(beanAttribute);

    List<BusinessObject> subBoList = new ArrayList<BusinessObject>();
    subBoList = bo.getSubBusinessObject();


    data.put("subBoList", subBoList);
    data.put("bo", bo);
    data.put("beanAttribute", beanAttribute);


    data.put("formHieght", formHieght);
    // Output is buffered in memory and returned whole.
    StringWriter out = new StringWriter();
    try
    {
      tem.process(data, out);
    }
    catch (TemplateException e)
    {
      // Both failure kinds are printed to standard error and rethrown as CodeBuilderException
      // carrying only the original message, so callers handle one exception type.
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
   * @param formColumns
   */
  public void pintFormColumns(Set<FormColumn> formColumns)
  {
    // Prints each form column to standard output with a 1-based counter in the set's iteration
    // order, framed by the total count before and after; for three columns that is the header
    // line, entries 1 to 3, then the footer.
    Integer count = 1;
    Iterator<FormColumn> itFormColumns = formColumns.iterator();

    System.out.println("开始打印，数据总笔数：" + formColumns.size());
    while (itFormColumns.hasNext())
    {
      System.out.println("第" + count.toString() + " 笔 formColumns ：");
      FormColumn fc = itFormColumns.next();
      System.out.println("formColumn.getFproId:" + fc.getFproId());
      System.out.println("formColumn.getCaNote:" + fc.getCaNote());
      System.out.println("formColumn.getRowNo:" + fc.getRowNo());
      System.out.println("formColumn.getFormRowNo:" + fc.getFormRowNo());
      System.out.println("formColumn.getColumnNo:" + fc.getColumnNo());
      System.out.println("formColumn.getVisibility:" + fc.getVisibility());
      System.out.println("formColumn.getNullable:" + fc.getNullable());
      System.out.println("formColumn.getPropertyName:" + fc.getPropertyName());
      System.out.println("formColumn.getPropertyType:" + fc.getPropertyType());
      // Property details are printed only when the column has a linked property, so columns
      // without one show just their own fields.
      if (fc.getProperty() != null)
      {
        System.out.println("formColumn.getProperty().getDicTableName():"
            + fc.getProperty().getDicTableName());
        System.out.println("formColumn.getProperty().getDataType():"
            + fc.getProperty().getDataType());
        
        
        System.out.println("formColumn.getProperty().getFieldText():"
            + fc.getProperty().getFieldText());
        System.out.println("formColumn.getProperty().getProId():"
            + fc.getProperty().getProId());
        System.out.println("formColumn.getProperty().getPropertyName():"
            + fc.getProperty().getPropertyName());
        System.out.println("formColumn.getProperty().getRollName():"
            + fc.getProperty().getRollName());
        System.out.println("formColumn.getProperty().getTableName():"
            + fc.getProperty().getTableName());
      }
      count++;
    }
    System.out.println("结束打印，数据总笔数：" + formColumns.size());
  }
}

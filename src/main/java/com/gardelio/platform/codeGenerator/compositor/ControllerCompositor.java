/*
 * Renders a controller template for a business object into a string with FreeMarker. generate
 * names the bean with the suffix "Controller", copies the object's methods into a list, reads its
 * sub-objects and form column list, and fills a BeanAttribute. All of these go to the template
 * under fixed keys. Failures are rethrown as CodeBuilderException.
 */
package com.gardelio.platform.codeGenerator.compositor;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.FormColumn;
import com.gardelio.platform.bo.domain.Method;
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

/**
 *
 * @ClassName: ControllerCompositor
 * @Description:bo 对象编码的组装的类
 */
public class ControllerCompositor implements TemplateCompositor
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
    
    // The "Controller" suffix sets the bean name, and the instance name is derived from that bean
    // name.
    String beanName = BeanNameUtil.getBeanName(bo.getBoName() + "Controller"); //Bean的名字
    String boName = BeanNameUtil.getBeanName(bo.getBoName()); //Bo的名字
    String boInstanceName = BeanNameUtil.getBeanInstanceName(bo.getBoName());
    String beanInstanceName = BeanNameUtil.getBeanInstanceName(beanName); //Bean的实例的名字
    String tableName = bo.getTableName();
    String packageName = PackageUtil.getPackageName(bo);
    String webPath = PackageUtil.getWebPath(bo);
    // The fully qualified Method type keeps the business object's method type apart from any other
    // Method class; the set is copied into a list in its iteration order.
    Set<com.gardelio.platform.bo.domain.Method> methods = bo.getMethods();
    Iterator<com.gardelio.platform.bo.domain.Method> itMethods = methods.iterator();
    List<com.gardelio.platform.bo.domain.Method> list = new ArrayList<com.gardelio.platform.bo.domain.Method>();
    while (itMethods.hasNext())
    {
      com.gardelio.platform.bo.domain.Method m = itMethods.next();
      list.add(m);
    }
    // The attribute is not attached to the business object, so the template finds it only under
    // beanAttribute.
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

    List<BusinessObject> subBoList = new ArrayList<BusinessObject>();
    subBoList = bo.getSubBusinessObject();

    List<FormColumn> formColumnList = new ArrayList<FormColumn>();
    // The form column list is passed to the template exactly as the business object returns it.
    formColumnList = bo.getFormColumnList();

    // The template must use the key names bo, subBoList, methodList, beanAttribute and
    // formColumnList.
    Map data = new HashMap();
    data.put("bo", bo);
    data.put("subBoList", subBoList);
    data.put("methodList", list);
    data.put("beanAttribute", beanAttribute);
    data.put("formColumnList", formColumnList);
    StringWriter out = new StringWriter();
    try
    {
      tem.process(data, out );
    }
    catch (TemplateException e)
    {
      // Template and I/O failures are printed to standard error and wrapped in
      // CodeBuilderException with only the message.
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
}

/*
 * Renders the manage page for a business object through a FreeMarker template. generate builds a
 * BeanAttribute of naming, package and web path values and attaches it to the business object
 * itself. It then scans the object's methods to decide whether the page has a default query
 * condition. The template receives the object, the BeanAttribute, that flag and the number of
 * search columns as countRow.
 */
package com.gardelio.platform.codeGenerator.compositor;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.GridColumn;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ManagePageCompositor implements TemplateCompositor {

	public String generate(Template template, BusinessObject businessObject) {
		String result =null;
		// The Manage suffix matches the other page compositors, so this page and the pages they
		// generate share one bean name.
		String  beanName =  BeanNameUtil.getBeanName(businessObject.getBoName()+"Manage");
		String  boName =  BeanNameUtil.getBeanName(businessObject.getBoName());
		String  boInstanceName =  BeanNameUtil.getBeanInstanceName(businessObject.getBoName());
		String  beanInstanceName =  BeanNameUtil.getBeanInstanceName(beanName);
		String  tableName = businessObject.getTableName();
		String packageName =PackageUtil.getPackageName(businessObject);
		String webPath =PackageUtil.getWebPath(businessObject);
		List<GridColumn> formSearchColumn=new ArrayList<GridColumn>();
		formSearchColumn=businessObject.getFormSearchColumn();
		//带有日期范围查询的字段
		List<GridColumn> formSearchColumnRange=new ArrayList<GridColumn>();
		formSearchColumnRange=businessObject.getFormSearchColumnRange(); //带有与日期范围查询有关的字段
		
		Set<Method> methods =businessObject.getMethods();
		
		BeanAttribute beanAttribute = new BeanAttribute();
		//根据业务对象获得的一些基本属性
		beanAttribute.setBoName(boName);
		beanAttribute.setBoInstanceName(boInstanceName);
		beanAttribute.setCreateTime(new Date());
		beanAttribute.setBeanInstanceName(beanInstanceName);
		beanAttribute.setBeanName(beanName);
		beanAttribute.setPackageName(packageName.toString());
		beanAttribute.setTableName(tableName);
		beanAttribute.setBoDescription(businessObject.getDescription());
		beanAttribute.setWebPath(webPath.toString());
		// The BeanAttribute is stored on the business object as well, so the template can reach it
		// through bo as well as through beanAttribute, and the caller's object still holds it
		// after this method returns.
		businessObject.setBeanAttribute(beanAttribute);
		boolean isDefaultCondition=false;
		// isDefaultCondition becomes true when any method named _manage, in any letter case, has
		// at least one parameter; a null or empty parameter list leaves it false. For example,
		// _MANAGE with two parameters sets it, while _manage with none does not. The loop does not
		// stop at the first match, and getMethods must not return null.
		for (Method method : methods) {
			
			if(method.getMethodName().equalsIgnoreCase("_manage")){
				if(method.getMethodParameters()!=null&&method.getMethodParameters().size()>0){
					isDefaultCondition=true;
				}
			}
		}
		Map root =new HashMap();
		// countRow is the size of the search column list, which must be non-null here.
		root.put("countRow", formSearchColumn.size());
		root.put("bo", businessObject);
		root.put("beanAttribute", beanAttribute);
		root.put("isDefaultCondition", isDefaultCondition);
		StringWriter sw = new StringWriter();
		try {
			template.process(root, sw);
		}catch (TemplateException e) {
			e.printStackTrace();
			throw new CodeBuilderException(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw new CodeBuilderException(e.getMessage());
		}

		result = sw.toString();
		return result;
	}

}

/*
 * Renders a form view page from a FreeMarker template for one business object. generate derives
 * bean, instance, table, package and web-path names from the object, records them in a new
 * BeanAttribute that it also attaches to the passed object, and computes a form height from the
 * visible header columns. It puts these, with the sub-object list and the form columns, into a
 * data model. The template is then processed into a string, and template or I/O failures surface
 * as CodeBuilderException.
 */
package com.gardelio.platform.codeGenerator.compositor;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.FormColumn;
import com.gardelio.platform.bo.service.BusinessObjectService;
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 窗体查看页面模板组合类
 */
public class ViewPageCompositor implements TemplateCompositor {
	
	/**
	 * Public, and set once per instance in the constructor; because it uses getClass(), a subclass
	 * logs under its own class name.
	 */
	public Log log;
	public ViewPageCompositor(){
		LogFactory logFactory=LogFactory.getFactory();
		log=logFactory.getLog(this.getClass());
	}

	/**
	 * Builds the FreeMarker data model and returns the rendered text. The passed business object
	 * is changed as a side effect, because its bean attribute is replaced.
	 */
	public String generate(Template template, BusinessObject businessObject) {
		Map<String,Object> root = new HashMap<String,Object>();
		String result = null;
		String beanName = "";
		String boName = "";
		String boInstanceName = "";
		String beanInstanceName = "";
		String tableName = "";
		String packageName = "";
		String webPath = "";// web路径
		// The manage bean name comes from the BO name plus "Manage", while boName comes from the
		// BO name alone.
		beanName = BeanNameUtil.getBeanName(businessObject.getBoName()
				+ "Manage");
		boName = BeanNameUtil.getBeanName(businessObject.getBoName());
		boInstanceName = BeanNameUtil
				.getBeanInstanceName(businessObject.getBoName());
		beanInstanceName = beanInstanceName = BeanNameUtil
				.getBeanInstanceName(beanName);
		tableName = businessObject.getTableName();
		packageName = PackageUtil.getPackageName(businessObject);// java映射包名
		webPath = PackageUtil.getWebPath(businessObject);// web路径

		businessObject.getFormColumns();
		List<FormColumn> formColumnList = new ArrayList<FormColumn>();
		formColumnList = businessObject.getFormColumnList();
		double formHieght = 0;
		// Only header columns are counted, and only those whose visibility flag
		// StringUtils.transformToBoolean reads as true.
		Iterator itH = businessObject.getFormColumnListHeader().iterator();
		int nRow = 0;
		while (itH.hasNext()) {
			FormColumn formCol = (FormColumn) itH.next();
			if (StringUtils.transformToBoolean(formCol.getVisibility())) {
				nRow++;
			}
		}
		// Two fields share a row, so the integer division rounds odd counts up. For example, 3
		// visible columns give (3+1)/2 = 2 rows and 2 * 37.5 + 10 = 85; with no visible columns
		// the height is just 10.
		formHieght = (nRow + 1) / 2 * 37.5 + 10; // 一行两列

		// 设置BO属性变量
		BeanAttribute beanAttribute = new BeanAttribute();
		beanAttribute.setBoName(boName);
		beanAttribute.setBoInstanceName(boInstanceName);
		beanAttribute.setCreateTime(new java.util.Date());
		beanAttribute.setBeanInstanceName(beanInstanceName);
		beanAttribute.setBeanName(beanName);
		beanAttribute.setPackageName(packageName.toString());
		beanAttribute.setTableName(tableName);
		beanAttribute.setBoDescription(businessObject.getDescription());
		beanAttribute.setWebPath(webPath.toString());
		businessObject.setBeanAttribute(beanAttribute);
		
		List<BusinessObject> subBoList = new ArrayList<BusinessObject>();
		subBoList = BusinessObjectService.getSubBusinessObjectList(businessObject);
		// The key names here are the variable names the template reads, including the spelling
		// "formHieght", so renaming a key breaks the template.
		root.put("subBoList", subBoList);
		root.put("formColumnList", formColumnList);
		root.put("bo", businessObject);
		root.put("beanAttribute", beanAttribute);
		root.put("formHieght", formHieght);

		// 构建输出
		StringWriter writer = new StringWriter();
	    // Both failure types are printed and rethrown as CodeBuilderException carrying only the
	    // message; since generate declares no checked exception, that exception must be unchecked.
	    try {
			template.process(root, writer);
		} catch (TemplateException e) {
			e.printStackTrace();
			throw new CodeBuilderException(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw new CodeBuilderException(e.getMessage());
		}
		result = writer.toString();

		return result;
	}

}

/*
 * Renders the add page for a child business object from a FreeMarker template. generate builds
 * naming values with the Manage suffix and attaches them to the business object as a
 * BeanAttribute. It then computes a form height from the number of form columns and looks up the
 * parent business object. The template gets the object, the BeanAttribute, the form column list,
 * the height as text, and the parent under parentBo.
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
 * 子单添加页面生成类，这里生成，相应的html和jsp页面代码
 *
 */
public class SubBusinessObjectAddPageCompositor implements TemplateCompositor{

	/**
	 * Commons Logging logger, obtained in the constructor for the runtime class.
	 */
	public  Log  log ;
	
	
	 public SubBusinessObjectAddPageCompositor() {
	        LogFactory factory = LogFactory.getFactory();
	        log = factory.getLog(this.getClass());
	 }
	 
	 
	public String generate(Template template, BusinessObject businessObject) {
		Map root = new HashMap();
		String result = null;
		String  beanName =  BeanNameUtil.getBeanName(businessObject.getBoName()+"Manage");
		String  boName =  BeanNameUtil.getBeanName(businessObject.getBoName());
		String  boInstanceName =  BeanNameUtil.getBeanInstanceName(businessObject.getBoName());
		String  beanInstanceName =  BeanNameUtil.getBeanInstanceName(beanName);
		String  tableName = businessObject.getTableName();
		String packageName =PackageUtil.getPackageName(businessObject);
		String webPath =PackageUtil.getWebPath(businessObject);
		
		businessObject.getProperties();
		
		Set<FormColumn> formColumns =businessObject.getFormColumns();
		List<FormColumn> formColumnList = new ArrayList<FormColumn>();
		// The form column list sets the height below and is handed to the template, so it must be
		// non-null, since it is iterated and sized.
		formColumnList =businessObject.getFormColumnList();
		Iterator formColumnListIterator =formColumnList.iterator();
		Integer formColumnListCount =1;
		while(formColumnListIterator.hasNext()){
			FormColumn formColumn =(FormColumn)formColumnListIterator.next();
			formColumn.getProperty();
			formColumnListCount++;
		}
		System.out.println("\u7ed3\u675f\u6253\u5370\u6253\u5370formColumnList:");
		System.out.println("\u5f00\u59cb\u6253\u5370formColumns\u5bf9\u8c61\u6570\u636e:");
		Iterator formColumnsIterator =formColumns.iterator();
		Integer formColumnsCount =1;
		while(formColumnsIterator.hasNext()){
			FormColumn formColumn =(FormColumn)formColumnsIterator.next();
			formColumn.getProperty();
			formColumnsCount++;
		}
		
		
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
		// The BeanAttribute is stored on the business object too, so templates can read it through
		// bo as well as through beanAttribute.
		businessObject.setBeanAttribute(beanAttribute);
		double nRow = formColumnList.size();
		
		//formhieght 10是底部的高度，42.5是每行的高度
		double formHieght = nRow * 42.5 + 10;
		
		BusinessObject parentBo = businessObject.getParentBusinessObject();
		
		
		// If the getter returns null for an object without a parent, FreeMarker treats the key as
		// missing, so a template that reads parentBo without a default or existence check fails.
		root.put("parentBo", parentBo);
		// The height is passed as a string from Double.toString, so 180.0 arrives as the text
		// 180.0 and is not reformatted by FreeMarker's locale-dependent number format.
		root.put("formHieght", Double.toString(formHieght));
		root.put("formColumnList", formColumnList);
		root.put("bo", businessObject);
		root.put("beanAttribute", beanAttribute);
		StringWriter sw =new StringWriter();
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

/*
 * Renders a page template for a business object, supplying its names, grid toolbars, form columns
 * and child objects. generate computes naming values with the Manage suffix, plus the object's
 * package and web path, and stores them in a BeanAttribute. That BeanAttribute, the object, its
 * sub business objects, its toolbars and its form column list all go into the FreeMarker data
 * model. The rendered text is returned as a string, and processing failures surface as
 * CodeBuilderException carrying the original message.
 */
package com.gardelio.platform.codeGenerator.compositor;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.FormColumn;
import com.gardelio.platform.bo.domain.GridToolbar;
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JspPageIncludeJSCompositor implements TemplateCompositor {

	
	/**
	 * Commons Logging logger, set in the constructor from the runtime class so that a subclass
	 * logs under its own name.
	 */
	public  Log  log ;
	
	
	 public JspPageIncludeJSCompositor() {
	        LogFactory factory = LogFactory.getFactory();
	        log = factory.getLog(this.getClass());
	 }
	public String generate(Template template, BusinessObject businessObject) {
		Map root = new HashMap();
		String result = null;
		// The bean name uses the Manage suffix, the same one the manage page and child page
		// compositors use, so names generated here line up with those pages.
		String  beanName =  BeanNameUtil.getBeanName(businessObject.getBoName()+"Manage");
		String  boName =  BeanNameUtil.getBeanName(businessObject.getBoName());
		String  boInstanceName =  BeanNameUtil.getBeanInstanceName(businessObject.getBoName());
		String  beanInstanceName =  BeanNameUtil.getBeanInstanceName(beanName);
		String  tableName = businessObject.getTableName();
		String packageName =PackageUtil.getPackageName(businessObject);
		String webPath =PackageUtil.getWebPath(businessObject);
		Set<GridToolbar> gridToolbars=businessObject.getGridToolbars();
		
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
		// packageName and webPath must be non-null, because toString is called on them.
		beanAttribute.setWebPath(webPath.toString());
		
		businessObject.getFormColumns();
		List<FormColumn> formColumnList = new ArrayList<FormColumn>();
		formColumnList =businessObject.getFormColumnList();
		
		List<BusinessObject> subBoList = new ArrayList<BusinessObject>();
		subBoList =businessObject.getSubBusinessObject();
		// These keys are the names the template reads, so renaming any of them breaks every
		// template that refers to it.
		root.put("beanAttribute", beanAttribute);  
		root.put("bo", businessObject);
		root.put("subBoList", subBoList);
		root.put("gridToolbars", gridToolbars); 
		root.put("formColumnList", formColumnList);
		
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

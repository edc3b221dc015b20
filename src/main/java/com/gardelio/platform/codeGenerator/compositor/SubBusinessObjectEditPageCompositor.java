/*
 * Renders the edit page for a child business object from a FreeMarker template. It fills the same
 * data model as the add page. Naming values go into a BeanAttribute that is also attached to the
 * object, and the form column list, a form height derived from that list, and the parent business
 * object are added alongside. The rendered text is returned, and template or write failures become
 * CodeBuilderException.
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
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 子表单编辑页面生成类，这里生成相应的html和jsp代码
 *
 */
public class SubBusinessObjectEditPageCompositor implements TemplateCompositor {

	/**
	 * Commons Logging logger, obtained in the constructor for the runtime class.
	 */
	public  Log  log ;
	
	
	 public SubBusinessObjectEditPageCompositor() {
	        LogFactory factory = LogFactory.getFactory();
	        log = factory.getLog(this.getClass());
	 }

	public String generate(Template template, BusinessObject businessObject) {
		Map root = new HashMap();
		String result = null;
		// The Manage suffix keeps this page's bean name the same as the one used by the manage,
		// add and view page compositors.
		String  beanName =  BeanNameUtil.getBeanName(businessObject.getBoName()+"Manage");
		String  boName =  BeanNameUtil.getBeanName(businessObject.getBoName());
		String  boInstanceName =  BeanNameUtil.getBeanInstanceName(businessObject.getBoName());
		String  beanInstanceName =  BeanNameUtil.getBeanInstanceName(beanName);
		String  tableName = businessObject.getTableName();
		String packageName =PackageUtil.getPackageName(businessObject);
		String webPath =PackageUtil.getWebPath(businessObject);
		businessObject.getProperties();
		
		businessObject.getFormColumns();
		List<FormColumn> formColumnList = new ArrayList<FormColumn>();
		// The form column list must be non-null, because its size sets the form height.
		formColumnList =businessObject.getFormColumnList();
		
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
		// Attaching the BeanAttribute to the business object lets templates read the naming values
		// through bo as well as through beanAttribute.
		businessObject.setBeanAttribute(beanAttribute);
		BusinessObject parentBo = businessObject.getParentBusinessObject();
		
		double nRow = formColumnList.size();
		
		//formhieght 10是底部的高度，42.5是每行的高度
		double formHieght = nRow * 42.5 + 10;
		
		
		// Passing the height as the text from Double.toString, such as 137.5, keeps FreeMarker's
		// locale number format from altering it.
		root.put("formHieght", Double.toString(formHieght));
		root.put("formColumnList", formColumnList);
		root.put("bo", businessObject);
		root.put("beanAttribute", beanAttribute);
		// A null parent is treated by FreeMarker as a missing key, so templates must guard
		// parentBo before using it.
		root.put("parentBo", parentBo);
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

/*
 * Turns a business object into the text of its Hibernate DAO by filling a FreeMarker template.
 * generate derives the DAO and entity names from the object's name and packs them, with the table
 * name, package and description, into a BeanAttribute. That BeanAttribute and the object itself go
 * into the data model under beanAttribute and bo. Template and write errors both come back as
 * CodeBuilderException.
 */
package com.gardelio.platform.codeGenerator.compositor;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.codeGenerator.domain.BeanAttribute;
import com.gardelio.platform.codeGenerator.generator.CodeBuilderException;
import com.gardelio.platform.codeGenerator.util.BeanNameUtil;
import com.gardelio.platform.codeGenerator.util.PackageUtil;

import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HibernateDaoCompositor implements TemplateCompositor{

	public String generate(Template template, BusinessObject businessObject) {
		String result = null;
		// The DAO name is the object name plus the suffix HibernateDao, and the instance name on
		// the next lines is derived from that result, so changing the suffix changes both.
		String  beanName =  BeanNameUtil.getBeanName(businessObject.getBoName()+"HibernateDao");
		String  boName =  BeanNameUtil.getBeanName(businessObject.getBoName());
		String  boInstanceName =  BeanNameUtil.getBeanInstanceName(businessObject.getBoName());
		String  beanInstanceName =  BeanNameUtil.getBeanInstanceName(beanName);
		String  tableName = businessObject.getTableName();
		String packageName =PackageUtil.getPackageName(businessObject);
		PackageUtil.getWebPath(businessObject);
		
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
		// The web path is fixed to an empty string, so any template reference to it renders
		// nothing.
		beanAttribute.setWebPath("");
		
		Map root = new HashMap();
		root.put("beanAttribute", beanAttribute);
		root.put("bo", businessObject);
		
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

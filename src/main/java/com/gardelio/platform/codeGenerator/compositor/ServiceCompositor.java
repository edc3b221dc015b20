/*
 * Renders the service class for a business object from a FreeMarker template. generate derives
 * names with the Service suffix, copies the object's method set into a list, checks its properties
 * for a process state field and collects its sub business objects. All of this, plus a
 * BeanAttribute of naming values, goes into the data model under bo, subBoList, methodList,
 * isHaveProcess and beanAttribute. Unlike the page compositors, it does not store the
 * BeanAttribute on the business object.
 */
package com.gardelio.platform.codeGenerator.compositor;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Method;
import com.gardelio.platform.bo.domain.Property;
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

//bo的service生成类


public class ServiceCompositor implements TemplateCompositor {

	public String generate(Template template, BusinessObject businessObject) {
		String result = null;
		String  beanName =  BeanNameUtil.getBeanName(businessObject.getBoName()+"Service");
		String  boName =  BeanNameUtil.getBeanName(businessObject.getBoName());
		String  boInstanceName =  BeanNameUtil.getBeanInstanceName(businessObject.getBoName());
		String  beanInstanceName =  BeanNameUtil.getBeanInstanceName(beanName);
		String  tableName = businessObject.getTableName();
		String packageName =PackageUtil.getPackageName(businessObject);
		String webPath =PackageUtil.getWebPath(businessObject);
		Set<Method> methods =businessObject.getMethods();
		// The list keeps the set's iteration order, so the order of methods in the generated
		// service follows whatever order the set yields.
		Iterator<Method> it = methods.iterator();
		List<Method> list = new ArrayList<Method>();
		while (it.hasNext()) {
			Method method = it.next();
			list.add(method);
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
		
		
		List<BusinessObject> subBoList = new ArrayList<BusinessObject>();
		subBoList =businessObject.getSubBusinessObject();
		
		// isHaveProcess is true when any property is named processState in any letter case, for
		// example ProcessState; otherwise it stays false.
		boolean isHaveProcess=false;  //设定该业务对象是否有进程入口
		Set<Property> properties =businessObject.getProperties();
		// getProperties must return a non-null set, because it is iterated directly.
		Iterator<Property> propertyIt =properties.iterator();
		while(propertyIt.hasNext()){
			Property property =propertyIt.next();
			if(property.getPropertyName().equalsIgnoreCase("processState")){
				isHaveProcess=true;
			}
		}
		Map root = new HashMap();
		root.put("isHaveProcess", isHaveProcess);
		root.put("bo", businessObject);
		root.put("subBoList", subBoList);
		root.put("methodList", list);
		root.put("beanAttribute", beanAttribute);
		StringWriter sw =new StringWriter();
		try {
			// Processing errors are printed to standard error and rethrown as CodeBuilderException
			// with only the message, so the original exception is not attached as a cause.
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

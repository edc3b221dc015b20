/*
 * Renders the edit-page FreeMarker template for one business object. generate derives names and
 * paths from the object and computes a form height from the visible header columns. It builds a
 * BeanAttribute and stores it on the object, then passes the object, its sub-objects, that
 * attribute and the height to the template, with failures raised as CodeBuilderException.
 */
package com.gardelio.platform.codeGenerator.compositor;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.FormColumn;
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditPageCompositor implements TemplateCompositor {
	
	 /**
	  * Set per instance in the constructor from the commons-logging factory.
	  */
	 public Log log;
	

	public EditPageCompositor()
	{
		LogFactory factory = LogFactory.getFactory();
        log = factory.getLog(this.getClass());
	}

	public String generate(Template temp, BusinessObject businessObject){
		 Map  root = new HashMap();
		String result = null;		
		// The bean names refer to the object name with a Manage suffix, while boName and
		// boInstanceName refer to the plain object.
		String beanName = BeanNameUtil.getBeanName(businessObject.getBoName()+"Manage");
			
			String boName = BeanNameUtil.getBeanName(businessObject.getBoName());
			String boInstanceName = BeanNameUtil.getBeanInstanceName(businessObject.getBoName());
			String beanInstanceName = BeanNameUtil.getBeanInstanceName(beanName);
			String tableName = businessObject.getTableName();
			String packageName = PackageUtil.getPackageName(businessObject);
			String webPath = PackageUtil.getWebPath(businessObject);
			
			Set<Property> properties = businessObject.getProperties();
			properties.iterator();
			
		
			businessObject.getFormColumns(); 

			List<FormColumn> formColumnList = new ArrayList<FormColumn>();
			formColumnList = businessObject.getFormColumnList();
			double formHieght=0;
	
			Iterator itHeader = businessObject.getFormColumnListHeader().iterator();
			// Only header columns whose visibility flag is true are counted.
			int nRow = 0;
			while(itHeader.hasNext())
			{
				FormColumn formColumn = (FormColumn) itHeader.next();
				boolean isShow = StringUtils.transformToBoolean(formColumn.getVisibility());
				if(isShow)
				{
					nRow++;
				}
			}
			Iterator itPro = formColumnList.iterator();
			Integer cols = 1;
			while(itPro.hasNext())
			{
				FormColumn formColumn = (FormColumn) itPro.next();
				formColumn.getProperty();
				cols++;
			}
			// Integer division runs before the multiply: 5 visible columns give (6/2)·37.5 + 10 =
			// 122.5, and 4 give (5/2 = 2)·37.5 + 10 = 85.0.
			formHieght = (nRow+1)/2*37.5+10;		
			 BeanAttribute beanAttribute =	new BeanAttribute();
			 beanAttribute.setBoName(boName); 
			 beanAttribute.setBoInstanceName(boInstanceName); 
			 beanAttribute.setCreateTime(new Date());
			 beanAttribute.setBeanInstanceName(beanInstanceName); 
			 beanAttribute.setBeanName(beanName); 
			 beanAttribute.setPackageName(packageName.toString()); 
			 beanAttribute.setTableName(tableName);
			 beanAttribute.setBoDescription(businessObject.getDescription());
			 beanAttribute.setWebPath(webPath.toString());
			 // Stored on the object, so the template can reach it through bo as well as through
			 // beanAttribute.
			 businessObject.setBeanAttribute(beanAttribute);
			List<BusinessObject> subBoList = new ArrayList<BusinessObject>();
			 subBoList = businessObject.getSubBusinessObject();
		 root.put("subBoList", subBoList);
		root.put("bo", businessObject);
		root.put("beanAttribute", beanAttribute);
		root.put("formHieght", formHieght);
		StringWriter writer = new StringWriter();
		try {
			
			temp.process(root, writer);
			
		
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

/*
 * Describes a parent–child link between two business objects for code generation. The names,
 * relation type, parent key column, parent table and layout are plain properties, while the parent
 * and sub objects themselves are loaded lazily by name through BusinessObjectService. Each loaded
 * object gets its BeanAttribute attached before it is cached, so templates can read its naming
 * data directly.
 */
package com.gardelio.platform.codeGenerator.domain;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.service.BusinessObjectService;

/**
 * BO属性域对象，代表一个类的属性，用于代码生成
 */
public class BusinessObjectAttribute {
	
	private String parentBusinessObjectName;
	private BusinessObject parentBusinessObject;
	private String subBusinessObjectName;
	private BusinessObject subBusinessObject;
	private String subBoRelType; 
	private String parentBoPrimaryKeyColumnName; 
	private String parentBoProName;
	private String parentBoTableName;
	private String subBoLayoutType;//布局类型:Accordion手风琴布局,Tab选项卡布局
	
	public String getParentBoProName() {
		return parentBoProName;
	}

	public void setParentBoProName(String parentBoProName) {
		this.parentBoProName = parentBoProName;
	}

	public String getSubBoLayoutType() {
		return subBoLayoutType;
	}

	public void setSubBoLayoutType(String subBoLayoutType) {
		this.subBoLayoutType = subBoLayoutType;
	}

	public String getParentBoTableName() {
		return parentBoTableName;
	}

	public void setParentBoTableName(String parentBoTableName) {
		this.parentBoTableName = parentBoTableName;
	}



	public String getParentBoPrimaryKeyColumnName() {
		return parentBoPrimaryKeyColumnName;
	}

	public void setParentBoPrimaryKeyColumnName(String parentBoPrimaryKeyColumnName) {
		this.parentBoPrimaryKeyColumnName = parentBoPrimaryKeyColumnName;
	}

	public String getParentBusinessObjectName() {
		return parentBusinessObjectName;
	}

	public void setParentBusinessObjectName(String parentBusinessObjectName) {
		this.parentBusinessObjectName = parentBusinessObjectName;
	}

	public String getSubBusinessObjectName() {
		return subBusinessObjectName;
	}

	public void setSubBusinessObjectName(String subBusinessObjectName) {
		this.subBusinessObjectName = subBusinessObjectName;
	}
	

	public String getSubBoRelType() {
		return subBoRelType;
	}

	public void setSubBoRelType(String subBoRelType) {
		this.subBoRelType = subBoRelType;
	}

	/**
	 * 获得父BO对象
	 * 
	 * @return 返回父BO对象
	 */
	public BusinessObject getParentBusinessObject() {
		// Loads only once: after the first load, the cached object is returned even if the parent
		// name is changed later, because the name setter does not clear it.
		if(parentBusinessObject==null){
			// With no name set, the method returns null without caching and tries again on the
			// next call.
			if(this.getParentBusinessObjectName()!=null){
				parentBusinessObject = BusinessObjectService.getBusinessObject(this.getParentBusinessObjectName());
			    // The bean attribute is attached before the object is returned, so a loaded parent
			    // comes back with its naming data already in place.
			    BeanAttribute beanAttribute = BusinessObjectService.getBeanAttribute(parentBusinessObject);
			    parentBusinessObject.setBeanAttribute(beanAttribute);
			    }
		}
		return parentBusinessObject;
	}
	
	/**
	 * 获得子BO对象
	 * 
	 * @return 返回子BO对象
	 */
	public BusinessObject getSubBusinessObject() {
		// Uses the same lazy, cached loading as the parent: the sub object is looked up by name on
		// first use and reused afterwards, and a null name yields null without caching.
		if(subBusinessObject==null){
			if(this.getSubBusinessObjectName()!=null){
				subBusinessObject = BusinessObjectService.getBusinessObject(this.getSubBusinessObjectName());
				BeanAttribute beanAttribute = BusinessObjectService.getBeanAttribute(subBusinessObject);
				subBusinessObject.setBeanAttribute(beanAttribute);
			}
		}
		return subBusinessObject;
	}

}

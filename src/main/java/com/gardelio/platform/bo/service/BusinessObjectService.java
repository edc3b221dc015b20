/*
 * Provides business-object metadata and localized display texts to the rest of the platform, in
 * two ways. The static methods read business objects from the shared SysCachePoolUtils cache, and
 * the instance methods query the database through the injected DAOs. The text lookups pass a
 * business object, method or property name through overloads down to a version that takes a
 * language code, and the shorter overloads supply the current language from LanguageService. The
 * sub-object methods copy cached objects and attach the code-generation attributes built by
 * getBeanAttribute. _refreshCache reloads one cache entry and then walks down the sub-object tree.
 */
package com.gardelio.platform.bo.service;

import com.gardelio.platform.bo.dao.BusinessObjectHibernateDao;
import com.gardelio.platform.bo.dao.BusinessObjectJdbcDao;
import com.gardelio.platform.bo.dao.DataElementHibernateDao;
import com.gardelio.platform.bo.dao.MethodHibernateDao;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.BusinessObjectText;
import com.gardelio.platform.bo.domain.DataElement;
import com.gardelio.platform.bo.domain.Method;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.bo.domain.ProtertyColumnMaping;
import com.gardelio.platform.bo.domain.StandardMethodText;
import com.gardelio.platform.codeGenerator.domain.BeanAttribute;
import com.gardelio.platform.codeGenerator.domain.BusinessObjectAttribute;
import com.gardelio.platform.codeGenerator.util.BeanNameUtil;
import com.gardelio.platform.codeGenerator.util.PackageUtil;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;
import com.gardelio.platform.dpframework.core.cache.core.SysCachePool;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.language.LanguageService;
import com.gardelio.platform.dpframework.util.AssertUtil;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BusinessObjectService extends BaseService {
	
	/**
	 * Used only for the debug trace in getBoMethodText.
	 */
	private static Log log = LogFactory.getLog(BusinessObjectService.class);
	
	/**
	 * Serves the HQL lookup and the reload by id in getBusinessObjectByBoName.
	 */
	@Autowired
	private BusinessObjectHibernateDao businessObjectHibernateDao;

	@Autowired
	private MethodHibernateDao methodHibernateDao;
	
	/**
	 * Serves the plain SQL queries: single and all business objects, id lookup, and instance
	 * loading by business id.
	 */
	@Autowired
	private BusinessObjectJdbcDao businessObjectJdbcDao;
	
	/**
	 * Resolves each property's roll name to its DataElement in getBusinessObjectByBoName.
	 */
	@Autowired
	private DataElementHibernateDao dataElementHibernateDao;
	
	public void setBusinessObjectHibernateDao(
			BusinessObjectHibernateDao businessObjectHibernateDao) {
		this.businessObjectHibernateDao = businessObjectHibernateDao;
	}

	public void setBusinessObjectJdbcDao(
			BusinessObjectJdbcDao businessObjectJdbcDao) {
		this.businessObjectJdbcDao = businessObjectJdbcDao;
	}
	
	public void setMethodHibernateDao(MethodHibernateDao methodHibernateDao) {
		this.methodHibernateDao = methodHibernateDao;
	}
	
	public void setDataElementHibernateDao(
			DataElementHibernateDao dataElementHibernateDao) {
		this.dataElementHibernateDao = dataElementHibernateDao;
	}
	
	/**
	 * Returns the cache's set as handed out by SysCachePoolUtils, with no database access.
	 */
	public static Set<BusinessObject> getAllBusinessObjects(){
		return SysCachePoolUtils.getAllBusinessObjects();
	}

	/**
	 * Every static lookup by name passes through here, so a blank name fails early with code
	 * PBA0015W instead of reaching the cache.
	 */
	public static BusinessObject getBusinessObject(String boName) {
		
		if(StringUtils.isNullBlank(boName)){
			throw new BusinessException("DP", "PBA0015W");
		}
		return SysCachePoolUtils.getBusinessObject(boName);
	}
	
	/**
	 * Linear search over the object's properties by exact name; the first match wins, and null
	 * means no property has that name.
	 */
	public static Property getBusinessObjectProperty(BusinessObject businessObject, String propertyName){
		Set<Property> properties = businessObject.getProperties();
		Property property = new Property();
		Iterator<Property> iter = properties.iterator();
		while(iter.hasNext()){
			property = iter.next();
			if(StringUtils.equals(property.getPropertyName(), propertyName))
				return property;
		}
		return null;
	}
	
	/**
	 * 获得业务对象属性（包括属性数据元素，属性描述）
	 * @param boName	业务对象名
	 * @param propertyName	属性名
	 * @return property	业务对象属性（包括属性数据元素，属性描述）
	 */
	public static Property getBusinessObjectProperty(String boName, String propertyName){
		// Any failure from the blank-name check or the cache lookup in getBusinessObject surfaces
		// here before the search starts.
		BusinessObject businessObject = getBusinessObject(boName);
		Set<Property> properties = businessObject.getProperties();
		Property property = new Property();
		Iterator<Property> iter = properties.iterator();
		while(iter.hasNext()){
			property = iter.next();
			if(StringUtils.equals(property.getPropertyName(), propertyName))
				return property;
		}
		return null;
	}
	
	/**
	 * 根据业务对象名称，获取当前语言环境中对应的业务对象文本
	 * @param boName	业务对象名
	 * @return	返回boName对应的业务对象在当前语言环境中的业务对象文本
	 */
	public static String getBusinessObjectText(String boName) {
		// Rejects a blank name with the platform's assertion before the cache lookup.
		AssertUtil.notNullBlank(boName, "业务对象名");
		return getBusinessObjectText(getBusinessObject(boName));
	}
	
	/**
	 * 根据业务对象，获取当前语言环境中对应的业务对象文本
	 * @param bo	业务对象
	 * @return	返回bo在当前语言环境中的业务对象文本
	 */
	public static String getBusinessObjectText(BusinessObject bo) {
		// Uses the language of the current context, so the same call can return different texts
		// for different users.
		return getBusinessObjectText(bo, LanguageService.getCurrentLangCode());
	}

	/**
	 * 根据业务对象，获取指定语言对应的业务对象文本，没有则返回业务对象描述
	 * @param bo	业务对象
	 * @param languageCode 语言代码
	 * @return	返回bo在指定语言中的业务对象文本
	 */
	public static String getBusinessObjectText(BusinessObject bo, String languageCode) {
		// Takes the first text whose language code equals the requested one. If none matches, the
		// business object's own description is returned, so a caller gets text in the base
		// language rather than null. For example, with texts for "zh" only and a request for "en",
		// the result is bo.getDescription().
		AssertUtil.notNull(bo, "业务对象");
		String text = null;
		Iterator<BusinessObjectText> itBoText = bo.getBusinessObjectTexts().iterator();
		while(itBoText.hasNext()){
			BusinessObjectText boText = itBoText.next();
			if(boText.getLanguageCode().equals(languageCode)){
				text = boText.getDescription();
				break;
			}
		}
		if(text == null){
			text = bo.getDescription();
		}
		return text;
	}
	
	/**
	 * 获取boName对应的业务对象指定的方法在当前语言环境中的方法文本
	 * @param boName	业务对象名称
	 * @param methodName	业务对象方法名称
	 * @return	返回boName对应的业务对象指定的方法在当前语言环境中的方法文本
	 */
	public static String getBoMethodText(String boName, String methodName) {
		// Asserts the name before resolving the business object from the cache.
		AssertUtil.notNullBlank(boName, "业务对象名");
		return getBoMethodText(getBusinessObject(boName), methodName);
	}

	/**
	 * 获取bo对应的业务对象指定的方法在当前语言环境中的方法文本
	 * @param bo	业务对象
	 * @param methodName	业务对象方法名
	 * @return  返回bo对应的业务对象指定的方法在当前语言环境中的方法文本
	 */
	public static String getBoMethodText(BusinessObject bo, String methodName) {
		// Fills in the current language from LanguageService.
		return getBoMethodText(bo, methodName, LanguageService.getCurrentLangCode());
	}
	
	/**
	 * 获取bo对应的业务对象指定的方法在指定语言中的方法文本
	 * @param bo	业务对象
	 * @param methodName	业务对象方法名
	 * @param languageCode	语言代码
	 * @return	返回bo对应的业务对象指定的方法在指定语言中的方法文本
	 */
	public static String getBoMethodText(BusinessObject bo, String methodName, String languageCode) {
		// The text is resolved in three tiers: first the standard-method text in the requested
		// language, then the method's own description, then an empty string when the object has no
		// method with that name. A standard method with no matching language therefore still falls
		// back to the description.
		AssertUtil.notNull(bo, "bo");
		AssertUtil.notNullBlank(methodName, "methodName");
		log.debug("取得业务对象方法文本:BoName:" + bo.getBoName()
				+ ",methodName:" + methodName + ",languageCode:" + languageCode);
		Method method = bo.getMethodByName(methodName);
		if(method != null && method.getStandardMethod() != null){
			Iterator<StandardMethodText> itSmText = method.getStandardMethod().getStandardMethodTexts().iterator();
			while(itSmText.hasNext()){
				StandardMethodText smText = itSmText.next();
				if(smText.getLanguageCode().equals(languageCode)){
					return smText.getSmText();
				}
			}
		}
		if(method != null){
			return method.getMethodDesc();	
		}else{
			return "";
		}
	}
		
	/**
	 * 获取method对应的方法在指定语言中的方法文本
	 * @param method 方法
	 * @param languageCode 语言代码
	 * @return 返回method对应的方法在指定语言中的方法文本
	 */
	public static String getMethodText(Method method, String languageCode) {
		String text = "";
		AssertUtil.notNull(method, "method");
		if(method.getStandardMethod() != null){
			Iterator<StandardMethodText> itSmText = method.getStandardMethod().getStandardMethodTexts().iterator();
			while(itSmText.hasNext()){
				StandardMethodText smText = itSmText.next();
				if(smText.getLanguageCode().equals(languageCode)){
					text = smText.getSmText();
				}
			}
			return text;
		}else{
			// The method's own description is used only when no standard method is linked.
			text = method.getMethodDesc();
		}
		return text;
	}

	/**
	 * 获得method对应的方法在当前语言环境中的方法文本
	 * @param method 方法
	 * @return	返回method对应的方法在当前语言环境中的方法文本
	 */
	public static String getMethodText(Method method) {
		// Fills in the current language from LanguageService.
		return getMethodText(method, LanguageService.getCurrentLangCode());
	}
	

	/**
	 * 获取boName对应的业务对象指定的属性在当前语言环境中的属性文本
	 * @param boName	业务对象名
	 * @param propertyName	业务对象属性名
	 * @return	返回boName对应的业务对象指定的属性在当前语言环境中的属性文本
	 */
	public static String getBoPropertyText(String boName, String propertyName) {
		// Resolves the business object from the cache after the blank-name assertion.
		AssertUtil.notNullBlank(boName, "业务对象名");
		BusinessObject bo = getBusinessObject(boName);
		return getBoPropertyText(bo, propertyName);
	}
	
	/**
	 * 获取bo指定的属性在当前语言环境中的属性文本
	 * @param bo	业务对象
	 * @param propertyName	业务对象属性名
	 * @return	返回bo指定的属性在当前语言环境中的属性文本
	 */
	public static String getBoPropertyText(BusinessObject bo, String propertyName) {
		// Fills in the current language from LanguageService.
		return getBoPropertyText(bo, propertyName, LanguageService.getCurrentLangCode());
	}
	
	/**
	 * 获取bo指定的属性在指定语言中的属性文本
	 * @param bo	业务对象
	 * @param propertyName	业务对象属性名
	 * @param languageCode	语言代码
	 * @return	返回bo指定的属性在指定语言中的属性文本
	 */
	public static String getBoPropertyText(BusinessObject bo, String propertyName, String languageCode
			) {
		// A property name that the object lacks fails through _notNull with message code SYS0038I,
		// carrying the object and property names. The actual text comes from getPropertyText.
		AssertUtil.notNull(bo, "业务对象");
		AssertUtil.notNullBlank(propertyName, "属性名");
		String text = null;
		Property property = bo.getPropertyByName(propertyName);
		AssertUtil._notNull(property, "SYS0038I",bo.getBoName(),propertyName);
		return getPropertyText(property, languageCode); 

	}
	
	/**
	 * 获取property对应的属性在当前语言环境中对应的属性文本
	 * @param property 属性
	 * @return  返回property对应的属性在当前语言环境中对应的属性文本
	 */
	public static String getPropertyText(Property property) {
		// Fills in the current language from LanguageService.
		return getPropertyText(property, LanguageService.getCurrentLangCode());
	}
	
	/**
	 * 获取property对应的属性在指定语言中对应的属性文本，
	 * 有搜索帮助的属性去掉文本末尾的"id"
	 * @param property 属性
	 * @param languageCode	语言代码
	 * @return	返回property对应的属性在指定语言中对应的属性文本
	 */
	public static String getPropertyText(Property property, String languageCode) {
		// The text comes only from the property's data element, so a property without one yields
		// "". When the property has a search help, the text is trimmed and a trailing "id" in any
		// letter case is cut off. For example, "Customer ID" becomes "Customer " with its inner
		// space kept, because trim ran before the cut.
		String text = "";
		AssertUtil.notNull(property, "property");
		if(property.getDataElement() != null){
			text = property.getDataElement().getText(languageCode);
			if (StringUtils.isNotBlank(property.getSearchHelp()) 
					&& StringUtils.isNotBlank(text)) {
				text = text.trim();
				if(text.matches(".*[iI][dD]$")) {
					text = text.substring(0, text.length() -2 );
				}
			}
		}
		return text;
	}

	// 取得某个业务对象的属性名，列名和表明引用
	public BusinessObject queryBusinessObjectByBoName(String boName) {
		// Builds the object with SQL; compare getBusinessObjectByBoName, which uses HQL and also
		// attaches data elements.
		return businessObjectJdbcDao.getBusinessObjectByBoName(boName);
	}
	
	/**
	 * Returns null when no row matches. Otherwise it takes the first match, reloads it by id
	 * through load, attaches the property-to-column map, and sets each property's DataElement
	 * looked up by its roll name. A property whose roll name has no data element gets null.
	 */
	public BusinessObject getBusinessObjectByBoName(String boName) {
		// 转义单引号，防止HQL注入
		List<BusinessObject> list = businessObjectHibernateDao.find("from BusinessObject where BONAME='" + StringUtils.replace(boName, "'", "''") + "'");
		BusinessObject businessObject;
		if (list.size() > 0) {
			businessObject = list.get(0);
			businessObject= businessObjectHibernateDao.load(businessObject.getBoId());
			Map<String,ProtertyColumnMaping> protertyColumnMaps = new HashMap();
			protertyColumnMaps = getProtertyColumnMaping(businessObject);
			businessObject.setProtertyColumnMaps(protertyColumnMaps);
			
			Set<Property> properties =  businessObject.getProperties();
			Set<Property> propertyList =new HashSet<Property>();	
			Iterator<Property> itProperty = properties.iterator();
			while(itProperty.hasNext()){
				Property property = itProperty.next();
				DataElement dataElement= null;
				String rollName = property.getRollName();
				dataElement = dataElementHibernateDao.get(rollName);
				property.setDataElement(dataElement);
				propertyList.add(property);
			}
			// The properties are collected into a new HashSet and set back on the object.
			businessObject.setProperties(propertyList);
			return businessObject;
		} else {
			businessObject = null;
			return businessObject;
		}
	}
	
	public Set<BusinessObject> getAllBusinessObject() {
		// Reads all business objects through SQL, not from the cache that getAllBusinessObjects
		// uses.
		return businessObjectJdbcDao.getAllBusinessObject();
	}

	/**
	 * 设置 businessObject 的 不全表名，和各个字段的引用关系
	 * @param businessObject
	 */
	public void setBusinessObjectRef(BusinessObject businessObject) {
		// Replaces any existing map on the object with one freshly built from its current
		// properties.
		Map<String,ProtertyColumnMaping> protertyColumnMaps = new HashMap();
		protertyColumnMaps = getProtertyColumnMaping(businessObject);
		businessObject.setProtertyColumnMaps(protertyColumnMaps);
	}

	// 取得某个业务对象的属性名，列名和表明引用
	public BusinessObject queryBusinessObject(String boId) {
		// Looks up by id through SQL; the static getBusinessObjectByBoId reads the cache instead.
		return businessObjectJdbcDao.getBusinessObject(boId);
	}
	
	public static BusinessObject getBusinessObjectByBoId(String boId){
		return SysCachePoolUtils.getBusinessObjectById(boId);
	}
	
	//设置BusinessObject的protertyColumnMaps 属性name {带有类 表名 ，和字段名}
	public  Map<String,ProtertyColumnMaping> getProtertyColumnMaping(BusinessObject businessObject) {
		// Keys each mapping by property name, so a later property with the same name replaces an
		// earlier one. Concatenating with "" turns a null column, property or table name into the
		// text "null" in the mapping.
		Map<String,ProtertyColumnMaping> protertyColumnMap = new HashMap();
		Set<Property> properties = businessObject.getProperties();
		Iterator<Property> itProperty = properties.iterator();
		String boName = businessObject.getBoName();
		while (itProperty.hasNext()) {
			String columnName="";
			String propertyName="";
			String tableName="";
			Property property = itProperty.next();
			columnName=property.getColumnName()+"";
			propertyName=property.getPropertyName()+"";
			tableName = property.getTableName()+"";
			ProtertyColumnMaping protertyColumnMaping = new ProtertyColumnMaping(boName,propertyName,tableName,columnName);
			protertyColumnMap.put(propertyName,protertyColumnMaping);
		}
		return protertyColumnMap;
	}
	
	/**
	 * Reads the object from the cache by id and scans its methods for an equal method id; the
	 * result is null when none matches.
	 */
	public Method getMethod(String boId,String methodId){
		BusinessObject businessObject = SysCachePoolUtils.getBusinessObjectById(boId);
		Set<Method> methods = businessObject.getMethods();
		Iterator<Method> iter = methods.iterator();
		Method method = null;
		while(iter.hasNext()){
			method = iter.next();
			if(method.getMedId().equals(methodId))
				return method;
		}
		return null;
	}
	
	/**
	 * 根据业务对象id获得业务对象名
	 * @param boId 业务对象id
	 * @return 业务对象名
	 */
	public String getBusinessObjectName(String boId){
		// A blank id fails with code PBA0029E before the cache is consulted.
		if(StringUtils.isNullBlank(boId)){
			throw new BusinessException("DP", "PBA0029E");
		}
		return SysCachePoolUtils.getBoNameById(boId);
	}
	
	/**
	 * 根据业务对象名称，查询boId
	 * @param boName 业务对象名称
	 * @return  boId
	 */
	public String getBusinessObjectId(String boName){
		// Queries the id with SQL instead of reading the cache.
		return businessObjectJdbcDao.getBusinessObjectId(boName);
	}
	/**
	 * 取得业务对象的子业务对象属性列表
	 * @param businessObject
	 * @return 子业务对象属性列表
	 */
	private static List<BusinessObjectAttribute> getSubBusinessObjectAttributeList(BusinessObject businessObject) {
		// Builds one attribute for each property whose sub-object name is not blank. The attribute
		// carries the parent's name, the parent's primary-key column, and the property's relation
		// type, layout type and property name. The result is always a list, possibly empty.
		String parentBoName = businessObject.getBoName();
		Set<Property> properties = businessObject.getProperties();
		List<BusinessObjectAttribute> list = new ArrayList<BusinessObjectAttribute>();
		Iterator<Property> it = properties.iterator();
		while (it.hasNext()) {
			Property property = it.next();
			if (StringUtils.isNotBlank(property.getSubBoName().trim())) {
				BusinessObjectAttribute businessObjectAttribute = new BusinessObjectAttribute();
				
				String subBoRelType = property.getSubBoRelType(); // 子对象关系
				String subBoLayoutType = property.getSubBoLayoutType();
				String subBusinessObjectName = property.getSubBoName(); // 子对象名
				String parentBoProName = property.getPropertyName();
				businessObjectAttribute.setParentBusinessObjectName(parentBoName); // 父对象名
				businessObjectAttribute.setParentBoPrimaryKeyColumnName(
						businessObject.getPrimaryKeyProperty().getColumnName());
				businessObjectAttribute.setSubBusinessObjectName(subBusinessObjectName);
				businessObjectAttribute.setSubBoRelType(subBoRelType);
				businessObjectAttribute.setSubBoLayoutType(subBoLayoutType);
				businessObjectAttribute.setParentBoProName(parentBoProName);
				list.add(businessObjectAttribute);
			}
		}
		return list;
	}
	
	/**
	 * 返回子业务对象的列表，以及子业务对象的属性
	 * @param businessObject
	 * @param ingoreSubBusinessObject 名称包含在此参数中的子业务对象将被跳过
	 * @return 子业务对象列表，没有子业务对象时返回null
	 */
	public static List<BusinessObject> getSubBusinessObjectList(BusinessObject businessObject, String ingoreSubBusinessObject) {
		// The method is static, so it fetches the DAO from the application context instead of
		// using the injected field.
		BusinessObjectJdbcDao businessObjectJdbcDao = (BusinessObjectJdbcDao) EasyApplicationContextUtils
		.getBeanByName("businessObjectJdbcDao");
		List<BusinessObject> subBoList = new ArrayList<BusinessObject>(); // 子业务对象的List
		List<BusinessObjectAttribute> subObjectAttributeList = new ArrayList<BusinessObjectAttribute>();
		subObjectAttributeList = getSubBusinessObjectAttributeList(businessObject);
		if (subObjectAttributeList != null && subObjectAttributeList.size() > 0) {
				
			for (int j = 0; j < subObjectAttributeList.size(); j++) {
				BusinessObjectAttribute subBoAttribute = subObjectAttributeList.get(j);
				String subBoName = subBoAttribute.getSubBusinessObjectName();
				
				// A sub-object is skipped when its name occurs in the ignore string, so a caller
				// can pass several names in one string.
				if(StringUtils.indexOf(ingoreSubBusinessObject, subBoName) < 0 ){
				// subBo 是从缓存中的子业务对象复制出来的对象
				BusinessObject subBo = new BusinessObject();
				try {
					
					// Copies the cached sub-object's bean properties into a fresh instance. The
					// setters below then change only the copy's fields and leave the cached
					// object's fields as they were; collections are copied as references.
					BeanUtils.copyProperties(subBo, SysCachePoolUtils.getBusinessObject(subBoName));
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e);
				}

				// 如果父对象也有父对象，则其父亲为空
				if (StringUtils.isBlank(businessObject.getParentBusinessObjectName())) {
					subBo.setParentBusinessObjectName(businessObject.getBoName());
				} else {
					subBo.setParentBusinessObjectName("");
				}

				// Derives the package, web path and bean names that code generation needs for this
				// sub-object.
				BeanAttribute subBoBeanAttribute = getBeanAttribute(subBo);
				List<BusinessObjectAttribute> parentBoAttributes = new ArrayList<BusinessObjectAttribute>();
				parentBoAttributes = businessObjectJdbcDao
						.getParentBoAttributes(subBoName);

				subBo.setSubBoAttribute(subBoAttribute);
				subBo.setBeanAttribute(subBoBeanAttribute);
				subBo.setParentBoAttributes(parentBoAttributes);
				subBoList.add(subBo);
				}
			}
			// The list can be empty when every sub-object was skipped, yet null is returned only
			// when the object has no sub-object properties at all.
			return subBoList;
		} else {
			subBoList = null;
			return subBoList;
		}
	}
	
	/**
	 * 返回子业务对象的列表，以及子业务对象的属性
	 * @param businessObject
	 * @return 子业务对象列表，没有子业务对象时返回null
	 */
	public static List<BusinessObject> getSubBusinessObjectList(BusinessObject businessObject) {

		// Same steps as the overload above, with no names skipped.
		BusinessObjectJdbcDao businessObjectJdbcDao = (BusinessObjectJdbcDao) EasyApplicationContextUtils
				.getBeanByName("businessObjectJdbcDao");
		List<BusinessObject> subBoList = new ArrayList<BusinessObject>(); // 子业务对象的List
		List<BusinessObjectAttribute> subObjectAttributeList = new ArrayList<BusinessObjectAttribute>();
		subObjectAttributeList = getSubBusinessObjectAttributeList(businessObject);
		if (subObjectAttributeList != null && subObjectAttributeList.size() > 0) {
			for (int j = 0; j < subObjectAttributeList.size(); j++) {
				BusinessObjectAttribute subBoAttribute = subObjectAttributeList.get(j);
				String subBoName = subBoAttribute.getSubBusinessObjectName();
				// subBo 是从缓存中的子业务对象复制出来的对象
				BusinessObject subBo = new BusinessObject();
				try {
					
					BeanUtils.copyProperties(subBo, SysCachePoolUtils.getBusinessObject(subBoName));
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e);
				}

				// 如果父对象也有父对象，则其父亲为空
				if (StringUtils.isBlank(businessObject.getParentBusinessObjectName())) {
					subBo.setParentBusinessObjectName(businessObject.getBoName());
				} else {
					subBo.setParentBusinessObjectName("");
				}

				BeanAttribute subBoBeanAttribute = getBeanAttribute(subBo);
				List<BusinessObjectAttribute> parentBoAttributes = new ArrayList<BusinessObjectAttribute>();
				parentBoAttributes = businessObjectJdbcDao
						.getParentBoAttributes(subBoName);

				subBo.setSubBoAttribute(subBoAttribute);
				subBo.setBeanAttribute(subBoBeanAttribute);
				subBo.setParentBoAttributes(parentBoAttributes);
				subBoList.add(subBo);

			}
			// Null, not an empty list, signals that the object has no sub-object properties.
			return subBoList;
		} else {
			subBoList = null;
			return subBoList;
		}
	}
	
	public static BeanAttribute getBeanAttribute(BusinessObject businessObject){
		// Package and web path come from PackageUtil, and the bean class and instance names from
		// BeanNameUtil applied to the object's name.
		String subBoPackageName = PackageUtil.getPackageName(businessObject);
		String subBoWebPath = PackageUtil.getWebPath(businessObject);
		String sboEntityName = BeanNameUtil.getBeanName(businessObject.getBoName());
		String sboEntityInstanceName = BeanNameUtil.getBeanInstanceName(sboEntityName);
		BeanAttribute boBeanAttribute = new BeanAttribute();
		boBeanAttribute.setBoName(businessObject.getBoName());
		boBeanAttribute.setBoInstanceName(BeanNameUtil.getBeanInstanceName(businessObject.getBoName()));
		// The creation time is stamped at each call, so repeated calls give different values.
		boBeanAttribute.setCreateTime(new Date());
		boBeanAttribute.setBeanInstanceName(sboEntityInstanceName);
		boBeanAttribute.setBeanName(sboEntityName);
		boBeanAttribute.setPackageName(subBoPackageName.toString());
		boBeanAttribute.setTableName(businessObject.getTableName());
		boBeanAttribute.setBoDescription(businessObject.getDescription());
		boBeanAttribute.setWebPath(subBoWebPath.toString());
		return boBeanAttribute;
	}

	
	/**
	 * Checks both arguments, blank name with PBA0015W and blank id with PBA0027E, before any
	 * lookup.
	 */
	public static Object getBoInstance(String boName, String businessId){
		Object obj = null;
		if(StringUtils.isNullBlank(boName)){
			throw new BusinessException("DP", "PBA0015W");
		}
		if(StringUtils.isNullBlank(businessId)){
			throw new BusinessException("DP", "PBA0027E");
		}
		// Finds the object's DAO by naming convention: the name followed by "HibernateDao", with
		// its first letter lowercased, so SalesOrder looks up the bean salesOrderHibernateDao. A
		// missing bean raises PBA0028E with the name.
		String hibernateDaoName = StringUtils.uncapitalize(new StringBuilder(boName).append("HibernateDao").toString());
		BaseHibernateDao hibernateDao = (BaseHibernateDao)EasyApplicationContextUtils.getBeanByName(hibernateDaoName);
		if(hibernateDao == null){
			throw new BusinessException("DP", "PBA0028E", boName);
		}
		// The instance comes from getDetached on that DAO.
		obj = hibernateDao.getDetached(businessId);
		return obj;
	}
	
	public static BusinessObject getBusinessObject(Object boInstance){
		// The instance's simple class name is taken as the business-object name, so an entity
		// class must be named exactly like its business object.
		String boName = boInstance.getClass().getSimpleName();
		BusinessObject bo = getBusinessObject(boName);
		return bo;
	}
	
	public Object getBoInstanceUseJdbc(BusinessObject businessObject, String businessId){
		// Loads the instance through SQL using the object's metadata, without the per-object DAO
		// convention of getBoInstance.
		return businessObjectJdbcDao.getBoInstance(businessObject, businessId);
	}
	
	// 刷新业务对象缓存，并递归刷新其子业务对象
	public static void _refreshCache(String boName,SysCachePool sysCachePool){
		// The entry is refreshed first, and the object is then read back from the cache, so its
		// sub-object list reflects the refreshed data. Recursion descends once per sub-object, and
		// its depth follows the depth of the sub-object tree.
		sysCachePool.refreshBusinessObjectItem(boName);
		BusinessObject businessObject = getBusinessObject(boName);
		List<BusinessObject> subBusinessObject = businessObject.getSubBusinessObject();
		if(subBusinessObject!=null&&subBusinessObject.size()>0){
			 for (BusinessObject bo : subBusinessObject) {
				 _refreshCache(bo.getBoName(), sysCachePool);
			 }
		 }else{
			 return ;
		 }
	}
	
	
}

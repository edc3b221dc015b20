/*
 * Stores generation environments and schemas, and drives code generation for a business object
 * and, when asked, its sub objects. generateCode refreshes the named object in the cache and
 * builds a TemplateConfig from it and the caller's environment. It passes that config to
 * CodeBuilder with the comma-separated template ids and the id-to-file map, which
 * getTemplateFileMap can supply. For each sub object it may first make foreign-key columns to
 * other parents nullable in the database, then skips some objects and generates the rest the same
 * way.
 */
package com.gardelio.platform.codeGenerator.service;

import com.gardelio.platform.bo.dao.BusinessObjectJdbcDao;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.codeGenerator.dao.CodeGenerateJdbcDao;
import com.gardelio.platform.codeGenerator.dao.CodeGenerateSchemaHibernateDao;
import com.gardelio.platform.codeGenerator.dao.GenerateEnvironmentHibernateDao;
import com.gardelio.platform.codeGenerator.dao.TemplateFileJdbcDao;
import com.gardelio.platform.codeGenerator.domain.BusinessObjectAttribute;
import com.gardelio.platform.codeGenerator.domain.CodeGenerateSchema;
import com.gardelio.platform.codeGenerator.domain.GenerateEnvironment;
import com.gardelio.platform.codeGenerator.domain.TemplateConfig;
import com.gardelio.platform.codeGenerator.domain.TemplateFile;
import com.gardelio.platform.codeGenerator.generator.CodeBuilder;
import com.gardelio.platform.dpframework.core.cache.core.SysCachePool;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.util.CodeGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 代码生成Service
 */
@Service
public class CodeGenerateService extends BaseService {

	private Log log = LogFactory.getLog(getClass());

	@Autowired
	private CodeGenerateSchemaHibernateDao codeGenerateSchemaHibernateDao;
	
	@Autowired
	private GenerateEnvironmentHibernateDao generateEnvironmentHibernateDao;
	
	@Autowired
	private CodeGenerateJdbcDao codeGenerateJdbcDao; 
	
	@Autowired
	private SysCachePool sysCachePool;
	
	@Autowired
	private TemplateFileJdbcDao templateFileJdbcDao;
	
	@Autowired
	private BusinessObjectJdbcDao businessObjectJdbcDao;	
	
	public void setSysCachePool(SysCachePool sysCachePool) {
		this.sysCachePool = sysCachePool;
	}

	public void setCodeGenerateSchemaHibernateDao(CodeGenerateSchemaHibernateDao codeGenerateSchemaHibernateDao) {
		this.codeGenerateSchemaHibernateDao = codeGenerateSchemaHibernateDao;
	}

	public void setGenerateEnvironmentHibernateDao(GenerateEnvironmentHibernateDao generateEnvironmentHibernateDao) {
		this.generateEnvironmentHibernateDao = generateEnvironmentHibernateDao;
	}

	public void setCodeGenerateJdbcDao(CodeGenerateJdbcDao codeGenerateJdbcDao) {
		this.codeGenerateJdbcDao = codeGenerateJdbcDao;
	}

	public void setTemplateFileJdbcDao(TemplateFileJdbcDao templateFileJdbcDao) {
		this.templateFileJdbcDao = templateFileJdbcDao;
	}

	public void setBusinessObjectJdbcDao(BusinessObjectJdbcDao businessObjectJdbcDao) {
		this.businessObjectJdbcDao = businessObjectJdbcDao;
	}

	/**
	 * 根据userId获取GenerateEnvironment
	 */
	public GenerateEnvironment getGenerateEnvironment(String userId) {
		return codeGenerateJdbcDao.getGenerateEnvironment(userId);
	}
	
	/**
	 * Saves the environment as a new row or an update. When its id is blank, a UUID is assigned
	 * first. The id is returned in a JSON object under "envId", so the caller learns a newly made
	 * id.
	 */
	public JSONObject createOrUpdateGenerateEnvironment(
			GenerateEnvironment generateEnvironment){
		
		String envId = generateEnvironment.getEnvId();
		JSONObject jo = new JSONObject();
		
		if(StringUtils.isBlank(envId)){
			envId = CodeGenerator.getUUID();
			generateEnvironment.setEnvId(envId);
		}
		generateEnvironmentHibernateDao.saveOrUpdate(generateEnvironment);
		
		jo.put("envId", envId);
		return jo;
	}
	
	/**
	 * Always replaces the schema id with a fresh UUID before saving, so any id already set on the
	 * object is discarded.
	 */
	public void createCodeGenerateSchema(CodeGenerateSchema codeGenerateSchema){
		
		String schemaId = "";
		schemaId = CodeGenerator.getUUID();
		codeGenerateSchema.setSchemaId(schemaId);
		
		codeGenerateSchemaHibernateDao.save(codeGenerateSchema);
		
		
	}

	/**
	 * 生成templateConfig
	 * 
	 * @param businessObject
	 * @param generateEnvironment
	 * @param schemaName
	 * @return
	 */
	public static TemplateConfig getTemplateConfig(
			BusinessObject businessObject,
			GenerateEnvironment generateEnvironment, String schemaName) {

		// Combines the business object's app model, name and Java path with the environment's
		// project name, project path, web content and template path. schemaName is copied as
		// given.
		TemplateConfig templateConfig = new TemplateConfig();
		templateConfig.setAppModel(businessObject.getAppModel());
		templateConfig.setBoName(businessObject.getBoName());
		templateConfig.setJavaPath(businessObject.getJavaPath());
		templateConfig.setProjectName(generateEnvironment.getProjectName());
		templateConfig.setProjectPath(generateEnvironment.getProjectPath());
		templateConfig.setSchemaName(schemaName);
		templateConfig.setWebContentName(generateEnvironment.getWebContentName());
		templateConfig.setTemplatePath(generateEnvironment.getTemplatePath());

		return templateConfig;
	}
	
	public Map<String,String> getTemplateFileMap() {

		List<TemplateFile> templateFileList = getTemplateFileList();
		Map<String, String> map = new HashMap<String, String>();
		Iterator<TemplateFile> it = templateFileList.iterator();
		while (it.hasNext()) {
			TemplateFile templateFile = it.next();
			// If two template entries share an id, the later one in list order wins in the map.
			map.put(templateFile.getTemplateId(), templateFile.getTemplateFile());
		}
		
		return map;
	}

	public List<TemplateFile> getTemplateFileList() {

		return templateFileJdbcDao.getTemplateFileList();
		
	}
	
	/**
	 * 根据业务对象生成代码
	 */
	public void generateCode(GenerateEnvironment generateEnvironment,String schemaName,
			String  templateFileIds,Map<String,String>  templatFileMap,String boName,String buildSubBo) {
		
		
		//只更新当前的BO
		BusinessObjectService._refreshCache(boName, sysCachePool);		
				
		// Read after the cache refresh above, so the current stored definition of this name is
		// used.
		BusinessObject businessObject = BusinessObjectService.getBusinessObject(boName);
		// The requested object is always treated as a root here, with an empty parent name,
		// whatever the cached object held.
		businessObject.setParentBusinessObjectName("");
		
		TemplateConfig templateConfig = getTemplateConfig(businessObject, generateEnvironment,schemaName);
		// templateFileIds is the comma-separated id list, with each id resolved through
		// templatFileMap.
		CodeBuilder.generateCode(templateConfig, businessObject,templatFileMap,templateFileIds);
		
		
		//获取子业务对象列表
		List<BusinessObject> subBoList = new ArrayList<BusinessObject>();
		subBoList = BusinessObjectService.getSubBusinessObjectList(businessObject);
		
		// Sub objects are built only when the list is non-empty and buildSubBo equals "true"
		// ignoring case. For example, "TRUE" works, but "yes" or "1" do not. The list is processed
		// flat; generateSubBusinessObjectCode does not itself recurse into further levels.
		if((subBoList!=null)&&(subBoList.size() > 0)&&(buildSubBo.equalsIgnoreCase("true"))){			
			generateSubBusinessObjectCode(subBoList,generateEnvironment,schemaName,templateFileIds,templatFileMap);			
		}
		
	}
	
	/**
	 * 生成子对象
	 * 
	 */
	public void generateSubBusinessObjectCode(List<BusinessObject> subBoList, GenerateEnvironment generateEnvironment, String schemaName,
			String templateFileIds,Map<String, String> templatFileMap) {
		
		
		String[] arrTemplateIdLst = templateFileIds.split("\\,");
		BusinessObject businessObject;
		
		if(subBoList!=null && subBoList.size() > 0){
			for(int i =0; i < subBoList.size() ; i++){
								
				businessObject = subBoList.get(i);
				
				/***
				 * 如果子对象有多个父对象，则将其他父对象对应的外键列修改为允许为空，以便可以生成代码
				 */
				
				boolean boHaveManyParent = businessObjectJdbcDao.boHaveManyParentBusinessObject(businessObject.getBoName());
				
				// When the sub object has more than one parent, each foreign-key column pointing
				// to a parent other than the current one is made nullable, unless the object is
				// ATTACHEMENT. Parent names are compared ignoring case. Example: a sub object with
				// parents A and B, processed under A, has B's key column altered, while A's column
				// is left as is.
				if(boHaveManyParent){
					List<BusinessObjectAttribute> parentBoAttributes = businessObject.getParentBoAttributes();
					for (BusinessObjectAttribute businessObjectAttribute : parentBoAttributes) {
						if((!businessObjectAttribute.getParentBusinessObjectName().equalsIgnoreCase(businessObject.getParentBusinessObjectName()))
								&& (!"ATTACHEMENT".equalsIgnoreCase(businessObject.getBoName()))){
							String parentBoPrimaryKeyColumnName = businessObjectAttribute.getParentBoPrimaryKeyColumnName();
							
							String tableName = businessObject.getTableName();
							//判断此列是否允许为空
							
							boolean columnAllowNull = businessObjectJdbcDao.columnAllowNull(tableName,parentBoPrimaryKeyColumnName);
							
							// The column is changed only when it does not already allow nulls, so
							// a repeated run leaves it alone.
							if(!columnAllowNull){
								
								//将此列修改为允许为空
								businessObjectJdbcDao.alertTableColumnAllowNull(tableName,parentBoPrimaryKeyColumnName);
								
							}
							
						}
					}
				}
				
				/**
				 * 判断父对象中指向此子对象的关系类型是否为"4"
				 * 如果是的话，则跳过
				 */
				boolean isOneToManySpecial = false;
				// A sub object with no parent name skips this check. Otherwise the parent is
				// loaded and its properties are scanned for one whose sub-object name matches this
				// object's name ignoring case and whose relation type is "4". The first such match
				// marks the object to be skipped.
				if(StringUtils.isNotBlank(businessObject.getParentBusinessObjectName())){					
					BusinessObject parentBusinessObject = BusinessObjectService.getBusinessObject(businessObject.getParentBusinessObjectName());
					Set<Property> parentProperties = parentBusinessObject.getProperties();
					
					for (Iterator<Property> itparentProperty = parentProperties.iterator(); itparentProperty.hasNext();) {
						Property property = itparentProperty.next();
						if((property.getSubBoName().toUpperCase().equals(businessObject.getBoName().toUpperCase())&&
							property.getSubBoRelType().equals("4"))){
							isOneToManySpecial = true;
							break;
						}
					}
				}
				
				
				String subBoName = businessObject.getBoName();
				
				// Generation is skipped for the exact name "Attachement" and for relation-type-4
				// children. The nullable-column change above has already run for them.
				if(!subBoName.equals("Attachement") && !isOneToManySpecial){
					log.debug("开始生成子业务对象: "+subBoName+","+businessObject.getDescription());
					// Each sub object gets its own TemplateConfig from its own app model, name and
					// Java path, while sharing the environment, schema and template ids.
					TemplateConfig templateConfig = getTemplateConfig(businessObject, generateEnvironment,schemaName);
					CodeBuilder.generateCode(templateConfig, businessObject,templatFileMap,templateFileIds);								
					log.debug("成功生成子业务对象: "+subBoName +","+businessObject.getDescription());
				}				
			}			
		}		
	}
}

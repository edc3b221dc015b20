/*
 * Validates a business object's property configuration. It throws BoConfigException, with a
 * message naming the object, at the first rule that fails, and returns an empty string otherwise.
 * A primary-key property must exist before anything else is checked. Each property then needs a
 * name and a type, and its type selects the extra checks: table column details, the client column,
 * audit-column form settings, relation fields or search-help fields. Last, each sub business
 * object, except one named Attachement, must hold a property whose column equals the parent's
 * primary-key column.
 */
package com.gardelio.platform.codeGenerator.verifier;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.FormColumn;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.codeGenerator.BoConfigException;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BoPropertyValidator implements IBOConfigValidator{

	/**
	 * Success is signalled only by returning "", from either the empty-sub-object exit or the end,
	 * so callers learn of failures solely through the exception.
	 */
	public String verify(BusinessObject businessObject) {
		String boName = businessObject.getBoName();
		String boText = businessObject.getBoText();
		Set<Property> properties = businessObject.getProperties();
		Set<FormColumn> formColumns = businessObject.getFormColumns(); 
		List<BusinessObject> subBusinessObject = businessObject.getSubBusinessObject();
		
		//查询主键属性
		Property primaryKeyProperty = businessObject.getPrimaryKeyProperty();
		// Checked first because primaryKey and primaryKeyPropertyName are read here and used later
		// by the sub-object check.
		if(primaryKeyProperty == null){
			throw new BoConfigException("业务对象【"+boText+"("+boName+")】属性配置错误,必须配置除了MANDT字段以外的表主键！");
		}
		String primaryKey = primaryKeyProperty.getColumnName();
		String primaryKeyPropertyName = primaryKeyProperty.getPropertyName();
		
		Iterator<Property> it = properties.iterator();
		while(it.hasNext()){
			Property property = it.next();
			if(property == null){
				throw new BoConfigException("业务对象【"+boText+"("+boName+")】属性配置错误，属性名、属性类别不能为空！");
			}
			
			String proId = property.getProId();
			// Name and type are checked before the type comparisons below, which call equals on
			// getPropertyType().
			if(StringUtils.isNullBlank(property.getPropertyName())){
				throw new BoConfigException("业务对象【"+boText+"("+boName+")】属性配置错误[属性ID:"+proId+"]，属性名不能为空)！");
			}
			if(StringUtils.isNullBlank(property.getPropertyType())){
				throw new BoConfigException("业务对象【"+boText+"("+boName+")】属性配置错误[属性ID:"+proId+"]，属性类型不能为空)！");
			}
			
			//属性类型为一般
			if(property.getPropertyType().equals(BoValidatorConstants.PROPERTYTYPE_GENERAL)){
				//字段名称、字段类型、字段长度、表名称isNullBlank
				if(StringUtils.isNullBlank(property.getColumnName()) ||
						(StringUtils.isNullBlank(property.getDataType())
								&& "表".equals(businessObject.getTableOrView())) ||
						StringUtils.isNullBlank(property.getTableName()) || 
						property.getLength() == null || StringUtils.isNullBlank(property.getLength().toString())){
						// Data type is required only when getTableOrView() is "表"; a view-backed
						// property with blank data type but column, table and length set passes,
						// while a null length or one whose toString is blank fails.
						throw new BoConfigException("业务对象【"+boText+"("+boName+")】,"+property.getPropertyName()+
								"属性配置错误[属性ID:"+proId+"]，属性类型为一般，则属性对应的表字段信息不能为空" +
								"(字段名、表名等信息不能为空)！");					
				}
				String columnName = property.getColumnName();
				// The client-name rule applies only when the column is MANDT and the data type is
				// CLNT, both case-insensitive; a MANDT column of any other data type is not
				// checked here.
				if(columnName.equalsIgnoreCase(BoValidatorConstants.CLIENT_COLUMNNAME) && "CLNT".equalsIgnoreCase(property.getDataType())){//检查字段类型
					if(!property.getPropertyName().equals(BoValidatorConstants.CLIENT_PROPERTYNAME)){
						throw new BoConfigException("业务对象【"+boText+"("+boName+")】属性配置错误[属性ID:"+proId+"]，MANDT字段必须对应属性名称client！");
					}
				}
				// For the five audit columns, every form column is scanned for the one bound to
				// this property by proId; if none matches, the property passes.
				if(columnName.equalsIgnoreCase(BoValidatorConstants.FILELD_CREATOR)||columnName.equalsIgnoreCase(BoValidatorConstants.FILELD_LASTMODIFYER)||
						columnName.equalsIgnoreCase(BoValidatorConstants.FILELD_LASTMODIFYOR)||
						columnName.equalsIgnoreCase(BoValidatorConstants.FILELD_CREATETIME)||columnName.equalsIgnoreCase(BoValidatorConstants.FILELD_LASTMODIFYTIME)){
					Iterator<FormColumn> itFor = formColumns.iterator();
					while(itFor.hasNext()){
						FormColumn formColumn = itFor.next();
						Property ffcProperty = formColumn.getProperty();
						// While an audit column is being checked, any form column with no bound
						// property stops validation, even one unrelated to the current property.
						if(ffcProperty == null){
							throw new BoConfigException("业务对象【"+boText+"("+boName+")】Form列配置错误[属性:"+formColumn.getPropertyName()+"]，[创建时间、最后修改时间]字段，必须设定为只读！");
						}
						if(ffcProperty.getProId().equals(proId)){
							if(columnName.equalsIgnoreCase(BoValidatorConstants.FILELD_CREATOR)||columnName.equalsIgnoreCase(BoValidatorConstants.FILELD_LASTMODIFYER)||
									columnName.equalsIgnoreCase(BoValidatorConstants.FILELD_LASTMODIFYOR)){//检查创建人等字段配置正确
								// Creator and last-modifier columns require uiType "14", compared
								// case-insensitively; a null uiType also fails.
								if(formColumn.getUiType()==null||!formColumn.getUiType().equalsIgnoreCase("14")){
									throw new BoConfigException("业务对象【"+boText+"("+boName+")】Form列配置错误[属性ID:"+proId+"]，[创建人、最后修改人]字段，UI组件类型应该为USER系统参数！");
								}
							}else if(columnName.equalsIgnoreCase(BoValidatorConstants.FILELD_CREATETIME)||columnName.equalsIgnoreCase(BoValidatorConstants.FILELD_LASTMODIFYTIME)){//检查创建时间等字段配置正确
								// Time columns accept only uiType "04" or "05", and then readOnly
								// must map to true through StringUtils.transformToBoolean; any
								// other uiType, including null, throws.
								if(formColumn.getUiType()!=null && (formColumn.getUiType().equalsIgnoreCase("04")||formColumn.getUiType().equalsIgnoreCase("05"))){
									String readOnly = formColumn.getReadOnly();
									if(!StringUtils.transformToBoolean(readOnly)){
											throw new BoConfigException("业务对象【"+boText+"("+boName+")】Form列配置错误[属性ID:"+proId+"]，[创建时间、最后修改时间]字段，必须设定为只读！");
									}
								}else{
									throw new BoConfigException("业务对象【"+boText+"("+boName+")】Form列配置错误[属性ID:"+proId+"]，[创建时间、最后修改时间]字段，UI组件类型应该为日期选择框或者日期时间选择框！");
								}
							}
						}
					}
				}
			}
			
			//属性类型为业务对象
			if(property.getPropertyType().equals(BoValidatorConstants.PROPERTYTYPE_BO)){
				// These properties must name both the sub business object and its relation type.
				if(StringUtils.isNullBlank(property.getSubBoRelType()) ||
						StringUtils.isNullBlank(property.getSubBoName())){
					throw new BoConfigException("业务对象【"+boText+"("+boName+")】属性配置错误[属性ID:"+proId+"]，业务对象名、业务对象关系类型不能为空！");
				}
			}else if(property.getPropertyType().equals(BoValidatorConstants.PROPERTYTYPE_BOTYPE)){
				// Business-object-type properties need the search help name, source column and
				// text column all non-blank.
				if(StringUtils.isNullBlank(property.getSearchHelp()) ||
						StringUtils.isNullBlank(property.getShSourceColumn()) ||
						StringUtils.isNullBlank(property.getShTextColumn())){
					
						throw new BoConfigException("业务对象【"+boText+"("+boName+")】属性配置错误[属性ID:"+proId+"]，" +
								"搜索帮助名、搜索帮助文本字段、搜索帮助源字段不能为空！");
				}
			}
		}
		
		//验证子业务对象信息
		if(subBusinessObject == null || subBusinessObject.size() <= 0)
			return "";
		
		Iterator<BusinessObject> itSubBo = subBusinessObject.iterator();
		while(itSubBo.hasNext()){
			BusinessObject subBo = itSubBo.next();
			String subBoName = subBo.getBoName();
			String subBoText = subBo.getBoText();

			//检查子表字段是否存在主对象的主键，否则配置错误
			Set<Property> subboProperties = subBo.getProperties();
			Iterator<Property> itSubBoPro = subboProperties.iterator();
			boolean subBoisFoundParentBoPrimaryKey = false;
			// Sub-objects named Attachement in any case are skipped, and so is every sub-object
			// when the parent key column is blank. For example, a parent key column ORDER_ID
			// requires some sub-object property whose column is exactly ORDER_ID, matched
			// case-sensitively.
			if(!subBoName.equalsIgnoreCase("Attachement") && !StringUtils.isNullBlank(primaryKey)){
				while(itSubBoPro.hasNext()){
					Property pro = itSubBoPro.next();
					if(primaryKey.equals(pro.getColumnName()))
						subBoisFoundParentBoPrimaryKey = true;
				}
				if(!subBoisFoundParentBoPrimaryKey){
					throw new BoConfigException("业务对象【"+boText+"("+boName+")】的子业务对象【"+subBoText+"("+subBoName+")】属性配置错误，子业务对象属性必须包含主对象主键属性"+primaryKeyPropertyName+"(字段名称："+primaryKey+")(子表需要和主表外键关联)！");
				}
			}
		}
		
		return "";
	}
	
}

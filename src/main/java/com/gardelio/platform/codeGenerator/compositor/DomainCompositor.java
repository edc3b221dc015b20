/*
 * Renders a FreeMarker template for one business object into source text. The data model's
 * property list carries precomputed Java types, validation annotation text and JPA annotation
 * text. generate builds that list through getPropertyList, which fills each own property and calls
 * the five-argument getJpaAnnotation. When a parent name is set, generate then appends reference
 * properties through the three-argument getJpaAnnotation. Both paths change the Property and
 * BusinessObject instances they are given, and they look up related objects through
 * BusinessObjectService.
 */
package com.gardelio.platform.codeGenerator.compositor;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.FormColumn;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.codeGenerator.domain.BeanAttribute;
import com.gardelio.platform.codeGenerator.domain.BusinessObjectAttribute;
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

public class DomainCompositor implements TemplateCompositor {


	/**
	 * Returns the rendered text; the template must read its data under the keys formColumnList,
	 * subBoList, entityTemp, formHieght and entityAttribute.
	 */
	public String generate(Template temp, BusinessObject businessObject)
	{
		String result = null;

		String entityName = BeanNameUtil.getBeanName(businessObject.getBoName());

		String boName = BeanNameUtil.getBeanName(businessObject.getBoName());
		if(boName.equalsIgnoreCase("Address"))
		{
			String xx = "";
		}
		String boInstanceName = BeanNameUtil.getBeanInstanceName(businessObject.getBoName());
		
		// Built from the converted bean name, while boInstanceName is built from the raw object
		// name.
		String entityInstanceName = BeanNameUtil.getBeanInstanceName(entityName);
		
		String tableName = businessObject.getTableName();
		
		String packageName = PackageUtil.getPackageName(businessObject);
		//作为其他业务对象的子表 父表列表
		List<BusinessObjectAttribute> parentBoAttributes = businessObject.getParentBoAttributes();
		businessObject.setParentBoAttributes(parentBoAttributes);
		String parentBusinessObjectName = businessObject.getParentBusinessObjectName();
		
		// 字段
		List<Property> list = getPropertyList(businessObject, parentBusinessObjectName);		
		// The height counts only the object's own kept properties, because parent references are
		// appended to the list afterwards; for example 4 properties give 4 × 42.5 + 10 = 180.0.
		double nRow = list.size();
		double formHieght = (nRow * 42.5) + 10;
		// References are added only when a primary parent name is set; the primary parent is
		// handled first.
		if(StringUtils.isNotBlank(parentBusinessObjectName))
		{			
			getJpaAnnotation(businessObject, parentBusinessObjectName, list );
			if(parentBoAttributes!= null && parentBoAttributes.size() > 0)
			{
				for (BusinessObjectAttribute businessObjectAttribute : parentBoAttributes) {
					String otherParentBoName = businessObjectAttribute.getParentBusinessObjectName();
					//已经处理过主外键关系
					if(!otherParentBoName.equalsIgnoreCase(parentBusinessObjectName))
					{
						getJpaAnnotation(businessObject, otherParentBoName, list );
					}
				}				
			}				
		}
		BeanAttribute entityAttribute = new BeanAttribute();
		entityAttribute.setBoName(boName); 
		entityAttribute.setBoInstanceName(boInstanceName); 
		entityAttribute.setCreateTime(new Date());
		entityAttribute.setBeanInstanceName(entityInstanceName); 
		entityAttribute.setBeanName(entityName); 
		entityAttribute.setPackageName(packageName); 
		entityAttribute.setTableName(tableName);
		entityAttribute.setBoDescription(businessObject.getDescription());
		
		List<BusinessObject> subBoList = new ArrayList<BusinessObject>();
		subBoList = businessObject.getSubBusinessObject();
		
		List<FormColumn> formColumnList = new ArrayList<FormColumn>();
		formColumnList = businessObject.getFormColumnList();
		Map  root = new HashMap();
		root.put("formColumnList", formColumnList);
		root.put("subBoList", subBoList);
		root.put("entityTemp", list);
		root.put("formHieght", formHieght);
		root.put("entityAttribute", entityAttribute);
		StringWriter writer = new StringWriter();
		try 
		{
			
			// On a template or I/O failure the stack trace is printed and only the message string
			// is passed on in a CodeBuilderException.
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
	
	/**
	 * Appends to list one new property pointing back at the named parent for each parent property
	 * of the 业务对象 type whose sub-object name matches this object. Before scanning, it builds a
	 * BeanAttribute for the parent and stores it on the parent object. Each new property takes its
	 * import from that stored attribute, so the store must come first.
	 */
	private void getJpaAnnotation(BusinessObject businessObject,  
			String parentBusinessObjectName, List<Property> list  )
	{
		BusinessObject parentBusinessObject = BusinessObjectService.getBusinessObject(parentBusinessObjectName);
		String boPackageName =   PackageUtil.getPackageName(parentBusinessObject);
	    String BoWebPath =   PackageUtil.getWebPath(parentBusinessObject);
		String boEntityName = BeanNameUtil.getBeanName(parentBusinessObject.getBoName());
		String boEntityInstanceName = BeanNameUtil.getBeanInstanceName(boEntityName);
		BeanAttribute  boBeanAttribute =	new BeanAttribute();
		boBeanAttribute.setBoName(parentBusinessObject.getBoName()); 
		boBeanAttribute.setBoInstanceName(BeanNameUtil.getBeanInstanceName(parentBusinessObject.getBoName())); 
		boBeanAttribute.setCreateTime(new Date());
		boBeanAttribute.setBeanInstanceName(boEntityInstanceName); 
		boBeanAttribute.setBeanName(boEntityName); 
		boBeanAttribute.setPackageName(boPackageName.toString()); 
		boBeanAttribute.setTableName("");
		boBeanAttribute.setBoDescription(parentBusinessObject.getDescription());
		boBeanAttribute.setWebPath(BoWebPath.toString());
		parentBusinessObject.setBeanAttribute(boBeanAttribute);
		Set<Property> parentProperties = parentBusinessObject.getProperties();
		Iterator<Property> itparentProperty = parentProperties.iterator();
		while(itparentProperty.hasNext()){
			    Property property = itparentProperty.next();
			    // Matching ignores case, skips the ATTACHEMENT sub-object and skips relation code
			    // "4".
			    if(property.getPropertyType().equals("业务对象")  
					  && property.getSubBoName().equalsIgnoreCase(businessObject.getBoName().toUpperCase())
					  && !property.getSubBoName().equalsIgnoreCase("ATTACHEMENT")
					  && !property.getSubBoRelType().equals("4"))
			    {
					Property subBoProperty = new Property();								
					String proName =  BeanNameUtil.getBeanInstanceName(parentBusinessObject.getBoName());
					String javaDataType =  BeanNameUtil.getBeanName(parentBusinessObject.getBoName());
					String columnJavaName =		BeanNameUtil.getBeanName(proName);
					String fieldText = parentBusinessObject.getDescription();
					StringBuilder subBojpaSb = new StringBuilder(); 
					// The join column is named after the parent's primary key column; for example
					// a parent key column ORDER_ID gives @JoinColumn(name = "ORDER_ID").
					String primaryKeyName = parentBusinessObject.getPrimaryKeyProperty().getColumnName();
					subBoProperty.setJavaDataType(javaDataType);
					subBoProperty.setPropertyName(proName);
					subBoProperty.setColumnJavaName(columnJavaName);
					subBoProperty.setFieldText(fieldText);
					subBoProperty.setDataTypeImport(parentBusinessObject.getBeanAttribute().getDomainPackage());
					// With code "1" the OneToOne optional and nullable values follow the parent
					// property's not-null flag. Codes "2" and "3" produce identical ManyToOne
					// text. Any other code leaves the annotation empty, but the property is still
					// added.
					if(property.getSubBoRelType().equals("1"))
					{
						if(StringUtils.transformToBoolean(property.getNotNull()))
						{
							subBojpaSb.append("@OneToOne(optional=false)\n");
							subBojpaSb.append("    @JoinColumn(name = "+"\""+primaryKeyName+"\""+",nullable = false)\n");
							subBojpaSb.append("    @NotFound(action=NotFoundAction.IGNORE)");
						}
						else
						{
							subBojpaSb.append("@OneToOne(optional=true)\n");
							subBojpaSb.append("    @JoinColumn(name = "+"\""+primaryKeyName+"\""+",nullable = true)\n");
							subBojpaSb.append("    @NotFound(action=NotFoundAction.IGNORE)");
						}
					}
					else if(property.getSubBoRelType().equals("2"))
					{
						subBojpaSb.append("@ManyToOne(cascade = {CascadeType.MERGE,CascadeType.PERSIST,CascadeType.REFRESH})\n");
						subBojpaSb.append("    @JoinColumn(name="+"\""+primaryKeyName+"\")"+"\n");
						subBojpaSb.append("    @NotFound(action=NotFoundAction.IGNORE)");			
					}
					else if (property.getSubBoRelType().equals("3"))
					{
						subBojpaSb.append("@ManyToOne(cascade = {CascadeType.MERGE,CascadeType.PERSIST,CascadeType.REFRESH})\n");
						subBojpaSb.append("    @JoinColumn(name="+"\""+primaryKeyName+"\")"+"\n");
						subBojpaSb.append("    @NotFound(action=NotFoundAction.IGNORE)");
					}
					subBoProperty.setJpaAnnotation(subBojpaSb.toString());
					list.add(subBoProperty);
			    }		
			}
		
	}
	/**
	 * Turns each kept property of the object into a template-ready Property and returns them in
	 * the set's iteration order. Each property gets its Java type, column Java name, primary-key
	 * flag, validation rule, import, calendar flag and JPA annotation.
	 */
	private List<Property> getPropertyList(BusinessObject businessObject,String parentBusinessObjectName)
	{
		Set<Property> properties = businessObject.getProperties();
		Iterator<Property> itProperty = properties.iterator();
		List<Property> list = new ArrayList<Property>();
		List<FormColumn> formColumnList = new ArrayList<FormColumn>();
		formColumnList = businessObject.getFormColumnList();
		// These flags live across the whole loop, so each import is handed out once.
		boolean isImportSerializable = false, isImportDate = false, isImportBigDecimal = false;
		while(itProperty.hasNext()){
			Property property = itProperty.next();
			String propertyName = property.getPropertyName();
			String dataType = property.getDataType();
			// The Java type set here may be replaced later by the JPA step for relation
			// properties.
			String javaDataType = DatatypeRule.getJavaDataType(dataType);
			property.setJavaDataType(javaDataType);
			String columnJavaName =		BeanNameUtil.getBeanName(property.getPropertyName());
			property.setColumnJavaName(columnJavaName);
			boolean isPrimaryKey = StringUtils.transformToBoolean(property.getKeyFlag());
			
			// 检查是否是子表引用了其父表 属性
			String primaryKeyName = "";
			// A column equal to the primary parent's key column is dropped; the parent object is
			// looked up again for every property.
			if(StringUtils.isNotBlank(parentBusinessObjectName))
			{
				BusinessObject parentBusinessObjec = BusinessObjectService.getBusinessObject(parentBusinessObjectName);
				if(property.getColumnName().equalsIgnoreCase(parentBusinessObjec.getPrimaryKeyProperty().getColumnName()))
					continue;
			}
			System.out.println("###################字段:"+businessObject.getBoName()+"."+property.getColumnName());
			// A column equal to any parent attribute's key column is also dropped.
			if(businessObject.getParentBoAttributes() != null && businessObject.getParentBoAttributes().size()>0)
			{
				boolean isBreak = false;
				for (BusinessObjectAttribute businessObjectAttribute : businessObject.getParentBoAttributes()) {
					System.out.println("业务对象"+businessObject.getBoName()+"相关联业务对象:"+businessObjectAttribute.getParentBusinessObjectName()+",主键:"+businessObjectAttribute.getParentBoPrimaryKeyColumnName());
					if(property.getColumnName().equalsIgnoreCase(businessObjectAttribute.getParentBoPrimaryKeyColumnName()))
					{
						System.out.println("发现一主键字段:"+businessObject.getBoName()+"."+property.getColumnName());
						isBreak = true;
						break;
					}
				}
				if(isBreak) continue;
			}
			// 附件不导入
			if(property.getSubBoName().equalsIgnoreCase("ATTACHEMENT")) 
				continue;			
			// A key-flagged property counts as the primary key unless its column is MANDT and its
			// property name is CLIENT; primaryKeyName is assigned here but not read afterwards.
			if(!isPrimaryKey || (property.getColumnName().equalsIgnoreCase("MANDT") && property.getPropertyName().equalsIgnoreCase("CLIENT")))
			{
				property.setPrimaryKey(false);
			}
			else {
		
					primaryKeyName = property.getColumnName();
					property.setPrimaryKey(true);
			}

			
			boolean isNotNull = StringUtils.transformToBoolean(property.getNotNull());
			String numberObjectId = property.getNumberObjectId();
			boolean isUseNumberObject = false;
			// A blank number-object id means no number object; a set id makes the validation rule
			// non-required.
			if(StringUtils.isNullBlank(numberObjectId))
				isUseNumberObject = false;
			else
				isUseNumberObject = true;
			
			//如果表单属性中必填，就以表单里为主
			if(!isNotNull)
			{
				// Only a property not already marked not-null is checked; the first form column
				// with the same property name supplies the flag through its nullable value.
				for (FormColumn formColumn : formColumnList) 
				{
					if(propertyName.equals(formColumn.getPropertyName()))
					{
							isNotNull = StringUtils.transformToBoolean(formColumn.getNullable());
						break;
					}
				}
			}		
		
			String dataTypeImport = "";

	        int validateRuledataType = 9;
			// The rule data type comes from DatatypeRule, and a calendar form column forces it to
			// 8.
			validateRuledataType = DatatypeRule.getValidateRuleDataType(dataType);
			String isCalendar = getIsCalendar(property.getPropertyName(), businessObject.getFormColumnList());
			if(isCalendar.equals("Y"))
			{
				 validateRuledataType = 8;
			}
	        
			StringBuilder validateRule = new StringBuilder();
				// For example a non-key plain property with rule type 9, length 50, label Name,
				// not-null and no number object gives
				// @ValidateRule(dataType=9,label="Name",maxLength= 50,required=true). Length "0"
				// omits maxLength. The MANDT column is never required.
				if(isPrimaryKey)
				{
					validateRule.append("");
					dataTypeImport ="";
				}else if(property.getPropertyType().equals("一般")  || property.getPropertyType().equals("业务对象类型"))
				{
					validateRule.append("@ValidateRule(");
					validateRule.append("dataType="+validateRuledataType+",");
					validateRule.append("label="+"\""+property.getFieldText()+"\""+",");
					if(validateRuledataType != 1)
					{
						if(validateRuledataType == 9)
						{
							if(!property.getLength().toString().equals("0"))
							validateRule.append("maxLength= "+property.getLength()+",");
						}
								
					}
					if(isNotNull && !property.getColumnName().equals("MANDT") && !isPrimaryKey)
					{
						if(isUseNumberObject)
						{
							validateRule.append("required=false)");								
						}
						else
						{
							validateRule.append("required=true)");
						}
					}
					else
					{
						validateRule.append("required=false)");
					}
						
					
					// Date, BigDecimal and Serializable imports go only to the first property of
					// that type, so a template that prints each property's import emits each one
					// once.
					if(javaDataType.equals("Date") && !isImportDate){
						dataTypeImport = DatatypeRule.getDataTypeImport(javaDataType);
						isImportDate = true;
					}
					else if(javaDataType.equals("BigDecimal") && !isImportBigDecimal){
						dataTypeImport = DatatypeRule.getDataTypeImport(javaDataType);
						isImportBigDecimal = true;
					}
					else if(javaDataType.equals("Serializable") && !isImportSerializable){
						dataTypeImport = DatatypeRule.getDataTypeImport(javaDataType);
						isImportSerializable = true;
					}
					else{
						dataTypeImport = "";
					}
				}
				else
				{
					// Other property types get no rule or import, and their field text is replaced
					// by the sub-object's description.
					validateRule.append("");
					dataTypeImport = "";
					BusinessObject subBoTemp = BusinessObjectService.getBusinessObject(property.getSubBoName());
					property.setFieldText(subBoTemp.getDescription());
				}
			
			property.setDataTypeImport(dataTypeImport);
			property.setValidateRule(validateRule.toString());
			// The annotation is built after the validation and import steps, so a relation type
			// set there does not affect them.
			StringBuilder jpaSb = getJpaAnnotation(businessObject,property, isPrimaryKey, isNotNull, parentBusinessObjectName );
			property.setIsCalendar(isCalendar);
			property.setJpaAnnotation(jpaSb.toString());
			list.add(property);
		}
		return list;
	}

	/**
	 * 是否日期格式的字段
	 * @param propertyName
	 * @param formColumnList
	 * @return
	 */
	private String getIsCalendar(String propertyName,List<FormColumn> formColumnList)
	{
		// Returns "Y" when the first form column with this property name has UI type "04" or "05",
		// otherwise "N"; an empty list gives "N".
		String isCalendar = "N";
		for (Iterator<FormColumn> it = formColumnList.iterator();it.hasNext();) {
			FormColumn formColumn =  it.next();
			if(propertyName.equals(formColumn.getPropertyName())
					&& (formColumn.getUiType().equals("04")||(formColumn.getUiType().equals("05"))))
			{
			       isCalendar ="Y";
				break;
			}
		}
		return isCalendar;
	}
	/**
	 * 获取对象的主外键
	 * @param businessObject 当前业务对象
	 * @param property  当前对象字段
	 * @param isPrimaryKey  是否为主键
	 * @param isNotNull  是否非空
	 *       @param parentBusinessObjectName 父表名
	 * @return
	 */
private StringBuilder getJpaAnnotation(BusinessObject businessObject,Property property, boolean isPrimaryKey,
		boolean isNotNull, String parentBusinessObjectName)
{
	StringBuilder jpaSb = new StringBuilder(); 
	// The condition equals the key flag without the MANDT/CLIENT pair, which matches the
	// primary-key rule in getPropertyList; the key gets a uuid.hex generated id.
	if(isPrimaryKey && (!property.getColumnName().equalsIgnoreCase("MANDT") || !property.getPropertyName().equalsIgnoreCase("CLIENT")))
	{
		jpaSb.append("@Id\n");
		jpaSb.append("    @GeneratedValue(generator = \"paymentableGenerator\")\n");
		jpaSb.append("    @GenericGenerator(name = \"paymentableGenerator\", strategy = \"uuid.hex\")\n");
		jpaSb.append("    @Column(name="+"\""+property.getColumnName()+"\")");
	}
	else if(!property.getPropertyType().equals("一般") && !property.getPropertyType().equals("业务对象类型"))
	{
		// Types other than the two plain ones produce text only when the type is 业务对象 and the
		// property name is not ATTACHEMENT; otherwise the annotation stays empty.
		if(property.getPropertyType().equals("业务对象")
				&& !property.getPropertyName().equalsIgnoreCase("ATTACHEMENT")) // 附件信息类型不显示
		{
			
			
			BusinessObject subBo = BusinessObjectService.getBusinessObject(property.getSubBoName());
			subBo.getPrimaryKeyProperty().getColumnName();
			// Code "1" types the property as the sub-object and maps it by this object's instance
			// name, with optional taken from isNotNull. Codes "2" and "3" type it as a Set and map
			// it as OneToMany. Code "4" types it as a Set but marks it @Transient.
			if(property.getSubBoRelType().equals("1"))
			{
				String javaDataType = property.getSubBoName();
				property.setJavaDataType(javaDataType);
				if(isNotNull)
				{
					jpaSb.append("@OneToOne(mappedBy="+"\""+
							 BeanNameUtil.getBeanInstanceName(businessObject.getBoName())+"\""+",cascade=CascadeType.ALL,fetch=FetchType.EAGER,optional=false)");
				}
				else
				{
					jpaSb.append("@OneToOne(mappedBy="+"\""+
							BeanNameUtil.getBeanInstanceName(businessObject.getBoName())+"\""+",cascade=CascadeType.ALL,fetch=FetchType.EAGER,optional=true)");
				}
				
			}
			else if(property.getSubBoRelType().equals("2"))
			{
				String javaDataType = "Set<"+property.getSubBoName()+">";
				property.setJavaDataType(javaDataType);
				jpaSb.append("@OneToMany(mappedBy="+"\""+
						 BeanNameUtil.getBeanInstanceName(businessObject.getBoName())+"\""+",cascade=CascadeType.ALL,fetch=FetchType.EAGER)"+"\n");
				jpaSb.append("    @NotFound(action=NotFoundAction.IGNORE)");			
			}
			else if(property.getSubBoRelType().equals("3"))
			{
				String javaDataType = "Set<"+property.getSubBoName()+">";
				property.setJavaDataType(javaDataType);
				jpaSb.append("@OneToMany(mappedBy="+"\""+
						 BeanNameUtil.getBeanInstanceName(businessObject.getBoName())+"\""+",cascade=CascadeType.ALL,fetch=FetchType.EAGER)"+"\n");
				jpaSb.append("    @NotFound(action=NotFoundAction.IGNORE)");
			}
			else if(property.getSubBoRelType().equals("4"))
			{
				String javaDataType = "Set<"+property.getSubBoName()+">";
				property.setJavaDataType(javaDataType);
				jpaSb.append("@Transient");
			}
		}	
	}
	else
	{
		// Plain properties map to their column; a column name that is blank after trimming gives
		// @Transient.
		if(!StringUtils.isBlank(property.getColumnName().trim()))
		{
	        jpaSb.append("@Column(name="+"\""+property.getColumnName()+"\""+")");
		}
	    else
	    {
	    	jpaSb.append("@Transient");
	    }
	}
	return jpaSb;

}
}

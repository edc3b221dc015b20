/*
 * Copies values between a business object and an outside object by reflection, following an
 * OutsideInterface's property mappings. Input mappings drive assembleToOutsideObj, and output
 * mappings drive assembleToDPObject and getFromOutsideObj. Plain properties ("一般" or "业务对象类型") go
 * through setProValueToTargetObj with the mapping's converter. For a "业务对象" property, the code
 * looks up the sub-interface in OutsideInterfaceCache, the sub outside object through
 * getSubOutsideObj, the sub business object definition and a sub assembler from AssemblerFactory,
 * then recurses. Subclasses override getOutsideProperty, getSubOutsideObj, valueViable and
 * setProValueToTargetObj to fit other outside object shapes, as A1DefaultAssembler does for JCo
 * tables.
 */
package com.gardelio.platform.dpframework.outsideInterface.proAssemble;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.outsideInterface.OutsideInterfaceCache;
import com.gardelio.platform.dpframework.outsideInterface.OutsideInterfaceUtils;
import com.gardelio.platform.dpframework.outsideInterface.dao.DataConversionUtil;
import com.gardelio.platform.dpframework.outsideInterface.dao.assemblers.AssembleContext;
import com.gardelio.platform.dpframework.outsideInterface.domain.OutsideInterface;
import com.gardelio.platform.dpframework.outsideInterface.domain.PropertyMapping;
import com.gardelio.platform.dpframework.util.AssertUtil;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.Iterator;

import org.springframework.stereotype.Repository;

@Repository
public class DefaultBOAssembler implements IBOAssembler {
	
	@Override
	public boolean assembleToOutsideObj(Object dpObject,
			BusinessObject businessObject, Object outsideObject,
			OutsideInterface outsideInterface, AssembleContext context) {
		// A null source or target returns false without writing anything.
		if (dpObject == null || outsideObject == null
				|| outsideInterface.getInputMapping().size() < 0) {
			return false;
		}
		AssertUtil._notNull(businessObject, "PDO0012W", businessObject.getBoName(),"业务对象");
		AssertUtil._notNull(outsideInterface, "PDO0012W", businessObject.getBoName(),"外部对象");
		AssertUtil._notNull(context, "PDO0012W", businessObject.getBoName(),"装配上下文");
		for (Iterator<PropertyMapping> it = outsideInterface.getInputMapping()
				.iterator(); it.hasNext();) {
			PropertyMapping propertyMapping = it.next();
			// Mappings missing a name on either side are skipped rather than reported.
			if (propertyMapping == null
					|| StringUtils.isNullBlank(propertyMapping.getOutsidePropertyName())
					|| StringUtils.isNullBlank(propertyMapping.getPropertyName())) {
				continue;
			}
			Object value = OutsideInterfaceUtils.getProperty(dpObject,
					propertyMapping.getPropertyName());
			// Null or single-space values are not written, so the outside field keeps whatever it
			// already held.
			if(!valueViable(value, false)){
				continue;
			}
			Property property = businessObject.getPropertyByName(propertyMapping.getPropertyName());
			// A mapping that names a property the business object lacks fails with PDO0013W.
			AssertUtil._notNull(property,"PDO0013W",businessObject.getBoName(),propertyMapping.getPropertyName());

			// Property types other than the three handled values match neither branch and are
			// skipped silently.
			if ("一般".equals(property.getPropertyType())
					|| "业务对象类型".equals(property.getPropertyType())) {
				setProValueToTargetObj(value, outsideObject, propertyMapping.getOutsidePropertyName(), propertyMapping.getDataConverter(),false);
			} else if ("业务对象".equals(property.getPropertyType())) {
				OutsideInterface subOutsideInterface = OutsideInterfaceCache
						.getOutsideInterface(
								outsideInterface.getInterfaceType(),
								property.getSubBoName(),
								outsideInterface.getBoMethodName());
				// The sub-interface is keyed by the parent's interface type and method name
				// together with the sub business object name; a missing entry raises PDO0014W.
				AssertUtil._notNull(subOutsideInterface, "PDO0014W",
						businessObject.getBoName(),property.getSubBoName(),outsideInterface.getBoMethodName(),outsideInterface.getInterfaceType());
				Object subOutsideObj = getSubOutsideObj(outsideObject,
						propertyMapping.getOutsidePropertyName(), context,
						subOutsideInterface);
				// When no nested outside object can be found, only this property is skipped.
				if (subOutsideObj == null) {
					continue;
				}
				
				BusinessObject subBusinessObject = BusinessObjectService.getBusinessObject(property.getSubBoName());
				AssertUtil._notNull(subBusinessObject, "PDO0016W", businessObject.getBoName(),property.getSubBoName());

				// The property's relation type chooses between a single and a collection
				// assembler; for example, interface "1" with relation "2" yields
				// A1OneToManyAssembler, which then requires value to be Iterable.
				IBOAssembler subAssembler = AssemblerFactory.getBOAssembler(
						outsideInterface.getInterfaceType(),
						property.getSubBoName(),
						property.getPropertyType(),property.getSubBoRelType());
				AssertUtil._notNull(subAssembler, "PDO0017W",
						businessObject.getBoName(),property.getSubBoName(),outsideInterface.getInterfaceType(),property.getPropertyType());

				subAssembler.assembleToOutsideObj(value, subBusinessObject,
						subOutsideObj, subOutsideInterface, context);
			}
		}

		return true;
	}

	@Override
	public boolean assembleToDPObject(Object dpObject,
			BusinessObject businessObject, Object outsideObject,
			OutsideInterface outsideInterface, AssembleContext context) {
		if (dpObject == null || outsideObject == null
				|| outsideInterface.getOutputMapping().size() < 0) {
			return false;
		}
		AssertUtil._notNull(businessObject, "PDO0012W", businessObject.getBoName(),"业务对象");
		AssertUtil._notNull(outsideInterface, "PDO0012W", businessObject.getBoName(),"外部对象");
		AssertUtil._notNull(context, "PDO0012W", businessObject.getBoName(),"装配上下文");
        System.out.println("outsideInterface.getOutputMapping()"+outsideInterface.getOutputMapping().size());
		for (Iterator<PropertyMapping> it = outsideInterface.getOutputMapping()
				.iterator(); it.hasNext();) {
			PropertyMapping propertyMapping = it.next();

			// Every output mapping must name a property of the business object; otherwise PDO0013W
			// is raised.
			Property property = businessObject.getPropertyByName(propertyMapping.getPropertyName());

			AssertUtil._notNull(property, "PDO0013W", businessObject.getBoName(),propertyMapping.getPropertyName());

			if ("一般".equals(property.getPropertyType())
					|| "业务对象类型".equals(property.getPropertyType())) {
				Object value = getOutsideProperty(outsideObject,
						propertyMapping.getOutsidePropertyName());
				// Outside values that are null or a single space are skipped, leaving the business
				// object's field unchanged.
				if(!valueViable(value, true)){
					continue;
				}
				setProValueToTargetObj(value, dpObject, propertyMapping.getPropertyName(), propertyMapping.getDataConverter(),true);

			} else if ("业务对象".equals(property.getPropertyType())) {
                 OutsideInterface subOutsideInterface = OutsideInterfaceCache
						.getOutsideInterface(
                                outsideInterface.getInterfaceType(),
								property.getSubBoName(),
                                outsideInterface.getBoMethodName());
                AssertUtil._notNull(subOutsideInterface, "PDO0014W", businessObject.getBoName(), property.getSubBoName(), outsideInterface.getBoMethodName(), outsideInterface.getInterfaceType());

				Object subOutsideObj = getSubOutsideObj(outsideObject,
						propertyMapping.getOutsidePropertyName(), context,
                        subOutsideInterface);
				if (subOutsideObj == null) {
					continue;
				}
				BusinessObject subBusinessObject = BusinessObjectService
						.getBusinessObject(property.getSubBoName());
				AssertUtil._notNull(subBusinessObject, "PDO0016W", businessObject.getBoName(), property.getSubBoName());


				IBOAssembler subAssembler = AssemblerFactory.getBOAssembler(
						outsideInterface.getInterfaceType(),
						property.getSubBoName(),
						property.getPropertyType(),property.getSubBoRelType());
				AssertUtil._notNull(subAssembler, "PDO0017W", businessObject.getBoName(), property.getSubBoName(), outsideInterface.getInterfaceType(), property.getPropertyType());

				// If the business object already holds the sub-object, it is filled in place
				// through assembleToDPObject; otherwise a new one is built by getFromOutsideObj
				// and set on the parent. With A1OneToManyAssembler or B1DocLinesAssembler as the
				// sub assembler, only the null branch completes, since their assembleToDPObject
				// throws.
				Object dpSubObject = OutsideInterfaceUtils.getProperty(dpObject, propertyMapping.getPropertyName());
                if(dpSubObject == null){
                    dpSubObject = subAssembler.getFromOutsideObj(
                            subBusinessObject, subOutsideObj, subOutsideInterface,
                            context);
                    setProValueToTargetObj(dpSubObject, dpObject,propertyMapping.getPropertyName(), propertyMapping.getDataConverter(),true);
                }else{
                    subAssembler.assembleToDPObject(dpSubObject, subBusinessObject,
                            subOutsideObj, subOutsideInterface,
                            context);
                }
			}
		}
		return true;
	}

	@Override
	public Object getFromOutsideObj(BusinessObject businessObject,
			Object outsideObject, OutsideInterface proMap,
			AssembleContext context) {
		// A null outside object gives null, which the calling assembler's viability check then
		// skips.
		if(outsideObject == null){
			return null;
		}
		AssertUtil._notNull(businessObject, "PDO0012W", businessObject.getBoName(),"业务对象");
		AssertUtil._notNull(proMap, "PDO0012W", businessObject.getBoName(),"外部对象");
		AssertUtil._notNull(context, "PDO0012W", businessObject.getBoName(),"装配上下文");
		// Builds an empty instance of the business object and fills it from the output mappings; a
		// failed instantiation raises PDO0018W.
		Object dpObject = OutsideInterfaceUtils
				.newBusinessObjectInstance(businessObject);
		AssertUtil._notNull(dpObject, "PDO0018W", businessObject.getBoName());
		for (Iterator<PropertyMapping> it = proMap.getOutputMapping()
				.iterator(); it.hasNext();) {
			PropertyMapping propertyMapping = it.next();
			Object value = null;
			Property property = businessObject.getPropertyByName(propertyMapping.getPropertyName());
			AssertUtil._notNull(property, "PDO0013W", businessObject.getBoName(),propertyMapping.getPropertyName());


			// Plain properties are read directly, while sub-object properties recurse; both then
			// share the viability check and the conversion below.
			if ("一般".equals(property.getPropertyType())
					|| "业务对象类型".equals(property.getPropertyType())) {
				value = getOutsideProperty(outsideObject,
						propertyMapping.getOutsidePropertyName());
			} else if ("业务对象".equals(property.getPropertyType())) {
				OutsideInterface subOutsideInterface = OutsideInterfaceCache
						.getOutsideInterface(
								proMap.getInterfaceType(),
								property.getSubBoName(),
								proMap.getBoMethodName());
				AssertUtil._notNull(subOutsideInterface, "PDO0014W", businessObject.getBoName(),property.getSubBoName(),proMap.getBoMethodName(),proMap.getInterfaceType());
				Object subOutsideObject = getSubOutsideObj(outsideObject,
						propertyMapping.getOutsidePropertyName(), context,
						subOutsideInterface);
				if(subOutsideObject == null){
					continue;
				}
				IBOAssembler subAssembler = AssemblerFactory.getBOAssembler(
						proMap.getInterfaceType(), property.getSubBoName(),
						property.getPropertyType(),property.getSubBoRelType());
				
				AssertUtil._notNull(subAssembler, "PDO0017W", businessObject.getBoName(),property.getSubBoName(),proMap.getInterfaceType(),property.getPropertyType());

				BusinessObject subBusinessObject = BusinessObjectService.getBusinessObject(property.getSubBoName());
				AssertUtil._notNull(subBusinessObject, "PDO0016W", businessObject.getBoName(),property.getSubBoName());

				value = subAssembler.getFromOutsideObj(subBusinessObject,subOutsideObject,
						subOutsideInterface, context);

			}
			// For a sub-object, value is whatever the sub assembler returns, such as a HashSet
			// from the one-to-many assemblers, so here only null is filtered out.
			if(!valueViable(value, true)){
				continue;
			}
			setProValueToTargetObj(value, dpObject, propertyMapping.getPropertyName(),propertyMapping.getDataConverter(),true);

		}
		return dpObject;
	}

	/**
	 * Hook for reading one field of the outside object: by default a reflective read by name,
	 * while A1DefaultAssembler reads a table column instead.
	 */
	protected Object getOutsideProperty(Object outsideObj,
			String outsideProName) {
		return OutsideInterfaceUtils.getProperty(outsideObj, outsideProName);
	}

	/**
	 * Hook for finding the nested outside object: by default a property read by name, while
	 * A1DefaultAssembler uses the sub-interface's table name instead.
	 */
	protected Object getSubOutsideObj(Object outsideObj, String subProName,
			AssembleContext context, OutsideInterface subOutsideInterface) {
		return OutsideInterfaceUtils.getProperty(outsideObj, subProName);
	}
	
	/**
	 * 判断值是否有效：值为null或单个空格时视为无效
	 */
	protected boolean valueViable(Object value, boolean isOutsidValue){
		// Only null and exactly one space are rejected; an empty string or two spaces still count
		// as viable, and the direction flag plays no part in this default.
		if (value == null || " ".equals(value)) {
			return false;
		}
		return true;
	}
	
	
	/**
	 * 设置值到目标对象
	 */
	protected void setProValueToTargetObj(Object value, Object targetObj, String targetProName, String dataConverter, boolean isOutsideValue){
		// User fields, recognised by their upper-cased name, go through a dedicated setter that
		// applies the converter; other targets get the value converted to the property's declared
		// type before the reflective set.
		if(OutsideInterfaceUtils.isUserField(targetProName.toUpperCase())){
			OutsideInterfaceUtils.setUserFielsValue(targetObj, targetProName, value,dataConverter);
		}else{
			Class<?> vType = OutsideInterfaceUtils.getPropertyType(targetObj, targetProName);
			value = DataConversionUtil.convert(dataConverter, vType, value);
			OutsideInterfaceUtils.setProperty(targetObj, targetProName, value);
		}
		
	} 

}

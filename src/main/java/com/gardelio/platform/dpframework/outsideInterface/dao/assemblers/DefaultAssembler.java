/*
 * Copies values between a DP business object and a B1 object, following a B1PropertiesMapping.
 * assemble walks the writable entries, converts each DP value to the B1 property's type and sets
 * it. For sub-object properties it asks B1AssemblerFactory for an assembler matching the sub BO
 * and the B1 sub-object's class, and recurses. getDPObjFromB1 walks the readable entries the other
 * way: it fills a fresh DP instance, recurses the same way, and puts defaults in place of null
 * strings and decimals. available accepts any BO name and class.
 */
package com.gardelio.platform.dpframework.outsideInterface.dao.assemblers;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.outsideInterface.OutsideInterfaceException;
import com.gardelio.platform.dpframework.outsideInterface.OutsideInterfaceUtils;
import com.gardelio.platform.dpframework.outsideInterface.dao.B1AssemblerFactory;
import com.gardelio.platform.dpframework.outsideInterface.dao.B1Dao;
import com.gardelio.platform.dpframework.outsideInterface.dao.DataConversionUtil;
import com.gardelio.platform.dpframework.outsideInterface.domain.B1PropertiesMapping;

import java.math.BigDecimal;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 默认的装配器
 *
 */
public class DefaultAssembler implements IB1Assembler {
	protected Log log = LogFactory.getLog(getClass());
	

	/**
	 * Returns false without changing anything when either object is null, otherwise true once
	 * every entry is processed. Results returned by sub-assemblers are ignored.
	 */
	public boolean assemble(Object dpObject, BusinessObject boBo, Object b1Object,
			B1PropertiesMapping proMap,AssembleContext context) {
		if (dpObject == null || b1Object == null){
			return false;
		}
		
		log.debug("default assemble " + dpObject.getClass().getSimpleName() + " to " + b1Object.getClass().getSimpleName());
		
		String dpPro ;
		String b1Pro ;

		
		//遍历映射中的属性
		for(B1PropertiesMapping.PropertyConfig entry : proMap.getProperties()){
			
			if(!entry.isWritable()){
				continue;
			}
			
			dpPro = entry.getProName();
			b1Pro = entry.getB1ProName();
			// Entries that lack either property name are skipped rather than rejected.
			if(dpPro== null||b1Pro==null){
				continue;
			}
			Property proBO = boBo.getPropertyByName(dpPro);
			Object dpProObj = OutsideInterfaceUtils.getProperty(dpObject, dpPro);
			
			// Three property types are handled. "一般" and "业务对象类型" are copied as plain values, and
			// "业务对象" is recursed into. A property of any other type leaves the B1 side untouched.
			if("一般".equals(proBO.getPropertyType()) || "业务对象类型".equals(proBO.getPropertyType())){
				
				if (dpProObj != null ){
					// A null value or the string " " is skipped. " " is the value getDPObjFromB1
					// puts in place of a null string, so writing such a value back leaves the B1
					// property as it was.
					if (!(dpProObj instanceof String) || !" ".equals(dpProObj)){
						try {
							//将DP值赋值到B1对象的属性中之前，先转换成与B1对象属性相同的类型。
							Class<?> type = OutsideInterfaceUtils.getPropertyType(b1Object,b1Pro);
							dpProObj = DataConversionUtil.convert(type,dpProObj);
						} catch (OutsideInterfaceException e) {
							// The new message gives both sides' class, property, type and value.
							// It keeps the inner cause unless that cause is itself an
							// OutsideInterfaceException, in which case the caught exception
							// becomes the cause.
							throw new OutsideInterfaceException("数据类型转换异常:DP数据(" + dpObject.getClass().getSimpleName() + "." + dpPro + ",type="+dpProObj.getClass()+",value="+dpProObj+")转换成B1数据(" + b1Object.getClass().getSimpleName() + "." + b1Pro + ",type="+OutsideInterfaceUtils.getPropertyType(b1Object, b1Pro)+")", e.getCause()!=null&&!(e.getCause() instanceof OutsideInterfaceException)?e.getCause():e);
						}
						
						//关键操作：
						if (dpProObj != null){
							// A conversion that yields null skips the set, yet the debug line
							// below still logs it.
							OutsideInterfaceUtils.setProperty(b1Object,b1Pro,dpProObj);
						}
									
						log.debug("set:" + b1Pro + ",value=" + dpProObj);
							
					}					
				}
				
			}else if("业务对象".equals(proBO.getPropertyType())){
				
				Object b1Sub ;
				//子对象为当前对象的情况,不再一次获取宿主对象
				if("this".equals(b1Pro)){
					b1Sub = b1Object;
				}else{
					b1Sub = OutsideInterfaceUtils
							.getProperty(b1Object, b1Pro);
				}
				
				//取得映射关系
				B1PropertiesMapping proSub = getProMap(proBO.getSubBoName(),boBo.getBoName());
				BusinessObject boSubBo = BusinessObjectService.getBusinessObject(proBO.getSubBoName());
				
				
				// A missing B1 sub-object throws, and so does a missing mapping. dpProObj is
				// passed on even when it is null; in that case this class's assemble returns
				// false.
				if(b1Sub==null){
					throw new OutsideInterfaceException("装配B1对象异常:无法取得"+b1Object+"的子对象" + b1Pro);
				}				
								
				if(proSub!=null){
					IB1Assembler assemblerSub = B1AssemblerFactory.getAssembler(boSubBo.getBoName(),b1Sub.getClass());
					assemblerSub.assemble(dpProObj, boSubBo, b1Sub, proSub,context);
				}else{
					throw new OutsideInterfaceException("装配B1对象异常:" +
							"业务对象（" +boBo.getBoName()+ "）找不到子业务对象（"+proBO.getSubBoName()+"）的映射关系");
				}
			}

		}
		return true;

	}
			

	/**
	 * 取得某对象的映射
	 * @param boName
	 * @param parentBoName
	 * @return
	 */
	protected B1PropertiesMapping getProMap(String boName,String parentBoName) {

		return B1Dao.getB1PropertiesMapping(boName,parentBoName);

	}
	
	/**
	 * Returns null for a null B1 object; otherwise always returns a new DP instance, even when no
	 * entry is readable.
	 */
	public Object getDPObjFromB1(BusinessObject boBo, Object b1Object,
			B1PropertiesMapping proMap,AssembleContext context) {
		if (b1Object == null){
			return null;
		}
		
		Object dpObject = OutsideInterfaceUtils.newBusinessObjectInstance(boBo);
		
		String dpPro ;
		String b1Pro ;

		
		//遍历映射中的属性
		for(B1PropertiesMapping.PropertyConfig entry : proMap.getProperties()){
			if(!entry.isReadable()){
				continue;
			}
			dpPro = entry.getProName();
			b1Pro = entry.getB1ProName();
			if(dpPro== null||b1Pro==null){
				continue;
			}
			
			Object b1ProObj = null;
			Property proBO = boBo.getPropertyByName(dpPro);
			
			// The sub BO is looked up for every readable entry, including plain-value ones.
			BusinessObject boSubBo = BusinessObjectService.getBusinessObject(proBO.getSubBoName());

			if("一般".equals(proBO.getPropertyType()) || "业务对象类型".equals(proBO.getPropertyType())){
				
				b1ProObj = OutsideInterfaceUtils.getProperty(b1Object, b1Pro); 

			}else if("业务对象".equals(proBO.getPropertyType())){
				
				Object b1Sub ;
				//子对象为当前对象的情况,不再一次获取宿主对象
				if("this".equals(b1Pro)){
					b1Sub = b1Object;
				}else{
					b1Sub = OutsideInterfaceUtils
							.getProperty(b1Object, b1Pro);
				}
				
				//取得映射关系
				B1PropertiesMapping proSub = getProMap(proBO.getSubBoName(),boBo.getBoName());				
								
				if(b1Sub==null){
					throw new OutsideInterfaceException("装配B1对象异常:无法取得"+b1Object+"的子对象" + b1Pro);
				}	
				if(proSub!=null){
					IB1Assembler assemblerSub = B1AssemblerFactory.getAssembler(proBO.getSubBoName(),b1Sub.getClass());
					b1ProObj = assemblerSub.getDPObjFromB1(boSubBo, b1Sub, proSub,context);
				}else{
					throw new OutsideInterfaceException("装配B1对象异常:" +
							"业务对象（" +boBo.getBoName()+ "）找不到子业务对象（"+proBO.getSubBoName()+"）的映射关系");
				}
			}
			
			

			Class<?> type = OutsideInterfaceUtils.getPropertyType(dpObject,dpPro);
			try {
				// A null from B1 becomes " " for String targets and BigDecimal 0 for BigDecimal
				// targets, e.g. an empty B1 amount reads as 0. Other types stay null and go to
				// convert unchanged.
				if(b1ProObj==null){
					if(String.class.equals(type)){
						b1ProObj = " ";
					}else if(BigDecimal.class.equals(type)){
						b1ProObj = new BigDecimal(0);
					}
				}
				
				//将B1值赋值到DP对象的属性中之前，先转换成与DP对象属性相同的类型。
				b1ProObj = DataConversionUtil.convert(type,b1ProObj);			
			} catch (OutsideInterfaceException e) {
				throw new OutsideInterfaceException("数据类型转换异常:B1数据("
						+ b1Object.getClass().getSimpleName() + "." + b1Pro 
						+ "type="+b1ProObj.getClass()+",value="+b1ProObj+")转换成DP数据("
						+ dpObject.getClass().getSimpleName() + "." + dpPro + ",type=" + OutsideInterfaceUtils.getPropertyType(dpObject, dpPro)+")", e.getCause()!=null&&!(e.getCause() instanceof OutsideInterfaceException)?e.getCause():e);
			}
			
			
			//关键操作：
			OutsideInterfaceUtils.setProperty(dpObject,dpPro,b1ProObj);
		
		}
		
		return dpObject;
	}


	public boolean available(String boName,Class<?> b1Class) {
		//DefaultAssembler可处理任意类型
		return true;
	}

}

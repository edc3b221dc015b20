/*
 * Moves platform business objects to and from SAP Business One objects through the ICompany API.
 * Calls keyed by a method name use B1PropertiesMapping rows, cached in a static map. Calls taking
 * an OutsideInterface use its input and output property mappings instead. Each read or write
 * borrows a company connection from B1CompanyManager and releases it in a finally block. It then
 * builds an AssembleContext holding the root objects and lets an assembler copy the properties.
 * notifyAfterAssembled is called only after the copy, and for writes the add, has succeeded.
 * execute picks the OutsideInterface save or get by the configured SBO method name.
 */
package com.gardelio.platform.dpframework.outsideInterface.dao;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.outsideInterface.B1CompanyManager;
import com.gardelio.platform.dpframework.outsideInterface.OutsideInterfaceException;
import com.gardelio.platform.dpframework.outsideInterface.OutsideInterfaceUtils;
import com.gardelio.platform.dpframework.outsideInterface.OutsidePersistenceService;
import com.gardelio.platform.dpframework.outsideInterface.dao.assemblers.AssembleContext;
import com.gardelio.platform.dpframework.outsideInterface.dao.assemblers.IB1Assembler;
import com.gardelio.platform.dpframework.outsideInterface.domain.B1PropertiesMapping;
import com.gardelio.platform.dpframework.outsideInterface.domain.OutsideInterface;
import com.gardelio.platform.dpframework.outsideInterface.domain.PropertyMapping;
import com.gardelio.platform.dpframework.outsideInterface.proAssemble.AssemblerFactory;
import com.gardelio.platform.dpframework.outsideInterface.proAssemble.IBOAssembler;
import com.gardelio.platform.dpframework.util.AssertUtil;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.sap.smb.sbo.api.ICompany;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

@Repository
public class B1Dao implements OutsideDao {
	protected Log log = LogFactory.getLog(getClass());

	/**
	 * Shared by every B1Dao instance and guarded by synchronizing on the map itself. Keys are a
	 * business-object name or, for child mappings, name&parentName. Values may be null when no
	 * mapping rows exist.
	 */
	private static Map<String, B1PropertiesMapping> proMappingCache = new HashMap<String, B1PropertiesMapping>();

	/**
	 * Has no effect for B1 objects.
	 */
	@Override
	public void delete(Object boInst, String methodName) {
	}

	@Override
	public Object get(String boName, String b1Code, String methodName) {

		// Only the top-level mapping (no parent) is used. Without one the call returns null and
		// never contacts B1.
		B1PropertiesMapping proMap = getB1PropertiesMapping(boName, null);
		if (proMap == null) {
			return null;
		}
		// The company is taken before the try, so the finally block releases it on every later
		// exit, including when fetching or assembling throws.
		ICompany iCompany = B1CompanyManager.getInstance().getCompany();
		try {
		// b1Code is the key of the existing B1 record of the mapped class.
		Object b1Object = OutsideInterfaceUtils.getB1Object(
				proMap.getB1ClassName(), iCompany, b1Code);

		BusinessObject businessObject = BusinessObjectService
				.getBusinessObject(boName);

		IB1Assembler assembler = B1AssemblerFactory.getAssembler(boName,
				b1Object.getClass());

		AssembleContext context = new AssembleContext(iCompany);
		// The root B1 object is known before assembling and is set first. The root DP object is
		// the assembler's result, so it can only be set afterwards, just before listeners are
		// notified.
		context.setRootB1Object(b1Object);
		Object returnValue = assembler.getDPObjFromB1(businessObject, b1Object,
				proMap, context);
		context.setRootObject(returnValue);
		context.notifyAfterAssembled();

		return returnValue;
		} finally {
			B1CompanyManager.getInstance().releaseCompany(iCompany);
		}
	}

	@Override
	public void save(Object boInst, String methodName) {
		// 查找对应SAP B1 业务对象的名称
		B1PropertiesMapping b1Mapping = getB1PropertiesMapping(boInst
				.getClass().getSimpleName(), null);

		// A class with no mapping is skipped without error, and nothing is written to B1.
		if (b1Mapping == null) {
			return;
		}
		ICompany iCompany = null;
		try {
			iCompany = B1CompanyManager.getInstance().getCompany();
			Object b1Obj = OutsideInterfaceUtils.newB1Object(
					b1Mapping.getB1ClassName(), iCompany);
			String boName = boInst.getClass().getSimpleName();
			if (b1Obj == null) {
				throw new OutsideInterfaceException("无法构造B1对象（"
						+ b1Mapping.getB1ClassName() + "）的实例");
			}

			IB1Assembler assembler = B1AssemblerFactory.getAssembler(boName,
					b1Obj.getClass());
			AssembleContext context = new AssembleContext(iCompany);
			// 设置根对象
			context.setRootObject(boInst);
			// On writes both roots are known up front, unlike get, so both are set before
			// assembling.
			context.setRootB1Object(b1Obj);
			assembler.assemble(boInst, BusinessObjectService
					.getBusinessObject(boName), b1Obj, b1Mapping, context);
			// The mapping may name its own insert method. A blank name falls back to add, which is
			// invoked reflectively with no arguments.
			String addMethod = b1Mapping.getAddMethod();
			if (StringUtils.isNullBlank(addMethod)) {
				addMethod = "add";
			}
			Integer result = (Integer) MethodUtils.invokeMethod(b1Obj,
					addMethod, null);
			// B1 reports success as 0. Any other value is an error, and the company's last error
			// description goes into the message.
			if (result != 0) {
				throw new OutsideInterfaceException("向SAP B1 插入数据错误:"
						+ iCompany.getLastErrorDescription());
			}
			// The new record's code is read from the same company connection, so this must happen
			// before the connection is released. It is copied into the property named by the
			// mapping's B1 code, if one is configured.
			String returnNo = iCompany.getNewObjectCode();
			if (StringUtils.isNotBlank(b1Mapping.getB1Code())) {
				OutsideInterfaceUtils.setProperty(boInst,
						b1Mapping.getB1Code(), returnNo);
			}
			context.notifyAfterAssembled();
			log.info("向B1服务器插入数据成功，对象编码：" + returnNo);
		} catch (Exception e) {
			// Every failure, including the OutsideInterfaceExceptions raised above, is wrapped
			// once more in an OutsideInterfaceException.
			throw new OutsideInterfaceException(e);
		} finally {
			B1CompanyManager.getInstance().releaseCompany(iCompany);
		}
	}

	@Override
	public void update(Object boInst, String methodName) {
	}

	/**
	 * After clearing, the next lookup of each key reads the mapping table again.
	 */
	public static void reflashProMappingCache() {
		synchronized (proMappingCache) {
			proMappingCache.clear();
		}
	}

	/**
	 * Because containsKey is checked, a null stored for a name with no mapping is returned from
	 * the cache without another query.
	 */
	public static B1PropertiesMapping getB1PropertiesMapping(String boName) {
		if (StringUtils.isNullBlank(boName)) {
			return null;
		}

		synchronized (proMappingCache) {
			if (proMappingCache.containsKey(boName)) {
				return proMappingCache.get(boName);
			} else {
				B1PropertiesMapping proMapping = OutsidePersistenceService
						.getOutsideInterfaceJdbcDao()
						.getB1PropertiesMapping(boName);
				proMappingCache.put(boName, proMapping);
				return proMapping;
			}
		}

	}

	public static B1PropertiesMapping getB1PropertiesMapping(String boName,
			String parentName) {
		if (StringUtils.isNullBlank(boName)) {
			return null;
		}
		// For example, boName Line and parentName Order give the key Line&Order. A blank parent
		// leaves just Line, the same key the one-argument lookup uses.
		String key = boName;
		if (StringUtils.isNotBlank(parentName)) {
			key = key + "&" + parentName;
		}
		synchronized (proMappingCache) {
			B1PropertiesMapping proMapping = null;
			proMapping = proMappingCache.get(key);
			// A cached null cannot be told apart from an absent key here, so names without a
			// mapping are queried again on every call.
			if (proMapping == null) {
				proMapping = OutsidePersistenceService
						.getOutsideInterfaceJdbcDao().getB1PropertiesMapping(
								boName, parentName);
				proMappingCache.put(key, proMapping);
			}
			return proMapping;
		}
	}

	/**
	 * Lets callers place or replace an entry under any key, holding the same lock as the lookups.
	 */
	public static void putProMappingCache(String key, B1PropertiesMapping value) {

		synchronized (proMappingCache) {
			proMappingCache.put(key, value);
		}
	}

	@Override
	public void get(Object boInst, OutsideInterface outsideInterface) {
		// Interface type 3 is the B1 type, matching OutsideDaoFactory.Type.B1_DAO. The business
		// object's simple class name must also equal the interface's boName.
		AssertUtil._equals("3", outsideInterface.getInterfaceType(),
				"PDO0022W", outsideInterface.getInterfaceType(), "B1");
		String boName = boInst.getClass().getSimpleName();
		AssertUtil._equals(boName, outsideInterface.getBoName(), "PDO0023W",
				boName, outsideInterface.getBoName());
		Set<PropertyMapping> set = outsideInterface.getInputMapping();
		// Reading needs exactly one input mapping: the property holding the B1 record key.
		if (set.size() != 1) {
			throw new OutsideInterfaceException("DP", "PDO0028W");
		}
		PropertyMapping idMapping = null;
		Object[] arr = set.toArray();
		if (arr != null && arr.length > 0) {
			idMapping = (PropertyMapping) arr[0];
		}
		ICompany iCompany = null;
		try {
			iCompany = B1CompanyManager.getInstance().getCompany();
			// The key property's value is converted to a String with the mapping's data converter,
			// then used to fetch the B1 record.
			String id = (String) DataConversionUtil.convert(
					idMapping.getDataConverter(), String.class,
					OutsideInterfaceUtils.getProperty(boInst,
							idMapping.getPropertyName()));
			Object b1Object = OutsideInterfaceUtils.getB1Object(
					outsideInterface.getSboObjectName(), iCompany, id);
			BusinessObject businessObject = BusinessObjectService
					.getBusinessObject(boName);

			B1AssemblerFactory.getAssembler(boName,
					b1Object.getClass());
			// The assembler is chosen by interface type 3 and fixed remaining arguments, not by
			// the B1 object's class.
			IBOAssembler assembler = AssemblerFactory.getBOAssembler("3",
					boName, "一般", "1");
		
			AssembleContext context = new AssembleContext(iCompany);
			context.setRootB1Object(b1Object);

			assembler.assembleToDPObject(boInst, businessObject, b1Object,
					outsideInterface, context);
			context.notifyAfterAssembled();
		} finally {
			// Here the release is skipped when getCompany failed and left iCompany null.
			if (iCompany != null) {
				B1CompanyManager.getInstance().releaseCompany(iCompany);
			}
		}

	}

	@Override
	public void save(Object boInst, OutsideInterface outsideInterface) {
		AssertUtil._equals("3", outsideInterface.getInterfaceType(),
				"PDO0022W", outsideInterface.getInterfaceType(), "B1");
		String boName = boInst.getClass().getSimpleName();
		AssertUtil._equals(boName, outsideInterface.getBoName(), "PDO0023W",
				boName, outsideInterface.getBoName());
		Set<PropertyMapping> set = outsideInterface.getOutputMapping();
		// At most one output mapping is allowed. When present it names the property that receives
		// the new B1 object code. With none, the code is only logged.
		if (set.size() > 1) {
			throw new OutsideInterfaceException("DP", "PDO0029W");
		}
		PropertyMapping returnMapping = null;
		Object[] arr = set.toArray();
		if (arr != null && arr.length > 0) {
			returnMapping = (PropertyMapping) arr[0];
		}
		ICompany iCompany = null;
		try {
			iCompany = B1CompanyManager.getInstance().getCompany();
			Object b1Obj = OutsideInterfaceUtils.newB1Object(outsideInterface
					.getSboObjectName(), iCompany);
			// newB1Object may return null, and that fails here with PDO0030W.
			AssertUtil._notNull(b1Obj, "PDO0030W", outsideInterface
					.getSboObjectName());

			IBOAssembler assembler = AssemblerFactory.getBOAssembler("3",
					boName, "一般", "1");
			AssembleContext context = new AssembleContext(iCompany);
			context.setRootObject(boInst);
			context.setRootB1Object(b1Obj);
			BusinessObject businessObject = BusinessObjectService
					.getBusinessObject(boName);

			assembler.assembleToOutsideObj(boInst, businessObject, b1Obj,
					outsideInterface, context);
			// Unlike the save keyed by method name, the insert method here is always add.
			Integer result = (Integer) MethodUtils.invokeMethod(b1Obj, "add",
					null);
			if (result != 0) {
				// The message carries the numeric result, a comma, then the company's last error
				// description.
				throw new OutsideInterfaceException("DP", "PDO0031W", result
						+ "," + iCompany.getLastErrorDescription());
			}
			String returnNo = iCompany.getNewObjectCode();
			if (returnMapping != null
					&& StringUtils.isNotBlank(returnMapping.getPropertyName())) {
				OutsideInterfaceUtils.setProperty(boInst, returnMapping
						.getPropertyName(), returnNo);
			}
			context.notifyAfterAssembled();
			log.info("向B1服务器插入数据成功，对象编码：" + returnNo);
		} catch (NoSuchMethodException e) {
			throw new OutsideInterfaceException(e);
		} catch (IllegalAccessException e) {
			throw new OutsideInterfaceException(e);
		} catch (InvocationTargetException e) {
			throw new OutsideInterfaceException(e);
		} finally {
			B1CompanyManager.getInstance().releaseCompany(iCompany);
		}
	}

	@Override
	public void execute(Object boInst, OutsideInterface outsideInterface) {
		AssertUtil._equals("3", outsideInterface.getInterfaceType(),
				"PDO0022W", outsideInterface.getInterfaceType(), "B1");
		// A blank SBO method name is rejected before dispatch. Only save and get are accepted, and
		// any other name gives PDO0025W.
		AssertUtil
				._notNullBlank(outsideInterface.getSboMethodName(), "PDO0024W");
		if ("save".equals(outsideInterface.getSboMethodName())) {
			this.save(boInst, outsideInterface);
		} else if ("get".equals(outsideInterface.getSboMethodName())) {
			this.get(boInst, outsideInterface);
		} else {
			throw new OutsideInterfaceException("DP", "PDO0025W",
					outsideInterface.getSboMethodName());
		}

	}

}

/*
 * Static entry points that route reads, saves and executions of a business-object instance to an
 * OutsideDao. The method-name variants look up an OutsideInterface from OutsideInterfaceCache
 * using the instance's simple class name and the method name. They then pick the DAO through
 * OutsideDaoFactory from the configured interface type. AssertUtil rejects a missing configuration
 * with PDO0008W and a missing DAO with PDO0015W. save(Object) and get(String, String, Type) skip
 * the lookup and call a DAO directly with "_save" or "_get".
 */
package com.gardelio.platform.dpframework.outsideInterface;

import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.outsideInterface.dao.OutsideDao;
import com.gardelio.platform.dpframework.outsideInterface.dao.OutsideDaoFactory;
import com.gardelio.platform.dpframework.outsideInterface.dao.OutsideInterfaceJdbcDao;
import com.gardelio.platform.dpframework.outsideInterface.domain.OutsideInterface;
import com.gardelio.platform.dpframework.util.AssertUtil;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;

public class OutsidePersistenceService extends BaseService{
	
	/**
	 * Always goes to the B1_DAO type and does nothing when the factory returns null for it.
	 */
	public static void save(Object boInst) {

		OutsideDao outsideDao = OutsideDaoFactory.getDao(OutsideDaoFactory.Type.B1_DAO);

		if (outsideDao != null) {
			outsideDao.save(boInst, "_save");
		}
	}

	/**
	 * A null instance is a no-op. Configuration is keyed by simple class name, so two classes that
	 * share a simple name in different packages resolve to the same interface.
	 */
	public static void save(Object boInst,  String methodName) {

		if(boInst==null) return;

		String boName = boInst.getClass().getSimpleName();

		OutsideInterface outsideInterface = OutsideInterfaceCache
				.getOutsideInterface(boName, methodName);

		AssertUtil._notNull(outsideInterface, "PDO0008W",boName, methodName);

		OutsideDao outsideDao = OutsideDaoFactory.getDao(OutsideDaoFactory.Type.valueToType(outsideInterface
				.getInterfaceType()));
		AssertUtil._notNull(outsideDao, "PDO0015W", outsideInterface
				.getInterfaceType());
		outsideDao.save(boInst, outsideInterface);
	}
	
	
	
	/**
	 * Returns null when the factory has no DAO for the given type.
	 */
	public static Object get(String boName, String id, OutsideDaoFactory.Type type) {


		OutsideDao outsideDao = OutsideDaoFactory.getDao(type);

		if (outsideDao != null) {
			return outsideDao.get(boName, id, "_get");
		}
		return null;
	}

	public static void get(Object boInst) {
		get(boInst, "_get");
	}
	
	public static void get(Object boInst, String methodName) {

		if(boInst==null) return;
	
		String boName = boInst.getClass().getSimpleName();

		OutsideInterface outsideInterface = OutsideInterfaceCache
				.getOutsideInterface(boName, methodName);

		
		AssertUtil._notNull(outsideInterface, "PDO0008W",boName, methodName);

		OutsideDao outsideDao = OutsideDaoFactory.getDao(OutsideDaoFactory.Type
				.valueToType(outsideInterface.getInterfaceType()));
		AssertUtil._notNull(outsideDao, "PDO0015W", outsideInterface
				.getInterfaceType());
		outsideDao.get(boInst, outsideInterface);
	}

	/**
	 * Looked up by the bean name "outsideInterfaceJdbcDao". The cast fails if that bean is of
	 * another type.
	 */
	public static OutsideInterfaceJdbcDao getOutsideInterfaceJdbcDao(){
		return (OutsideInterfaceJdbcDao)EasyApplicationContextUtils.getBeanByName("outsideInterfaceJdbcDao");
	}
	
	/**
	 * Same lookup and checks as save and get, ending in the DAO's execute.
	 */
	public static void execute(Object boInst,  String methodName) {

		if(boInst==null) return;

		String boName = boInst.getClass().getSimpleName();

		OutsideInterface outsideInterface = OutsideInterfaceCache
				.getOutsideInterface(boName, methodName);

		AssertUtil._notNull(outsideInterface, "PDO0008W",boName, methodName);

		OutsideDao outsideDao = OutsideDaoFactory.getDao(OutsideDaoFactory.Type
				.valueToType(outsideInterface.getInterfaceType()));
		AssertUtil._notNull(outsideDao, "PDO0015W", outsideInterface
				.getInterfaceType());
		outsideDao.execute(boInst, outsideInterface);
	}

}

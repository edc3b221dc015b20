/*
 * Looks up outside-interface definitions through the outsideInterfaceJdbcDao bean and, while
 * useCache is true, keeps them in a static map guarded by its own monitor. The two-argument form
 * stores the DAO's result directly. The three-argument form builds the definition from
 * _getOutsideInterface and loads its INPUT and OUTPUT property mappings for the given interface
 * type. reflashCache empties the map so that later calls read the database again.
 */
package com.gardelio.platform.dpframework.outsideInterface;

import com.gardelio.platform.dpframework.outsideInterface.dao.OutsideInterfaceJdbcDao;
import com.gardelio.platform.dpframework.outsideInterface.domain.OutsideInterface;
import com.gardelio.platform.dpframework.outsideInterface.domain.PropertyMapping;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class OutsideInterfaceCache {

	/**
	 * Read on every call. Turning it off sends each lookup to the DAO but keeps the entries
	 * already stored.
	 */
	public static boolean useCache = true;  //是否使用缓存

	private static Map<Key,OutsideInterface> cache = new HashMap<Key,OutsideInterface>();
	
	public static OutsideInterface getOutsideInterface(String boName,String methodName){
		if(useCache){
			Key key = new Key("",boName,methodName);
			
			// The DAO call runs inside the lock, so concurrent lookups wait for it, even lookups
			// for other keys.
			synchronized (cache) {
				
				OutsideInterface outsideInterface = cache.get(key);
				// A null result is not stored, so an unknown interface is queried again on each
				// call.
				if(outsideInterface == null){
					
					OutsideInterfaceJdbcDao jdbcDao = (OutsideInterfaceJdbcDao) EasyApplicationContextUtils
						.getBeanByName("outsideInterfaceJdbcDao");

					outsideInterface = jdbcDao.getOutsideInterface(boName, methodName);
						
					//缓存
					if(outsideInterface != null)	
						cache.put(key, outsideInterface);
				}
				
				return outsideInterface;
			}
		}else{
			OutsideInterfaceJdbcDao jdbcDao = (OutsideInterfaceJdbcDao) EasyApplicationContextUtils
			.getBeanByName("outsideInterfaceJdbcDao");

			return jdbcDao.getOutsideInterface(boName, methodName);
		}
		
	}

	public static OutsideInterface getOutsideInterface(String interfaceType,String boName,String methodName){
		if(useCache){
			// Entries for one business object and method are kept apart per interface type,
			// because the mappings are loaded per type.
			Key key = new Key(interfaceType,boName,methodName);
			
			synchronized (cache) {
				
				OutsideInterface outsideInterface = cache.get(key);
				if(outsideInterface == null){
						
					outsideInterface = _createOutsideInterface(interfaceType,boName,methodName);
					
					//缓存
					if(outsideInterface != null)	
						cache.put(key, outsideInterface);
				}
				
				return outsideInterface;
			}
		}else{
			return _createOutsideInterface(interfaceType,boName,methodName);
		}
		
	}

	/**
	 * 清除所有缓存
	 */
	public static void reflashCache() {
		synchronized (cache) {
			cache.clear();
		}
	}

	private static OutsideInterface _createOutsideInterface(String interfaceType,String boName,String methodName){

		OutsideInterfaceJdbcDao jdbcDao = (OutsideInterfaceJdbcDao) EasyApplicationContextUtils
				.getBeanByName("outsideInterfaceJdbcDao");

		OutsideInterface outsideInterface = jdbcDao._getOutsideInterface(boName, methodName);
		// The type set here is the one passed in, so a cached definition carries the type of its
		// key.
		outsideInterface.setInterfaceType(interfaceType);//初始化接口类型
		//===============初始化接口的映射关系
		Set<PropertyMapping> inputMapping = jdbcDao.getPropertyMappings(outsideInterface.getOiId(), interfaceType, "INPUT");
		Set<PropertyMapping> outputMapping = jdbcDao.getPropertyMappings(outsideInterface.getOiId(), interfaceType, "OUTPUT");
		
		outsideInterface.setInputMapping(inputMapping);
		outsideInterface.setOutputMapping(outputMapping);
		
		return outsideInterface;
	}
	
	/**
	 * Value key over the three strings, and equals treats two nulls as equal through
	 * StringUtils.equals.
	 */
	private static class Key{
		public String interfaceType;
		public String boName;
		public String methodName;
		
		public Key(String interfaceType, String boName, String methodName){
			this.interfaceType = interfaceType;
			this.boName = boName;
			this.methodName = methodName;
		}

		@Override
		public boolean equals(Object obj) {
			if(obj instanceof Key){
				Key k = (Key)obj;
				
				if(StringUtils.equals(this.interfaceType, k.interfaceType) && 
						StringUtils.equals(this.boName, k.boName) &&
							StringUtils.equals(this.methodName, k.methodName)){
					return true;
				}
				return false;
			}
			return false;
		}

		@Override
		public int hashCode() {
			// Sums the three string hashes, so keys with equal fields give equal sums, as equals
			// requires.
			return interfaceType.hashCode() + boName.hashCode() + methodName.hashCode();
		}
	}
}

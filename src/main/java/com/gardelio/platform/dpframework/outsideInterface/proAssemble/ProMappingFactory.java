/*
 * Looks up outside-interface configurations through the outsideInterfaceJdbcDao bean fetched from
 * the application context, and can keep them in a static map keyed by interface type, BO name and
 * method name. The two-argument lookup stores its entries under an empty interface type and
 * returns the DAO result unchanged. The three-argument lookup builds the object itself: it stamps
 * the interface type on it and attaches the INPUT and OUTPUT property mappings. Every cache read,
 * fill and clear synchronizes on the map, and reflashCache empties it so later calls reload from
 * the DAO.
 */
package com.gardelio.platform.dpframework.outsideInterface.proAssemble;

import com.gardelio.platform.dpframework.outsideInterface.dao.OutsideInterfaceJdbcDao;
import com.gardelio.platform.dpframework.outsideInterface.domain.OutsideInterface;
import com.gardelio.platform.dpframework.outsideInterface.domain.PropertyMapping;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * 外部接口配置工厂，可按需缓存已加载的配置
 */
public class ProMappingFactory
{
    /**
     * Read on every call and public, so any code can switch caching off at runtime; doing so
     * bypasses the map but leaves existing entries in it.
     */
    public static boolean useCache = true;

    /**
     * A plain HashMap shared by all threads, so every access locks on the map itself.
     */
    private static Map<Key, OutsideInterface> cache = new HashMap<Key, OutsideInterface>();

    /**
     * 获取外部接口配置
     * 
     * @param boName
     * @param methodName
     * 
     * @return
     */
    public static OutsideInterface getOutsideInterface(String boName , String methodName)
    {
        if (useCache)
        {
            // The empty interface type matches the key a three-argument call with interfaceType ""
            // would build, so those two paths share that entry.
            Key key = new Key("", boName, methodName);
            // Lookup and load run under one lock, so concurrent misses on a key load it once;
            // meanwhile every other cache user waits for the DAO query.
            synchronized (cache)
            {
                OutsideInterface oi = cache.get(key);
                if (oi == null)
                {
                    OutsideInterfaceJdbcDao outsideInterfaceJdbcDao = (OutsideInterfaceJdbcDao) EasyApplicationContextUtils.getBeanByName("outsideInterfaceJdbcDao");

                    oi = outsideInterfaceJdbcDao.getOutsideInterface(boName, methodName);
                    // Null results are not stored, so an unknown configuration is queried again on
                    // each call.
                    if (oi != null)
                        cache.put(key, oi);
                }
                return oi;
            }
        } else
        {
            OutsideInterfaceJdbcDao outsideInterfaceJdbcDao = (OutsideInterfaceJdbcDao) EasyApplicationContextUtils.getBeanByName("outsideInterfaceJdbcDao");
            return outsideInterfaceJdbcDao.getOutsideInterface(boName, methodName);
        }
    }

    /**
     * 获取指定接口类型的外部接口配置
     * 
     * @param interfaceType
     * @param boName
     * @param methodName
     * 
     * @return
     */
    public static OutsideInterface getOutsideInterface(String interfaceType , String boName , String methodName)
    {
        if (useCache)
        {
            Key key = new Key(interfaceType, boName, methodName);
            synchronized (cache)
            {
                OutsideInterface oi = cache.get(key);
                if (oi == null)
                {
                    oi = _createOutsideInterface(interfaceType, boName, methodName);
                    if (oi != null)
                        cache.put(key, oi);
                }
                return oi;
            }
        } else
        {
            return _createOutsideInterface(interfaceType, boName, methodName);
        }
    }

    /**
     * 刷新缓存
     */
    public static void reflashCache()
    {
        synchronized (cache)
        {
            cache.clear();
        }
    }

    /**
     * Builds a fresh OutsideInterface by loading the base record and then attaching mappings; a
     * null base record surfaces as a NullPointerException at setInterfaceType rather than as a
     * null return.
     */
    private static OutsideInterface _createOutsideInterface(String interfaceType , String boName , String methodName)
    {
        OutsideInterfaceJdbcDao outsideInterfaceJdbcDao = (OutsideInterfaceJdbcDao) EasyApplicationContextUtils.getBeanByName("outsideInterfaceJdbcDao");

        OutsideInterface outsideInterface = outsideInterfaceJdbcDao._getOutsideInterface(boName, methodName);
        outsideInterface.setInterfaceType(interfaceType);

        // Mappings are selected by the loaded record's id plus the interface type and a direction
        // of "INPUT" or "OUTPUT".
        Set<PropertyMapping> inputMapping = outsideInterfaceJdbcDao.getPropertyMappings(outsideInterface.getOiId(), interfaceType, "INPUT");

        Set<PropertyMapping> outputMapping = outsideInterfaceJdbcDao.getPropertyMappings(outsideInterface.getOiId(), interfaceType, "OUTPUT");
        outsideInterface.setInputMapping(inputMapping);
        outsideInterface.setOutputMapping(outputMapping);
        return outsideInterface;
    }

    /**
     * Cache key whose equals compares all three strings null-tolerantly via StringUtils.equals.
     */
    private static class Key
    {
        public String interfaceType;
        public String boName;
        public String methodName;

        public Key(String interfaceType, String boName, String methodName)
        {
            super();
            this.interfaceType = interfaceType;
            this.boName = boName;
            this.methodName = methodName;
        }

        public boolean equals(Object obj)
        {
            if (obj instanceof Key)
            {
                Key key = (Key) obj;
                if (StringUtils.equals(interfaceType, key.interfaceType) && StringUtils.equals(boName, key.boName) && StringUtils.equals(methodName, key.methodName))
                    return true;
                return false;
            } else
                return false;
        }

        /**
         * Summing the hashes ignores field order: ("a","b","c") and ("b","a","c") collide but
         * remain unequal under equals.
         */
        public int hashCode()
        {
            return interfaceType.hashCode() + boName.hashCode() + methodName.hashCode();
        }
    }
}

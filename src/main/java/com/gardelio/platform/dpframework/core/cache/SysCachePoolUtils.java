/*
 * Static helpers that read business objects, dictionary tables and system messages out of the
 * single Ehcache coreCache of a SysCachePool bean. The pool is either handed in through
 * setSysCachePool or looked up by bean name on first use. Every read goes through
 * getCoreCacheValue, which turns a missing key or element into null. Business objects sit under
 * prefixed keys so they can be picked out of the mixed key set, and in fast-launch mode a missing
 * one is loaded on demand under a class-wide lock.
 */
package com.gardelio.platform.dpframework.core.cache;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.core.Constants;
import com.gardelio.platform.dpframework.core.cache.core.BusinessObjectCacheManager;
import com.gardelio.platform.dpframework.core.cache.core.SysCachePool;
import com.gardelio.platform.dpframework.uicomponent.dictionary.DictionaryRow;
import com.gardelio.platform.dpframework.uicomponent.dictionary.domain.Dictionary;
import com.gardelio.platform.dpframework.uicomponent.systemMessage.domain.SystemMessage;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.IncorrectResultSizeDataAccessException;

/**
 * 系统缓存工具类：以静态方法访问SysCachePool的coreCache中的业务对象、字典表和系统消息。
 * 
 * coreCache中的键：
 * <ul>
 * <li>业务对象：getBoCacheKey(boName)</li>
 * <li>字典表：字典名称（YDICTCONF.DICT_NAME，SAP字典为DD07T.DOMNAME）</li>
 * <li>系统消息：消息类型 + 语言 + 消息编号（见SystemMessageCacheManager）</li>
 * </ul>
 */
public class SysCachePoolUtils {

	private static final Log log = LogFactory.getLog(SysCachePoolUtils.class);

	/**
	 * 业务对象缓存键的前缀，避免与字典表名称、系统消息键重复
	 */
	private static final String BO_CACHE_KEY_PREFIX = "BO#";

	private static SysCachePool sysCachePool;

	/**
	 * 由SysCachePool.init()在缓存初始化完成后设置
	 */
	public static void setSysCachePool(SysCachePool sysCachePool) {
		SysCachePoolUtils.sysCachePool = sysCachePool;
	}

	private static SysCachePool getSysCachePool() {
		if (sysCachePool == null) {
			// Fallback for calls made before the pool registered itself: the bean is fetched from
			// the application context by name and kept for later calls.
			sysCachePool = (SysCachePool) EasyApplicationContextUtils.getBeanByName("sysCachePool");
		}
		return sysCachePool;
	}

	private static Cache getCoreCache() {
		return getSysCachePool().getCoreCache();
	}

	private static Object getCoreCacheValue(String key) {
		if (key == null) {
			return null;
		}
		Element element = getCoreCache().get(key);
		return element == null ? null : element.getObjectValue();
	}

	private static boolean isFastLaunch() {
		return EasyApplicationContextUtils.getSysParamAsBoolean(BusinessObjectCacheManager.FAST_LAUNCH);
	}

	// ---------------------------------------------------------------- 业务对象

	/**
	 * 业务对象在coreCache中的键
	 * 
	 * @param boName 业务对象名称
	 */
	public static String getBoCacheKey(String boName) {
		// For example boName "Order" gives "BO#Order"; a null name gives "BO#null" through string
		// concatenation.
		return BO_CACHE_KEY_PREFIX + boName;
	}

	/**
	 * 按名称取得缓存的业务对象。快速启动（fastLaunch）时业务对象不在启动时加载，第一次使用时从数据库加载并放入缓存。
	 * 
	 * @param boName 业务对象名称
	 * @return 业务对象，不存在时返回null
	 */
	public static BusinessObject getBusinessObject(String boName) {
		BusinessObject businessObject = (BusinessObject) getCoreCacheValue(getBoCacheKey(boName));
		// Outside fast launch, a cache miss returns null without touching the database.
		if (businessObject == null && isFastLaunch()) {
			businessObject = loadBusinessObject(boName, null);
		}
		return businessObject;
	}

	/**
	 * 按ID取得缓存的业务对象
	 * 
	 * @param boId 业务对象ID
	 * @return 业务对象，不存在时返回null
	 */
	public static BusinessObject getBusinessObjectById(String boId) {
		if (boId == null) {
			return null;
		}
		// Scans every cached business object, so the cost grows with the cache size; the first
		// match by id wins.
		for (BusinessObject businessObject : getAllBusinessObjects()) {
			if (boId.equals(businessObject.getBoId())) {
				return businessObject;
			}
		}
		if (isFastLaunch()) {
			return loadBusinessObject(null, boId);
		}
		return null;
	}

	/**
	 * 按ID取得业务对象名称
	 * 
	 * @param boId 业务对象ID
	 * @return 业务对象名称，不存在时返回null
	 */
	public static String getBoNameById(String boId) {
		BusinessObject businessObject = getBusinessObjectById(boId);
		return businessObject == null ? null : businessObject.getBoName();
	}

	/**
	 * 取得缓存中所有的业务对象
	 */
	@SuppressWarnings("unchecked")
	public static Set<BusinessObject> getAllBusinessObjects() {
		Set<BusinessObject> businessObjects = new LinkedHashSet<BusinessObject>();
		Cache coreCache = getCoreCache();
		// getKeys lists every key in coreCache, including dictionaries and messages; the prefix
		// test keeps only business object entries.
		List<Object> keys = coreCache.getKeys();
		for (Object key : keys) {
			if (key instanceof String && ((String) key).startsWith(BO_CACHE_KEY_PREFIX)) {
				Element element = coreCache.get(key);
				// An entry can disappear between getKeys and get, hence the null check; the
				// value's type is also checked before the cast.
				if (element != null && element.getObjectValue() instanceof BusinessObject) {
					businessObjects.add((BusinessObject) element.getObjectValue());
				}
			}
		}
		return businessObjects;
	}

	/**
	 * 快速启动时从数据库加载业务对象（按名称或ID）：由业务对象缓存管理器刷新该业务对象的缓存
	 */
	private static synchronized BusinessObject loadBusinessObject(String boName, String boId) {
		// The method is synchronized on the class, so concurrent misses load one business object
		// at a time.
		try {
			if (boId != null) {
				BusinessObjectService businessObjectService = (BusinessObjectService) EasyApplicationContextUtils
						.getBeanByName("businessObjectService");
				// An id is first turned into a name, because the pool refreshes items by name and
				// the cache key is built from the name.
				boName = businessObjectService.queryBusinessObject(boId).getBoName();
			}
			getSysCachePool().refreshBusinessObjectItem(boName);
		} catch (IncorrectResultSizeDataAccessException e) {
			log.debug("业务对象不存在：" + (boId != null ? boId : boName));
			// A business object that does not exist surfaces as
			// IncorrectResultSizeDataAccessException and yields null instead of an error.
			return null;
		}
		// The result is read back from the cache after the refresh, so null is returned if the
		// refresh stored nothing under that name.
		return (BusinessObject) getCoreCacheValue(getBoCacheKey(boName));
	}

	// ---------------------------------------------------------------- 字典表

	/**
	 * 取得字典表默认分组的字典行（编码 -&gt; 字典行），字典表不存在时返回空Map
	 */
	private static Map<String, DictionaryRow> getDictRows(String dictName) {
		Object value = getCoreCacheValue(dictName);
		if (value instanceof Dictionary) {
			Map<String, Map<String, DictionaryRow>> groupRows = ((Dictionary) value).getDictTableGroupRows();
			if (groupRows != null && groupRows.get(Constants.DICT_TABLE_DEFAULT_GROUP_NAME) != null) {
				return groupRows.get(Constants.DICT_TABLE_DEFAULT_GROUP_NAME);
			}
		} else {
			log.debug("字典表" + dictName + "不在缓存中。");
		}
		// Only the default group is ever returned. A dictionary without that group, or a cache
		// value that is not a Dictionary, gives the shared immutable empty map, which callers must
		// not modify.
		return Collections.emptyMap();
	}

	/**
	 * 取得字典编码对应的文本
	 * 
	 * @param dictName 字典表名称
	 * @param code 字典编码
	 * @return 字典文本；编码为空时返回空串，字典中没有该编码时原样返回编码
	 */
	public static String getDictDataValue(String dictName, String code) {
		// Null or blank codes such as " " return the empty string without a cache lookup.
		if (code == null || code.trim().length() == 0) {
			return "";
		}
		Map<String, DictionaryRow> rows = getDictRows(dictName);
		DictionaryRow row = rows.get(code);
		if (row == null) {
			// 分组字典的键为"分组值-编码"，按编码查找
			for (DictionaryRow dictionaryRow : rows.values()) {
				// For example, rows keyed "A-01" miss a direct lookup of "01", and this scan finds
				// the row whose code is "01"; the first such row in iteration order wins.
				if (code.equals(dictionaryRow.getCode())) {
					row = dictionaryRow;
					break;
				}
			}
		}
		if (row == null || row.getTitle() == null) {
			// For example, code "99" absent from the dictionary returns "99" unchanged, and so
			// does a row with a null title.
			return code;
		}
		return row.getTitle();
	}

	/**
	 * 取得字典数据：编码 -&gt; 文本，按缓存中的顺序
	 * 
	 * @param dictName 字典表名称
	 */
	public static Map<String, String> getDictDataMap(String dictName) {
		Map<String, String> dictData = new LinkedHashMap<String, String>();
		for (DictionaryRow row : getDictRows(dictName).values()) {
			// If two rows share a code, the later title replaces the earlier one but the entry
			// keeps its first position, as LinkedHashMap does on re-insertion.
			dictData.put(row.getCode(), row.getTitle());
		}
		return dictData;
	}

	/**
	 * 取得字典数据的JavaScript数组形式，作为Ext.data.SimpleStore的数据：[['编码','文本'],...]
	 * 
	 * @param dictName 字典表名称
	 */
	public static String getDictTableArrayValue(String dictName) {
		StringBuilder sb = new StringBuilder("[");
		boolean first = true;
		for (Map.Entry<String, String> entry : getDictDataMap(dictName).entrySet()) {
			if (!first) {
				sb.append(",");
			}
			sb.append("['").append(escapeJs(entry.getKey())).append("','").append(escapeJs(entry.getValue())).append("']");
			first = false;
		}
		sb.append("]");
		return sb.toString();
	}

	private static String escapeJs(String value) {
		if (value == null) {
			return "";
		}
		// Backslashes are doubled first so the escapes added afterwards are not doubled again. For
		// example, a'b becomes a\'b, and a null text becomes an empty string.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
	}

	// ---------------------------------------------------------------- 系统消息

	/**
	 * 取得缓存的系统消息
	 * 
	 * @param msgClass 消息类型
	 * @param language 语言ISO
	 * @param messageNo 消息编号
	 * @return 系统消息，不存在时返回null
	 */
	public static SystemMessage getSystemMessage(String msgClass, String language, String messageNo) {
		// The three parts are joined with no separator, and a null part is appended as the text
		// "null".
		String msgKey = new StringBuilder().append(msgClass).append(language).append(messageNo).toString();
		return (SystemMessage) getCoreCacheValue(msgKey);
	}

}

/*
 * Builds the dictionary cache by reading dictionary definitions and their rows from
 * DictionaryService and storing each loaded Dictionary in the pool's core cache. Configured tables
 * are loaded through loadDictTable, which picks a single-level or multi-level query by dict type
 * and turns the result rows into a code-keyed row map. SAP domain data arrives as one flat row
 * list, is split per DOMNAME and cached under the upper-cased table name. init, refreshAll and
 * both refresh paths collect what they touched into an ItemReflashedEvent and pass it to
 * itemReflashed so listeners see the change. sysCachePool must already be set, which SysCachePool
 * does when it registers this manager.
 */
package com.gardelio.platform.dpframework.core.cache.core;

import com.gardelio.platform.dpframework.core.Constants;
import com.gardelio.platform.dpframework.core.cache.event.ItemReflashedEvent;
import com.gardelio.platform.dpframework.uicomponent.dictionary.DictionaryRow;
import com.gardelio.platform.dpframework.uicomponent.dictionary.domain.Dictionary;
import com.gardelio.platform.dpframework.uicomponent.dictionary.service.DictionaryService;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.map.LinkedMap;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DictTableCacheManager extends CacheItemManagerAdapter {
	@Autowired
	private DictionaryService dictionaryService;

	public void setDictionaryService(DictionaryService dictionaryService) {
		this.dictionaryService = dictionaryService;
	}

	protected Log log = LogFactory.getLog(getClass());

	/**
	 * Only dictionaries whose load returns true go into the event, keyed by dict name; SAP
	 * dictionaries are keyed by table name instead, so both kinds share one event map.
	 */
	public void init() {

		log.info("开始加载字典表...");
		log.info("--------------------------------------------");

		List<Dictionary> list = dictionaryService.queryAllDictionaryInfo();

		ItemReflashedEvent event = new ItemReflashedEvent(this);
		for (Dictionary dictTable : list) {
			if (loadDictTable(dictTable)) {
				event.getItems().put(dictTable.getDictName(), dictTable);
			}
		}

		Set<Dictionary> sapDicts = loadSapDictTable();

		for (Dictionary dict : sapDicts) {
			if (dict != null) {
				event.getItems().put(dict.getDictTable(), dict);
			}
		}

		super.itemReflashed(event);

		log.info("--------------------------------------------");
		log.info("字典表加载完毕.");
	}

	/**
	 * All SAP rows are fetched once and scanned again for each table, so the cost grows with
	 * tables times rows.
	 */
	private Set<Dictionary> loadSapDictTable() {
		log.debug("加载SAP字典表开始...");
		List<Map> sapDictData = dictionaryService.querySAPDictionaryData();
		Set<Dictionary> dictionarys = getAllDictionarys(sapDictData);

		Iterator iterator = dictionarys.iterator();
		while (iterator.hasNext()) {
			Dictionary dictionary = (Dictionary) iterator.next();

			log.debug(new StringBuilder("开始加载SAP字典表：")
					.append(dictionary.getDictTable()).append("...").toString());

			// 组装相应的数据
			Map<String, Map<String, DictionaryRow>> groupRows = getGroupData(
					sapDictData, dictionary);

			// The rows always sit under the default group name, so readers use the same lookup as
			// for configured single-level tables.
			dictionary.setDictTableGroupRows(groupRows);

			// 将该字典表放在coreCache中
			this.sysCachePool.putCoreCacheElem(dictionary.getDictTable(),
					dictionary);

			log.debug(new StringBuilder("SAP单层字典表[")
					.append(dictionary.getDictTable()).append("]加载完成.")
					.append("一共加载了[")
					.append(groupRows.get(
							Constants.DICT_TABLE_DEFAULT_GROUP_NAME).size())
					.append("]行数据。").toString());
		}

		log.debug("加载SAP字典表完成。");

		return dictionarys;

	}

	/**
	 * Creates one bare Dictionary per row, holding only the upper-cased DOMNAME, and adds it to a
	 * HashSet; row data is attached later by getGroupData.
	 */
	private Set<Dictionary> getAllDictionarys(List<Map> sapDictData) {

		Set<Dictionary> dictionarys = new HashSet<Dictionary>();

		for (Map dictRow : sapDictData) {
			String dictTableName = (String) dictRow.get("DOMNAME");
			Dictionary dictionary = new Dictionary();

			dictionary.setDictTable(dictTableName.toUpperCase());

			dictionarys.add(dictionary);
		}

		return dictionarys;
	}

	/**
	 * Keeps only rows whose DOMNAME equals the dictionary's table name, mapping VALPOS to code and
	 * DOMVALUE_L to title; the LinkedMap keeps query order, and a repeated VALPOS replaces the
	 * earlier row.
	 */
	private Map<String, Map<String, DictionaryRow>> getGroupData(
			List<Map> sapDictData, Dictionary dictionary) {
		Map<String, Map<String, DictionaryRow>> groupRows = new HashMap<String, Map<String, DictionaryRow>>();
		Map<String, DictionaryRow> dictMap = new LinkedMap();

		for (Map dictRow : sapDictData) {
			String dictTableName = (String) dictRow.get("DOMNAME");

			if (!dictTableName.equals(dictionary.getDictTable())) {
				continue;
			}

			String code = (String) dictRow.get("VALPOS");
			String title = (String) dictRow.get("DOMVALUE_L");

			DictionaryRow row = new DictionaryRow();

			row.setCode(code);
			row.setTitle(title);

			dictMap.put(code, row);
		}

		groupRows.put(Constants.DICT_TABLE_DEFAULT_GROUP_NAME, dictMap);

		return groupRows;
	}

	/**
	 * Returns false and caches nothing when the type is null or empty, or when a type 1 or 2 query
	 * returns null. Any other numeric type, or a type 2 table missing its key or parent column,
	 * still caches the dictionary with no rows and returns true. A non-numeric type makes parseInt
	 * throw.
	 */
	private boolean loadDictTable(Dictionary dictionary) {

		String dictName = dictionary.getDictName();

		Map<String, Map<String, DictionaryRow>> groupRows = new HashMap<String, Map<String, DictionaryRow>>();
		if (dictionary.getDictType() != null
				&& !"".equals(dictionary.getDictType())) {

			int dictType = Integer.parseInt(dictionary.getDictType());

			switch (dictType) {

			// 单层字典表
			case 1:
				log.debug(new StringBuilder("开始加载单层字典表：").append(dictName)
						.append("...").toString());
				List resultList = dictionaryService
						.querySignalDictionaryData(dictionary);
				if (resultList == null)
					return false;

				groupRows.put(Constants.DICT_TABLE_DEFAULT_GROUP_NAME,
						loadDictData(resultList, dictionary));
				break;

			// 多层字典表
			case 2:
				log.debug(new StringBuilder("开始加载多层字典表：").append(dictName)
						.append("...").toString());

				if (StringUtils.isEmpty(dictionary.getDictKeyColumn())
						|| StringUtils
								.isEmpty(dictionary.getDictParentColumn())) {
					log.error(new StringBuilder("多层字典表[")
							.append(dictionary.getDictTable()).append(
									"]没有填写“字典表关键字段名” 或者 “父编码字段名”")
							.toString());
				} else {

					List mutilDictResultList = dictionaryService
							.queryMutilDictionaryData(dictionary);
					if (mutilDictResultList == null)
						return false;
					groupRows.put(Constants.DICT_TABLE_DEFAULT_GROUP_NAME,
							loadDictData(mutilDictResultList, dictionary));

				}
				break;
			}

			// 将该字典表放在coreCache中
			dictionary.setDictTableGroupRows(groupRows);
			// Caching under the dict name matches the key that refreshDictTable removes before
			// reloading.
			this.sysCachePool.putCoreCacheElem(dictName, dictionary);
			log.debug(new StringBuilder("单层字典表[").append(dictName).append("]加载完成.")
					.append("一共加载了[")
					.append(groupRows.containsKey(Constants.DICT_TABLE_DEFAULT_GROUP_NAME)
							? groupRows.get(Constants.DICT_TABLE_DEFAULT_GROUP_NAME).size()
							: 0)
					.append("]行数据。").toString());
			return true;
		} else {
			log.error(new StringBuilder("配置的字典表：").append(dictName)
					.append("，字典表类型为空，停止加载。").toString());
			return false;
		}
	}

	/**
	 * Unlike init, every configured dictionary enters the event even when its reload returned
	 * false.
	 */
	public void refreshAll() {
		List<Dictionary> list = dictionaryService.queryAllDictionaryInfo();

		// 初始化事件和返回的Map.
		ItemReflashedEvent event = new ItemReflashedEvent(this);

		for (Dictionary dictTable : list) {
			this.refreshDictTable(dictTable);
			event.getItems().put(dictTable.getDictName(), dictTable);
		}

		Set<Dictionary> sapDicts = loadSapDictTable();

		for (Dictionary dict : sapDicts) {
			event.getItems().put(dict.getDictTable(), dict);
		}

		super.itemReflashed(event);

	}

	/**
	 * Dictionaries are looked up by id, and the event is keyed by table name rather than dict
	 * name.
	 */
	public void refresh(List<String> dictIds) {

		// 初始化事件
		ItemReflashedEvent event = new ItemReflashedEvent(this);
		for (String dictId : dictIds) {
			Dictionary dictTable = dictionaryService.queryDictionaryById(dictId);
			this.refreshDictTable(dictTable);
			event.getItems().put(dictTable.getDictTable(), dictTable);
		}

		super.itemReflashed(event);

	}

	public void init(Set<String> items) {

	}

	public void refresh(String key) {

	}

	public void refresh(Set<String> items) {

	}

	/**
	 * The old entry is removed first; if the reload fails, the dictionary stays out of the cache.
	 */
	private void refreshDictTable(Dictionary dictTable) {
		this.sysCachePool.removeCoreCacheElem(dictTable.getDictName());
		// 重新加载
		this.loadDictTable(dictTable);
	}

	/**
	 * 重新加载字典表
	 * 
	 * @param dictTableName
	 */
	public void refreshDictTable(String dictTableName) {
		Dictionary dictionary = dictionaryService
				.queryDictionaryByDictName(dictTableName);
		this.refreshDictTable(dictionary);
		// The event carries just this one dictionary, keyed by its table name.
		ItemReflashedEvent event = new ItemReflashedEvent(this,
				dictionary.getDictTable(), dictionary);
		super.itemReflashed(event);
	}

	// 单层和多层字典表逻辑
	private Map<String, DictionaryRow> loadDictData(List resultList,
			Dictionary sysDict) {

		// Shared by single-level and multi-level tables: each result map becomes a DictionaryRow,
		// with the code read under the configured code column as written and the title and parent
		// read under upper-cased column names. A missing code or title value throws on toString.
		Map<String, DictionaryRow> dictMap = new LinkedMap();
		Set<DictionaryRow> dictSet = new LinkedHashSet<DictionaryRow>();

		for (int i = 0; i < resultList.size(); i++) {
			Map resultMap = (Map) resultList.get(i);
			String codeFieldValue = resultMap.get(sysDict.getDictCodeColumn())
					.toString();

			DictionaryRow row = new DictionaryRow();

			row.setCode(codeFieldValue);

			row.setTitle(resultMap.get(
					sysDict.getDictNameColumn().toUpperCase()).toString());

			// 设置字典行的父编码属性
			if (!StringUtils.isEmpty(sysDict.getDictParentColumn())
					&& resultMap.get(sysDict.getDictParentColumn().toUpperCase()) != null) {
				// A parent code is set only when a parent column is configured and the row has a
				// value for it.
				row
						.setParentCode((String) resultMap.get(sysDict
								.getDictParentColumn().toUpperCase()));
			}

			// 设置字典行的groupValue 属性

			if (!StringUtils.isNullBlank(sysDict.getGroupColumn()))
				row.setGroupValue(resultMap.get(
						sysDict.getGroupColumn().toUpperCase()).toString());

			dictSet.add(row);
		}

		Iterator iter = dictSet.iterator();

		while (iter.hasNext()) {
			DictionaryRow dictionaryRow = (DictionaryRow) iter.next();

			// With a group column the key joins group value and code, so group "A" and code "01"
			// give "A-01"; otherwise the code alone is the key and a repeated code replaces the
			// earlier row.
			if (!StringUtils.isNullBlank(sysDict.getGroupColumn()))
				dictMap.put(new StringBuilder().append(
						dictionaryRow.getGroupValue()).append("-").append(
						dictionaryRow.getCode()).toString(), dictionaryRow);
			else
				dictMap.put(dictionaryRow.getCode(), dictionaryRow);
		}
		return dictMap;
	}

}

/*
 * Carries one dictionary's configuration row together with its cached rows, which are grouped
 * first by group name and then by code. Column names and flags are all kept as raw strings, with
 * no parsing or checks here. Equality and hash code depend only on the table name. Two
 * configurations naming the same dictTable therefore count as one in sets and maps whatever their
 * other fields, and a null table name equals only another null one.
 */
package com.gardelio.platform.dpframework.uicomponent.dictionary.domain;

import com.gardelio.platform.dpframework.uicomponent.dictionary.DictionaryRow;

import java.io.Serializable;
import java.util.Map;

/**
 * 字典表配置（YDICTCONF表）及其缓存的数据行。
 * 以字典表名（dictTable）区分不同字典表：SAP固定值字典按域名（DOMNAME）去重。
 */
public class Dictionary implements Serializable {

	private static final long serialVersionUID = -2403474938925245631L;

	/** DICT_ID */
	private String dictId;

	/** DICT_TABLE 字典表名 */
	private String dictTable;

	/** DICT_NAME 字典名称（缓存键） */
	private String dictName;

	/** DICT_CN_NAME 中文名称 */
	private String dictCnName;

	/** DICT_CODE_COLUMN 编码字段名 */
	private String dictCodeColumn;

	/** DICT_NAME_COLUMN 名称字段名 */
	private String dictNameColumn;

	/** DICT_TYPE 字典表类型：1 单表字典表，2 主从字典表 */
	private String dictType;

	/** 字典表类型名称 */
	private String dictTypeName;

	/** DICT_KEY_COLUMN 关键字段名 */
	private String dictKeyColumn;

	/** IS_GROUP_DICT 是否分组字典 */
	private String isGroupDict;

	/** IS_ROMATE_DICT 是否远程字典 */
	private String isRomateDict;

	/** DICT_PA_COLUMN 父编码字段名 */
	private String dictParentColumn;

	/** MEMO 备注 */
	private String memo;

	/** GROUP_COLUMN 分组字段名 */
	private String groupColumn;

	/** CREATOR */
	private String creator;

	/** CREATE_TIME */
	private String createTime;

	/** EDITOR */
	private String editor;

	/** EDIT_TIME */
	private String editTime;

	/** 字典数据：分组名 -> (编码 -> 字典行) */
	private Map<String, Map<String, DictionaryRow>> dictTableGroupRows;

	public String getDictId() {
		return dictId;
	}

	public void setDictId(String dictId) {
		this.dictId = dictId;
	}

	/**
	 * equals and hashCode use this value, so changing it on an instance already held in a HashSet,
	 * or used as a HashMap key, leaves that instance in the wrong hash bucket.
	 */
	public String getDictTable() {
		return dictTable;
	}

	public void setDictTable(String dictTable) {
		this.dictTable = dictTable;
	}

	/**
	 * Plays no part in equals or hashCode; two entries with different names but the same table
	 * still compare equal.
	 */
	public String getDictName() {
		return dictName;
	}

	public void setDictName(String dictName) {
		this.dictName = dictName;
	}

	public String getDictCnName() {
		return dictCnName;
	}

	public void setDictCnName(String dictCnName) {
		this.dictCnName = dictCnName;
	}

	public String getDictCodeColumn() {
		return dictCodeColumn;
	}

	public void setDictCodeColumn(String dictCodeColumn) {
		this.dictCodeColumn = dictCodeColumn;
	}

	public String getDictNameColumn() {
		return dictNameColumn;
	}

	public void setDictNameColumn(String dictNameColumn) {
		this.dictNameColumn = dictNameColumn;
	}

	/**
	 * Stored unchecked as the raw code string, for example "1" or "2". dictTypeName is a separate
	 * field, and nothing here keeps the two in step.
	 */
	public String getDictType() {
		return dictType;
	}

	public void setDictType(String dictType) {
		this.dictType = dictType;
	}

	public String getDictTypeName() {
		return dictTypeName;
	}

	public void setDictTypeName(String dictTypeName) {
		this.dictTypeName = dictTypeName;
	}

	public String getDictKeyColumn() {
		return dictKeyColumn;
	}

	public void setDictKeyColumn(String dictKeyColumn) {
		this.dictKeyColumn = dictKeyColumn;
	}

	/**
	 * A raw flag string; isGroupDict and isRomateDict are never parsed or checked in this class.
	 */
	public String getIsGroupDict() {
		return isGroupDict;
	}

	public void setIsGroupDict(String isGroupDict) {
		this.isGroupDict = isGroupDict;
	}

	public String getIsRomateDict() {
		return isRomateDict;
	}

	public void setIsRomateDict(String isRomateDict) {
		this.isRomateDict = isRomateDict;
	}

	public String getDictParentColumn() {
		return dictParentColumn;
	}

	public void setDictParentColumn(String dictParentColumn) {
		this.dictParentColumn = dictParentColumn;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getGroupColumn() {
		return groupColumn;
	}

	public void setGroupColumn(String groupColumn) {
		this.groupColumn = groupColumn;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getEditor() {
		return editor;
	}

	public void setEditor(String editor) {
		this.editor = editor;
	}

	public String getEditTime() {
		return editTime;
	}

	public void setEditTime(String editTime) {
		this.editTime = editTime;
	}

	/**
	 * The nested maps are stored and returned without copying, and the field stays null until it
	 * is set, so readers must handle null. Lookups go by group name first, then by code.
	 */
	public Map<String, Map<String, DictionaryRow>> getDictTableGroupRows() {
		return dictTableGroupRows;
	}

	public void setDictTableGroupRows(Map<String, Map<String, DictionaryRow>> dictTableGroupRows) {
		this.dictTableGroupRows = dictTableGroupRows;
	}

	/**
	 * 字典表名相同即为同一字典表
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Dictionary)) {
			return false;
		}
		Dictionary other = (Dictionary) obj;
		// Null-safe comparison: two null table names are equal, while a null and a non-null name
		// are not.
		return dictTable == null ? other.dictTable == null : dictTable.equals(other.dictTable);
	}

	@Override
	public int hashCode() {
		// Kept consistent with equals; every dictionary with a null table hashes to 0.
		return dictTable == null ? 0 : dictTable.hashCode();
	}

	@Override
	public String toString() {
		// Shows only name and table, for example Dictionary[gender/T_GENDER].
		return "Dictionary[" + dictName + "/" + dictTable + "]";
	}
}

/*
 * Holds one cached dictionary row: code, title, parent code and group value. Equality uses only
 * code plus group value. Rows with the same code in different groups therefore stay distinct in
 * sets and maps, while title and parent code never affect equality.
 */
package com.gardelio.platform.dpframework.uicomponent.dictionary;

import java.io.Serializable;

/**
 * 字典表中的一行数据（编码、名称、父编码、分组值），随字典表放在缓存中
 */
public class DictionaryRow implements Serializable {

	private static final long serialVersionUID = 4311540624178871520L;

	/** 编码 */
	private String code;

	/** 名称 */
	private String title;

	/** 父编码（多层字典表） */
	private String parentCode;

	/** 分组值（分组字典表） */
	private String groupValue;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public String getGroupValue() {
		return groupValue;
	}

	public void setGroupValue(String groupValue) {
		this.groupValue = groupValue;
	}

	/**
	 * 同一分组下编码相同的行视为同一行
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DictionaryRow)) {
			return false;
		}
		DictionaryRow other = (DictionaryRow) obj;
		return equalsValue(code, other.code) && equalsValue(groupValue, other.groupValue);
	}

	@Override
	public int hashCode() {
		int result = 17;
		// Uses the same two fields as equals, with null counted as 0, so equal rows get equal
		// hashes. For example, both fields null give 31 * (31 * 17) = 16337.
		result = 31 * result + (code == null ? 0 : code.hashCode());
		result = 31 * result + (groupValue == null ? 0 : groupValue.hashCode());
		return result;
	}

	private static boolean equalsValue(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public String toString() {
		// Shows only code=title, for example A=Alpha; group value and parent code are not shown.
		return code + "=" + title;
	}
}

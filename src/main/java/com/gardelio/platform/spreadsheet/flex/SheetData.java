/*
 * Serializable bean holding one sheet for a Flex client. Its three fields are set independently
 * and returned exactly as stored, with no copying or validation, so the caller shares the row
 * array and header map it passes in.
 */
package com.gardelio.platform.spreadsheet.flex;

import java.io.Serializable;
import java.util.Map;

/**
 * 传给Flex客户端的单个表格数据
 *
 */
public class SheetData implements Serializable {

	private static final long serialVersionUID = -2350867139440217652L;

	/** 表格名称 */
	private String sheetName;

	/** 行数据，每个元素是该行各单元格值组成的Object[] */
	private Object[] rows;

	/** 表头数据 */
	private Map<String, Object> info;

	public String getSheetName() {
		return sheetName;
	}

	public void setSheetName(String sheetName) {
		this.sheetName = sheetName;
	}

	public Object[] getRows() {
		return rows;
	}

	public void setRows(Object[] rows) {
		this.rows = rows;
	}

	public Map<String, Object> getInfo() {
		return info;
	}

	public void setInfo(Map<String, Object> info) {
		this.info = info;
	}
}

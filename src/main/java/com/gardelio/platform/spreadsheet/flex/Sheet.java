/*
 * Holds the serializable model of one sheet: business-object name, property name, sheet name, an
 * ordered list of Rows, and property and style maps. Rows are found by their stored rowIndex, and
 * cells are found through the matching Row.
 */
package com.gardelio.platform.spreadsheet.flex;

import com.gardelio.platform.spreadsheet.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sheet
 *
 */
public class Sheet implements Serializable{
	private static final long serialVersionUID = -2653914047015900581L;
	
	/** 对应BO名 */
	private String boName;
	/** 属性名 */
	private String proName;
	/** 表名称 */
	private String sheetName;
	/** 行 */
	private List<Row> rows;
	/** 其他属性 */
	private Map<String, Object> properties;
	/** 样式 */
	private Map<String, Object> styles;
	
	/**
	 * Scans linearly and returns the first row whose rowIndex field matches, or null if rows is
	 * unset or nothing matches.
	 */
	public Row getRow(int rowIndex){
		Row row = null;
		if (rows != null) {
			for (Row r : rows) {
				if (r.getRowIndex() == rowIndex) {
					row = r;
					break;
				}
			}
		}
		return row;
	}

	


	/**
	 * Returns null when either the row or the column is absent.
	 */
	public Cell getCell(int rowIndex, int colIndex) {
		Cell cell = null;
		Row row = getRow(rowIndex);
		if (row != null) {
			cell = row.getCell(colIndex);
		}
		return cell;
	}


	/**
	 * Appends without checking for a duplicate rowIndex and without setting the row's sheet.
	 * Because getRow returns the first match, an earlier row with the same index hides a later
	 * one.
	 */
	public void addRow(Row row) {
		if (rows == null) {
			rows = new  ArrayList<Row>();
		}
		rows.add(row);
	}

	public List<Row> getRows() {
		return rows;
	}

	public void setRows(List<Row> rows) {
		this.rows = rows;
	}

	public Map<String, Object> getProperties() {
		return properties;
	}

	public void setProperties(
			Map<String, Object> properties) {
		this.properties = Utils
				.asSerializable(properties);
	}

	public Map<String, Object> getStyles() {
		return styles;
	}

	public void setStyles(
			Map<String, Object> styles) {
		this.styles = Utils
				.asSerializable(styles);
	}

    public void setBoName(String boName) {
        this.boName = boName;
    }

    public String getBoName() {
        return boName;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public String getSheetName() {
        return sheetName;
    }




	public void setProName(String proName) {
		this.proName = proName;
	}




	public String getProName() {
		return proName;
	}

	
	
	
	
	
}

/*
 * Holds the serializable model of one row: its owning Sheet, a row index, an optional index into a
 * data list, and an ordered cell list. addCell keeps list position and colIndex aligned when cells
 * arrive in column order or with gaps, by padding each gap with blank cells.
 */
package com.gardelio.platform.spreadsheet.flex;

import com.gardelio.platform.spreadsheet.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Row implements Serializable{
	private static final long serialVersionUID = 7993227519428303179L;
	
	/** 表单 */
	private Sheet sheet;
	/** 行索引 */
	private int rowIndex;
	/**
	 * Stays at -1 until setDataListIndex assigns the index of the matching data-list entry.
	 */
	private int dataListIndex = -1; //记录对应数据List的index
	/** 单元格 */
	private List<Cell> cells;
	/** 其他属性 */
	private Map<String, Object> properties;
	/** 样式 */
	private Map<String, Object> styles;
	
	private Map<String,Object> relate;//关联单元格
	/**
	 * A null cell is ignored. If the list size equals colIndex the cell is appended. With 2 cells
	 * and colIndex 5, blank cells for columns 2, 3 and 4 are added first, and the new cell lands
	 * at position 5.
	 */
	public void addCell(Cell cell) {
	    if(cell == null){
	      return;
	    }
		if (cells == null) {
			cells = new ArrayList<Cell>();
		}
		
		if(cells.size() == cell.getColIndex()){
		    cells.add(cell);
		}else{
    		// 用空单元格补齐到目标列
    		while(cells.size() < cell.getColIndex()){
    		    Cell c = new Cell();
    		    c.setRow(this);
    		    c.setColIndex(cells.size());
    			cells.add(c);	
    		}
    		// When the list already reaches past colIndex, the cell is inserted at that position.
    		// Later entries shift one place right, and their colIndex values are not changed.
    		cells.add(cell.getColIndex(),cell);
		}
		
		
	}	
	
	
	public Sheet getSheet() {
		return sheet;
	}
	public void setSheet(Sheet sheet) {
		this.sheet = sheet;
	}
	public int getRowIndex() {
		return rowIndex;
	}
	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}
	public List<Cell> getCells() {
		return cells;
	}
	public void setCells(List<Cell> cells) {
		this.cells = cells;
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
	/**
	 * Matches on each cell's colIndex field rather than its list position. Returns the first
	 * match, or null.
	 */
	public Cell getCell(int colIndex){
		Cell cell = null;
		if (cells != null) {
			for (Cell c : cells) {
				if (c.getColIndex() == colIndex) {
					cell = c;
					break;
				}
			}
		}
		return cell;
	}
	public void setProperty(String proName,Object property){
		if (properties==null) {
			properties = new HashMap<String, Object>();
		}
		properties.put(proName, property);
	}
	
	/**
	 * The count includes the blank padding cells that addCell inserts.
	 */
	public int numCells(){
		int count = 0;
		if (cells != null) {
			count = cells.size();
		}
		return count;
	}


	public void setDataListIndex(int dataListIndex) {
		this.dataListIndex = dataListIndex;
	}


	public int getDataListIndex() {
		return dataListIndex;
	}



	public void setRelate(Map<String, Object> relate) {
		this.relate = Utils.asSerializable(relate);
	}



	public Map<String, Object> getRelate() {
		return relate;
	}
	
	
}

/*
 * Holds the serializable model of one cell in the flex layout. It keeps a back-reference to its
 * Row, the column index that Row.addCell uses to place it, a property name, a type, a formula, an
 * edit flag and row and column spans. It also holds five string-keyed maps. The single-entry
 * setters create their HashMap on first use. The whole-map setters run the argument through
 * Utils.asSerializable, except setChildProperties, which stores the map as given.
 */
package com.gardelio.platform.spreadsheet.flex;

import com.gardelio.platform.spreadsheet.Utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A new cell is read-only and spans one row and one column until its setters change that.
 */
public class Cell implements Serializable{
	private static final long serialVersionUID = -4897107006804625557L;
	/** 所属行 */
	private Row row;
	/** 属性名称 */
	private String proName;
	/** 列索引 */
	private int colIndex;
    /** 数据类型  String | Number | Date | Function ... */
    private String type;
    /** 公式 */
    private String formula;
    /** 是否可编辑 */
    private boolean editable = false;
    /** 所占列数 */
    private int colSpan = 1;
    /** 所占行数 */
    private int rowSpan = 1;
    /** 单元格样式 */
    private Map<String, Object> styles;
    /**
     * Filled by setChildStyle, which creates the map lazily, or replaced as a whole by
     * setChildStyles.
     */
    private Map<String, Object> childStyles;
    /** 其他属性 */
    private Map<String, Object> properties;
	/** 其他属性  子类*/
	private Map<String, Object> childProperties;
	/**
	 * Only ever replaced as a whole through setRelate, because there is no single-entry setter for
	 * it.
	 */
	private Map<String,Object> relate;//关联单元格
	/**
	 * A later call with the same styleName overwrites the earlier value.
	 */
	public void setStyle(String styleName,Object style){
	  	if(styles==null){
	  		styles = new HashMap<String, Object>();
	  	}
	  	styles.put(styleName, style);
	}
	public void setChildStyle(String styleName,Object style){
	  	if(childStyles==null){
	  		childStyles = new HashMap<String, Object>();
	  	}
	  	childStyles.put(styleName, style);
	}
	public void setProperty(String proName,Object property){
	  	if(properties==null){
	  		properties = new HashMap<String, Object>();
	  	}
	  	properties.put(proName, property);
	}
    public void setChildProperty(String proName,Object property){
	  	if(childProperties==null){
	  		childProperties = new HashMap<String, Object>();
	  	}
	  	childProperties.put(proName, property);
	}

	public Row getRow() {
		return row;
	}
	public void setRow(Row row) {
		this.row = row;
	}
	public int getColIndex() {
		return colIndex;
	}
	public void setColIndex(int colIndex) {
		this.colIndex = colIndex;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getColSpan() {
		return colSpan;
	}
	public void setColSpan(int colSpan) {
		this.colSpan = colSpan;
	}
	public int getRowSpan() {
		return rowSpan;
	}
	public void setRowSpan(int rowSpan) {
		this.rowSpan = rowSpan;
	}

	/**
	 * Returns null if no style has ever been set, because the map is created lazily.
	 */
	public Map<String, Object> getStyles() {
		return styles;
	}
	public void setStyles(
			Map<String, Object> styles) {
		this.styles = Utils
				.asSerializable(styles);
	}
    public Map<String, Object> getChildStyles() {
		return childStyles;
	}
	public void setChildStyles(
			Map<String, Object> childStyles) {
		this.childStyles = Utils
				.asSerializable(childStyles);
	}
	public Map<String, Object> getProperties() {
		return properties;
	}
	public void setProperties(
			Map<String, Object> properties) {
		this.properties = Utils
				.asSerializable(properties);
	}
    public Map<String, Object> getChildProperties() {
		return childProperties;
	}
	public void setChildProperties(
			Map<String, Object> childProperties) {
		// Unlike the other whole-map setters, this one stores the argument directly, without
		// Utils.asSerializable.
		this.childProperties = childProperties;
	}
	public String getFormula() {
		return formula;
	}
	public void setFormula(String formula) {
		this.formula = formula;
	}
	public boolean isEditable() {
		return editable;
	}
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	public void setProName(String proName) {
		this.proName = proName;
	}
	public String getProName() {
		return proName;
	}
	public void setRelate(Map<String, Object> relate) {
		this.relate = Utils.asSerializable(relate);
	}
	public Map<String, Object> getRelate() {
		return relate;
	}
	
	/**
	 * Returns null both when no style map exists yet and when the key is absent from it.
	 */
	public Object getStyle(String key){
		if (styles!=null) {
			return styles.get(key);
		}
		return null;
	}
	
}

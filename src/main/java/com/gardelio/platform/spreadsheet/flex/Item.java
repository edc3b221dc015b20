/*
 * Holds the serializable description of one header column: label, type, edit flag, column span,
 * property name, visibility and a child-property map. Header searches a list of these by proName.
 */
package com.gardelio.platform.spreadsheet.flex;

import com.gardelio.platform.spreadsheet.Utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Item implements Serializable{
	private static final long serialVersionUID = -4446228596328739429L;
	
	/**标签*/
	private String label;
	/** 类型*/
	private String type = null;
	/** 是否可编辑 */
	private boolean editable = true;
	/** 合并列数 */
	private int colSpan = 1;
	/** 属性值名 */
	private String proName;
	/** 该列是否可见。 */
	private boolean visible;
	/** 其他属性 */
	private Map<String, Object> childProperties;


	/**
	 * Leaves the defaults in place: editable, a column span of 1, no type and not visible.
	 */
	public Item() {
		
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public boolean isEditable() {
		return editable;
	}
	
	public void setEditable(boolean isEdit) {
		this.editable = isEdit;
	}
	
	public int getColSpan() {
		return colSpan;
	}
	
	public void setColSpan(int colSpan) {
		this.colSpan = colSpan;
	}
	
	/**
	 * Does not set proName or visible, so the item stays invisible until setVisible(true) is
	 * called.
	 */
	public Item(String label, String type, boolean isEdit, int colSpan){
		this.label = label;
		this.type = type;
		this.editable = isEdit;
		this.colSpan = colSpan;
	}
	
	
	public void setProName(String proName) {
		this.proName = proName;
	}
	public String getProName() {
		return proName;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public boolean isVisible() {
		return visible;
	}
	/**
	 * Stores a copy produced by Utils.asSerializable, not the map passed in.
	 */
	public void setChildProperties(
			Map<String, Object> childProperties) {
		this.childProperties = Utils
				.asSerializable(childProperties);
	}
	public Map<String, Object> getChildProperties() {
		return childProperties;
	}
	/**
	 * Creates a HashMap on first use, and a repeated key replaces its earlier value.
	 */
	public void setChildProperty(String proName,Object property){
	  	if(childProperties==null){
	  		childProperties = new HashMap<String, Object>();
	  	}
	  	childProperties.put(proName, property);
	}
	
}

/*
 * Describes the first header row of a template as a list of Items. getItemByProName looks up an
 * Item in that list by its property name.
 */
package com.gardelio.platform.spreadsheet.flex;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * template Header
 *
 */
public class Header implements Serializable {
	
	private static final long serialVersionUID = -866625875311200400L;

	/** 列数  没有什么实际用处，每一行可能不一样长*/
	private int colNum;
	
	/** 第一行行头  */
	private List<Item> items;

	public int getColNum() {
		return colNum;
	}

	public void setColNum(int colNum) {
		this.colNum = colNum;
	}

	public List<Item> getItems() {
		return items;
	}

	public void setItems(List<Item> items) {
		this.items = items;
	}
	/**
	 * Uses the null-safe commons StringUtils.equals, so a null proName matches an item whose
	 * proName is null. Returns null when items is unset or nothing matches.
	 */
	public Item getItemByProName(String proName){
		Item resultItem = null;
		if(items!=null){
			for(Item item:items){
				if(StringUtils.equals(item.getProName(), proName)){
					resultItem =item;
					break;
				}
			}
		}
		return resultItem;
	}
	
}

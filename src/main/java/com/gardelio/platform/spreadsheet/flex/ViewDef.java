/*
 * Holds a serializable view definition: a business-object name, a title, a header and a list of
 * Sheets. Sheets can be looked up by sheet name or by business-object name.
 */
package com.gardelio.platform.spreadsheet.flex;

import com.gardelio.platform.dpframework.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class ViewDef implements Serializable{
	private static final long serialVersionUID = -8489706519163631303L;
	
	/** 对应BoName */
	private String boName;
	/** 抬头 */
	private String title;
	/** 表单 单个或者多个 */
	private List<Sheet> sheets;
	/** 头 */
	private Header header;
	
	/**
	 * Returns the first sheet whose name matches under the framework StringUtils.equals, or null
	 * if sheets is unset or nothing matches.
	 */
	public Sheet getSheetByName(String sheetName){
		Sheet sheet = null;
		if (sheets!=null) {
			for (Sheet s : sheets) {
				if (StringUtils.equals(s.getSheetName(), sheetName)) {
					sheet = s;
					break;
				}
			}
		}
		return sheet;
	}
	/**
	 * Works like getSheetByName but compares each sheet's boName, so when two sheets share a
	 * boName the earlier one wins.
	 */
	public Sheet getSheetByBoName(String boName){
		Sheet sheet = null;
		if (sheets!=null) {
			for (Sheet s : sheets) {
				if (StringUtils.equals(s.getBoName(), boName)) {
					sheet = s;
					break;
				}
			}
		}
		return sheet;
	}

	public String getBoName() {
		return boName;
	}
	public void setBoName(String boName) {
		this.boName = boName;
	}
	
	public List<Sheet> getSheets() {
		return sheets;
	}
	public void setSheets(List<Sheet> sheets) {
		this.sheets = sheets;
	}
	public Header getHeader() {
		return header;
	}
	public void setHeader(Header header) {
		this.header = header;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	
	
}

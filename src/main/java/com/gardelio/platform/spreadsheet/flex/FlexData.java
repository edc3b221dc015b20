/*
 * Carries a set of SheetData together with a header map and a business id. getSheetDataBySheetName
 * looks up one sheet in the set by its name.
 */
package com.gardelio.platform.spreadsheet.flex;

import java.util.Map;
import java.util.Set;

public class FlexData {
	/** 多表 */
	private Set<SheetData> sheets;
	/** 头 */
	private Map<String,Object> header;
	/** 业务ID */
	private String busId;
	

	public void setSheets(Set<SheetData> sheets) {
		this.sheets = sheets;
	}

	public Set<SheetData> getSheets() {
		return sheets;
	}
	
	/**
	 * Scans the set in its iteration order and returns the first sheet whose name equals
	 * sheetName, or null if none matches. The sheets set must already be assigned.
	 */
	public SheetData getSheetDataBySheetName(String sheetName){
		for(SheetData sheetData:sheets){
			if(sheetName.equals(sheetData.getSheetName())){
				return sheetData;
			}
			
		}
		return null;
	}
	
	public void setHeader(Map<String, Object> header) {
		this.header = header;
	}

	public Map<String, Object> getHeader() {
		return header;
	}

	public void setBusId(String busId) {
		this.busId = busId;
	}

	public String getBusId() {
		return busId;
	}


	
	
}

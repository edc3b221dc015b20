/*
 * Plain holder pairing a Sheet with a context map, which getParserContext returns as is.
 */
package com.gardelio.platform.spreadsheet.parser;

import com.gardelio.platform.spreadsheet.flex.Sheet;

import java.util.Map;

public class TempHelper {
	public Sheet sheet;
	public Map context;
	
	public Object getParserContext(){
		return this.context;
	}
}

/*
 * Implements the "$" function by evaluating the whole expression with ExcelParser against the
 * context and returning the result's string form, or null.
 */
package com.gardelio.platform.spreadsheet.parser.function;

import net.sf.excelutils.ExcelParser;

public class DollorParser extends FuncParser {

	public static final String FUNC_NAME = "$";
	
	@Override
	public String getFuncName(){
		return FUNC_NAME;
	}

	@Override
	public Object parse() {
		Object obj = ExcelParser.parseExpr(context, expression);
		return (obj!=null)?obj.toString():null;
	}
}

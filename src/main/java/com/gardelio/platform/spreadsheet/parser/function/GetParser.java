/*
 * Implements GET with exactly one argument. It produces an expression element with no computed
 * value whose JSON is {type: "GET", args: argument}, and returns null for text that is not a GET
 * call.
 */
package com.gardelio.platform.spreadsheet.parser.function;

import com.gardelio.platform.spreadsheet.SpreadsheetException;
import com.gardelio.platform.spreadsheet.parser.ExpElement;
import com.gardelio.platform.spreadsheet.parser.SpreadSheetUtil;

import java.util.List;

import net.sf.json.JSON;
import net.sf.json.JSONObject;

public class GetParser extends FuncParser {

	public static final String FUNC_NAME = "GET";
	
	@Override
	public String getFuncName(){
		return FUNC_NAME;
	}

	@Override
	public Object parse() {
		ExpElement e = null;
		
		if (verification(false)) {
			// The single argument has already had any nested $-function call evaluated by
			// parseArguments.
			final List<String> args = parseArguments();
			if (args.size() != 1) {
				throw new SpreadsheetException(new StringBuilder("GET函数的参数必须是1个:").append(expression).toString());
			}
			
			e = new ExpElement(){
				@Override
				public Object getValue() {
					// 暂不计算实际值
					return null;
				}
				@Override
				public JSON toJSON() {
					JSONObject jsonObj = new JSONObject();
					jsonObj.element(SpreadSheetUtil.KW_TYPE, FUNC_NAME);
					jsonObj.element(SpreadSheetUtil.KW_ARGS, (Object) args.get(0));
					return jsonObj;
				}
			};
		}
		
		return e;
	}

}

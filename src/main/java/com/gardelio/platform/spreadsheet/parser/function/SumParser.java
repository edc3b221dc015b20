/*
 * Implements SUM. Each argument is first tried as a "pos1:pos2" range and otherwise parsed by
 * FormulaParser. The resulting elements are chained left to right with '+', so SUM(A1:B2, C3, D4)
 * becomes (range + C3) + D4. Arguments that parse to null are skipped, and null is returned when
 * none remain or the text is not a SUM call.
 */
package com.gardelio.platform.spreadsheet.parser.function;

import com.gardelio.platform.spreadsheet.SpreadsheetException;
import com.gardelio.platform.spreadsheet.parser.ExpElement;
import com.gardelio.platform.spreadsheet.parser.ExpressionParser;
import com.gardelio.platform.spreadsheet.parser.FormulaParser;
import com.gardelio.platform.spreadsheet.parser.SpreadSheetUtil;

import java.util.List;

import net.sf.json.JSON;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class SumParser extends FuncParser {

	public static final String FUNC_NAME = "SUM";
	
	@Override
	public String getFuncName(){
		return FUNC_NAME;
	}

	@Override
	public Object parse() {
		ExpElement ele = null;

		if (verification(false)) {
			List<String> args = parseArguments();
			// SUM() with no arguments is an error rather than zero.
			if (args.size() == 0) {
				throw new SpreadsheetException(new StringBuilder("SUM函数的参数不能为空:").append(expression).toString());
			}
			for (final String arg : args) {
				ExpElement e = parseArgumentAsRange(arg);
				if(e == null){//解析表达式
					e = FormulaParser.parse(arg,super.context);
				}
				if(e!=null){
					if(ele==null){
						ele = e;
					}else{
						ele = ExpElement.createMathOpeExp('+', ele, e);
					}
				}
			}
		}

		return ele;
	}
	
	/**
	 * 尝试把函数的一个参数解析为区域（Range）类型。
	 * @param arg 函数的一个参数表达式
	 * @return 区域类型表达式元素
	 */
	private ExpElement parseArgumentAsRange(String arg) {
		// A fresh anonymous parser reads the argument as position, ":", position, skipping
		// whitespace around the colon. Any missing part gives null, so parse() falls back to
		// FormulaParser.
		ExpressionParser parser = new ExpressionParser(){
			@Override
			public Object parse() {
				this.expression = arg;
				leapWhitespace();
				String pos1 = parseExcelPos();
				if(pos1==null){
					return null;
				}
				leapWhitespace();
				if(!isChar(index, ':')){
					return null;
				}
				index++;
				leapWhitespace();
				String pos2 = parseExcelPos();
				if(pos2==null){
					return null;
				}
				// The range element has no computed value. Its JSON is {type: "SUM", args: [pos1,
				// pos2]}, taking the type from the enclosing SumParser.
				return new ExpElement(){
					@Override
					public Object getValue() {
						return null;
					}
					@Override
					public JSON toJSON() {
						JSONObject jsonObj = new JSONObject();
						jsonObj.element(SpreadSheetUtil.KW_TYPE, SumParser.this.getFuncName());
						jsonObj.element(SpreadSheetUtil.KW_ARGS, JSONArray.fromObject(new Object[]{pos1,pos2}));
						return jsonObj;
					}
				};
			}
		};
		return (ExpElement)parser.parse();
	}

}

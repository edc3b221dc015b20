/*
 * Implements "$EXP{...}" by passing the text between the braces to FormulaParser with the context
 * and returning the value's string form. It returns null for other shapes or a null result.
 */
package com.gardelio.platform.spreadsheet.parser.function;

import com.gardelio.platform.spreadsheet.parser.ExpElement;
import com.gardelio.platform.spreadsheet.parser.FormulaParser;

public class ExpParser extends FuncParser {

	public static final String FUNC_NAME = "$EXP";
	
	@Override
	public String getFuncName(){
		return FUNC_NAME;
	}

	@Override
	public Object parse() {
		String s = null;
		if (expression.startsWith("$EXP{") && expression.endsWith("}")) {
			// Strips the five-character "$EXP{" prefix and the closing brace.
			String exp = expression.substring(5, expression.length() - 1);
			ExpElement ee = FormulaParser.parse(exp, context);
			if (ee != null) {
				Object value = ee.getValue();
				if (value != null) {
					s = value.toString();
				}
			}
			return s;
		} else {
			return null;
		}
	}

}

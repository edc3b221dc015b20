/*
 * Base for function parsers, holding a registry from function name to class and the shared
 * argument scanning. createFuncParser builds a parser with its expression and context. The SUM,
 * GET and $RANGE parsers first call verification to check the "NAME(...)" shape and move index
 * inside the parentheses, then call parseArguments to split the top-level arguments. Any argument
 * that is itself a $-prefixed function call is evaluated through the registry before the subclass
 * sees it.
 */
package com.gardelio.platform.spreadsheet.parser.function;

import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.spreadsheet.SpreadsheetException;
import com.gardelio.platform.spreadsheet.parser.ExpressionParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FuncParser extends ExpressionParser {
	
	/**
	 * Lookup is by exact key. SUM and GET are keyed without "$", while parseArguments looks up
	 * nested calls with their leading "$".
	 */
	public static Map<String,Class> funcParsers = new HashMap<String,Class>();
	static {
		//所有的解析器都需要在这里注册，否则解析不到
		funcParsers.put(SumParser.FUNC_NAME, SumParser.class);
		funcParsers.put(RangeParser.FUNC_NAME, RangeParser.class);
		funcParsers.put(ExpParser.FUNC_NAME, ExpParser.class);
		funcParsers.put(DollorParser.FUNC_NAME, DollorParser.class);
		funcParsers.put(GetParser.FUNC_NAME, GetParser.class);
	}
	
	public abstract String getFuncName();

	/**
	 * On success index advances past the name and "(", for example by 4 for "sum(A1,B2)", and
	 * parseArguments starts scanning from there.
	 */
	protected boolean verification(boolean caseSensitive){
		String startStr ,tempStr;
		if(caseSensitive){
			startStr = new StringBuilder(getFuncName()).append("(").toString();
			tempStr = this.expression;
		}else{
			startStr = new StringBuilder(getFuncName().toLowerCase()).append("(").toString();
			tempStr = this.expression.toLowerCase();
		}
		if (tempStr.startsWith(startStr) && tempStr.endsWith(")")) {
			this.index += getFuncName().length() + 1;
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 解析当前函数的所有参数，并返回参数列表，若出错，则抛出异常。 表达式必须以'('开始并以')'结束。
	 */
	protected List<String> parseArguments() {
		// 把表达式中的所有参数解析出来
		List<String> args = new ArrayList<String>();
		int end = index; // 上一个分隔点
		// Quotes and nested parentheses are jumped over whole, so commas inside them don't split.
		// For "SUM(A1, B2)" the comma at 6 yields "A1" and the final ")" yields "B2".
		for (int i = index; i < this.expression.length();) {
			// 找到下一个'或"或(或)或,
			int m = firstMatch(i, '\'', '"', '(', ')', ',');
			if (m >= 0) {
				char c = this.expression.charAt(m);
				switch (c) {
				case '\'':
				case '"':
					// 找到与该引号相匹配的引号
					i = findMatchQuote(m);
					if (i >= 0) {
						i++;
						continue;
					} else {
						throw new SpreadsheetException(new StringBuilder("解析表达式错误！找不到与").append(c).append("相匹配的符号").toString());
					}
				case '(':
					// 找到与该括号相匹配的括号
					i = findMatchParen(m);
					if (i >= 0) {
						i++;
						continue;
					} else {
						throw new SpreadsheetException("解析表达式错误！找不到与'('相匹配的')'");
					}
				case ',':
					String segment = expression.substring(end, m);
					// An empty argument before a comma, as in "SUM(,A1)", is rejected.
					if (StringUtils.isNullBlank(segment)) {
						throw new SpreadsheetException(new StringBuilder("函数参数表达式不正确：").append(expression).toString());
					}
					// 找到参数分隔符
					args.add(segment.trim());
					end = m + 1;
					i = end;
					continue;
				case ')':
					// 检查后面的所有参数
					if (m == this.expression.length() - 1) {
						segment = expression.substring(end, m);
						if (args.size() == 0) {
							// 这个函数无参数
							if(StringUtils.isNotBlank(segment)){
								args.add(segment.trim());
							}
						} else {
							// 非空
							if (StringUtils.isNullBlank(segment)) {
								throw new SpreadsheetException(new StringBuilder("函数参数表达式不正确：").append(expression).toString());
							}
							// 提交最后一个参数
							args.add(segment.trim());
						}
					} else {
						throw new SpreadsheetException(new StringBuilder("函数参数表达式不正确：").append(expression).toString());
					}
					i = this.expression.length();
					break;
				default:
					break;
			}
			}else{
				i = this.expression.length();
			}
		}
		
		ArrayList<String> newArgs = new ArrayList<String>(args.size());
		for(String arg : args){
			// A "$" argument must be a function call whose name runs over letters, digits and "_",
			// so "$RANGE(a,b)" yields "$RANGE". The call's result replaces the argument as text,
			// or "null" when the result is null.
			if(arg.startsWith("$")){
				int i = 1;
				char c = i < arg.length() ? arg.charAt(i) : '\0';
				while(Character.isLetterOrDigit(c) || c=='_'){
					i++;
					c = i < arg.length() ? arg.charAt(i) : '\0';
				}
				String funcName = arg.substring(0, i);
				// Any other character after the name, such as the "{" of "$EXP{...}", is rejected.
				if(c=='('){
					FuncParser funcParser = FuncParser.createFuncParser(funcName, arg, this.context);
					if(funcParser==null){
						throw new SpreadsheetException(new StringBuilder("解析表达式[").append(arg)
								.append("]错误！找不到与[").append(funcName).append("]相匹配的函数解析器").toString());
					}else{
						Object obj = funcParser.parse();
						arg = (obj!=null)?obj.toString():"null";
					}
				}else{
					throw new SpreadsheetException(new StringBuilder("无效的字符串：").append(funcName).toString());
				}
			}
			newArgs.add(arg);
		}
		return newArgs;
	}
	
	protected int findMathComma(int commaIndex) {
		if (!isChar(commaIndex, ',')) {
			return -1;
		}

		int n = -1;

		for (int i = (commaIndex + 1); i < this.expression.length();) {
			int m = firstMatch(i, '\'', '"', '(', ')', ',');
			if (m >= 0) {
				this.expression.charAt(m);
			} else {
				n = -1;
				break;
			}
		}

		return n;
	}
	
	/**
	 * Returns null for an unregistered name. The class is created through its no-argument
	 * constructor, and expression and context are set before parse() can use them.
	 */
	public static FuncParser createFuncParser(String funcName, String expression, Map<String, Object> context){
		FuncParser funcParser = null;
		Class funcParserClass = funcParsers.get(funcName);
		if(funcParserClass!=null){
			try{
				funcParser = (FuncParser) funcParserClass.newInstance();
			}catch(Exception e){
				throw new SpreadsheetException(e);
			}
			funcParser.expression = expression;
			funcParser.context = context;
		}
		return funcParser;
	}
}

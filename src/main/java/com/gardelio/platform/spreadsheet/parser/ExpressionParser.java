/*
 * Serves as a base for parsers that walk an expression string with a shared cursor, index, while
 * subclasses supply expression and context and implement parse. The character predicates read a
 * given position and return false past the end instead of throwing. The find methods locate a
 * closing bracket or quote by skipping nested pairs and quoted text, and firstMatch steps over any
 * backslash-escaped character. parseExcelPos reads a cell reference at index and moves the cursor
 * only when it succeeds.
 */
package com.gardelio.platform.spreadsheet.parser;

import com.gardelio.platform.spreadsheet.SpreadsheetException;

import java.util.Map;

abstract public class ExpressionParser{
	
	/**
	 * Holds the key names used to look up values in the context map.
	 */
	public static class Context{
		public static final String workbook = "workbook";
		public static final String sheet = "sheet";
		public static final String currentRowNo = "currentRowNo";
	}
	
	protected String expression;
	protected Map<String, Object> context;


	/**
	 * This is the read cursor. Only leapWhitespace and parseExcelPos advance it, and the other
	 * helpers take an explicit position and leave it unchanged.
	 */
	protected int index;

	
	/**
	 * 解析文档，并获取解析后的结果
	 * @return
	 */
	abstract public Object parse();
	
	protected void leapWhitespace(){
		while(isWhitespace(index)){
			index++;
		}
	}
	
	/**
	 * 判断指定位置的字符是否是合法的自然语言字符(字符,数字或下划线)
	 * @param pos
	 * @return
	 */
	protected boolean isNameable(int pos) {
		// A position at or past the end is treated as not nameable.
		if(pos<expression.length()){
			char c = expression.charAt(pos);
			if(Character.isLetterOrDigit(c)||c=='_'){
				return true;
			}
		}
		return false;
	}
	
	protected boolean isWhitespace(int pos){
		if(pos<expression.length() && Character.isWhitespace(expression.codePointAt(pos))){
			return true;
		}
		return false;
	}
	
	protected boolean isLetterOrDigit(int pos){
		if(pos<expression.length() && Character.isLetterOrDigit(expression.codePointAt(pos))){
			return true;
		}
		return false;
	}

	protected boolean isLetter(int pos){
		if(pos<expression.length() && Character.isLetter(expression.codePointAt(pos))){
			return true;
		}
		return false;
	}
	
	protected boolean isDigit(int pos){
		if(pos<expression.length() && Character.isDigit(expression.codePointAt(pos))){
			return true;
		}
		return false;
	}
	
	/**
	 * 检查指定位置的是否给出字符中的一个
	 * @param pos
	 * @param chars
	 * @return
	 */
	protected boolean isChar(int pos,char ... chars){
		if(pos<expression.length()){
			char c = expression.charAt(pos);
			for (char c1 : chars) {
				if(c1==c){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 查找与左括号'('对应的右括号')'，并返回所在位置
	 * @param prePos
	 * @return 找到时返回所在位置,找不到时返回-1
	 */
	protected int findMatchParen(int prePos) {
		int resultPos = -1;
		if(isChar(prePos, '(')){
			int i=prePos+1;
			while(i<expression.length()){
				// Quotes are searched for as well, so a ')' inside a literal is not taken as the
				// close. For "f(')')" with prePos 1, the quote at 2 closes at 4, scanning resumes
				// at 5, and 5 is returned.
				int pos = firstMatch(i, '(',')','\'','"');
				// An unbalanced '(' throws here, whereas findMatch returns -1 in the same case.
				if(pos<0){
					throw new SpreadsheetException("解析表达式错误！找不到与'('相匹配的')'");
				}
				char c = expression.charAt(pos);
				switch(c){
				case '(':
					// The recursion returns the nested ')', and the increment resumes scanning
					// just after it.
					i = findMatchParen(pos);
					if(i<0){
						throw new SpreadsheetException("解析表达式错误！找不到与'('相匹配的')'");
					}
					i++;
					break;
				case ')':
					resultPos = pos;
					return resultPos;
				case '\'':
				case '"':
					i = findMatchQuote(pos);
					if(i<0){
						throw new SpreadsheetException("解析表达式错误！找不到与"+c+"相匹配的符号");
					}
					i++;
					break;
				}
			}
		}
		// The result is -1 when prePos is not '(' or when a nested pair or quote ends exactly at
		// the last character.
		return resultPos;
	}
	

	/**
	 * 查找与左括号'{'对应的右括号'}'，并返回所在位置
	 * @param prePos
	 * @return 找到时返回所在位置,找不到时返回-1
	 */
	protected int findMatchBrace(int prePos) {
		return findMatch(prePos, '{','}');
	}
	
	protected int findMatch(int prePos,char preChar,char postChar){
		int resultPos = -1;
		if(isChar(prePos, preChar)){
			int i=prePos+1;
			while(i<expression.length()){
				int pos = firstMatch(i, preChar,postChar,'\'','"');
				if(pos<0){
					// A missing closer gives -1 at the top level, but a nested call returning -1
					// makes the caller throw.
					return resultPos;
				}
				char c = expression.charAt(pos);
				if(c==postChar){
					resultPos = pos;
					return resultPos;
				}else if(c==preChar){
					i = findMatch(pos, preChar,postChar);
					if(i<0){
						throw new SpreadsheetException("解析表达式错误！找不到与'"+preChar+"'相匹配的'"+postChar+"'");
					}
					i++;
				}else if(c=='\'' || c=='"'){
					i = findMatchQuote(pos);
					if(i<0){
						throw new SpreadsheetException("解析表达式错误！找不到与"+c+"相匹配的符号");
					}
					i++;
				}
			}
		}
		return resultPos;
	}
	

	protected int findMatchQuote(int pos){
		if(!isChar(pos, '\'','"')){
			return -1;
		}
		char pre = expression.charAt(pos);

		// The closing quote must be the same kind as the opening one, and an escaped quote is
		// skipped by firstMatch.
		return firstMatch(pos+1,pre);
	}
	

	/**
	 * 查找指定位置以后第一个给出字符的位置
	 * @param pos
	 * @param chars
	 * @return
	 */
	protected int firstMatch(int pos,char ... chars) {
		// A negative start is clamped to 0.
		if(pos<0){
			pos=0;
		}
		while(pos < expression.length()){
			char c = expression.charAt(pos);
			boolean find=false;
			for(char tc:chars){
				if(c==tc){
					find=true;
					break;
				}
			}
			if(find){
				break;
			}
			// Skipping the next character means an escaped delimiter never matches. A trailing
			// backslash pushes pos past the end, which yields -1.
			if(c=='\\'){
				//如果出现转义符号，则跳过下一个字符
				pos++;			
			}
			pos++;
		}
		if(pos<expression.length()){
			return pos;
		}else{
			return -1;
		}
		
	}
	

	/**
	 * 查找指定位置以后第一个给出字符的位置，单引号\'或者双引号\"括起的内容会被跳过
	 * @param pos
	 * @param chars
	 * @return
	 */
	protected int firstMatch2(int pos,char ... chars) {
		int resultPos = -1;
		// Both quote characters are added so quoted spans are found and jumped over instead of
		// searched inside.
		char[] newchars = new char[chars.length+2];
		System.arraycopy(chars, 0, newchars, 0, chars.length);
		newchars[chars.length] = '\'';
		newchars[chars.length+1] = '"';
		
		while(true){
			pos = firstMatch(pos, newchars);
			if(pos<0){
				break;
			}
			char c = expression.charAt(pos);
			switch(c){
			case '"':
			case '\'':
				pos = findMatchQuote(pos);
				if(pos<0){
					// An unterminated quote yields -1.
					return resultPos;
				}else{
					pos++;
				}
				break;
			default:
				resultPos = pos;
				return resultPos;
			}
		}
		return resultPos;
	}

	/**
	 * 尝试在当前位置，按excle格式的坐标标识（例如：A1,AS123，AA2000）进行解析
	 * @return excle格式的坐标标识，如果不存在，返回null
	 */
	public String parseExcelPos() {
		String column = null;
		int offset=0;
		boolean has2Column=false;
		boolean hasNum=false;
		if(index<expression.length() && Character.isLetter(expression.charAt(index))){
			has2Column=true;
			offset++;
			char c2 = index+offset<expression.length()?expression.charAt(index+offset):' ';
			// At most two leading letters are taken. "AB12+" reads "AB12" and advances index by 4.
			// "ABC1" and "A1B" return null because a letter follows, which clears hasNum.
			if(isLetter(index+offset)){
				offset++;
			}
			while(index+offset<expression.length()){
				if(isLetter(index+offset)){
					hasNum=false;
					break;
				}else{
					if(isDigit(index+offset)){
						hasNum=true;
						offset++;
					}else{
						break;
					}
				}
			}
		}
		
		// has2Column only records that index starts with a letter, and at least one digit is also
		// required.
		if(has2Column && hasNum){
			column = expression.substring(index,index+offset);
			index+=offset;
			return column;
		}else{
			return null;
		}
	}

}

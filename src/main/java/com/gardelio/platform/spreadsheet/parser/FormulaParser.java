/*
 * Parses a spreadsheet formula string into an ExpElement tree. parse first rewrites $NAME{...}
 * function calls and ${...} context variables into plain text. getToken then splits the result
 * into numbers, strings, cell references, function results, nested bracketed sub-trees and
 * operator characters, and these go into a ParserChain. Three folding passes over that linked
 * chain merge unary signs, then * and /, then binary + and -, each time replacing an operator node
 * with an ExpElement and unlinking its operands until one node is left. The chain classes form a
 * doubly linked list whose sub-chains share nodes with a base chain, which keeps their end
 * pointers in step when nodes are removed.
 */
package com.gardelio.platform.spreadsheet.parser;

import com.gardelio.platform.spreadsheet.SpreadsheetException;
import com.gardelio.platform.spreadsheet.parser.function.FuncParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Formula parser built on the expression, context and index state inherited from ExpressionParser;
 * one instance parses one expression, and bracketed parts get their own instance.
 */
@SuppressWarnings("rawtypes")
public class FormulaParser extends ExpressionParser {

	/**
	 * The result is cast to ExpElement, so a formula whose root is a bare literal, such as "5"
	 * alone, ends in a ClassCastException here.
	 */
	public static ExpElement parse(String expression,Map<String, Object> context){
		FormulaParser fp = new FormulaParser(expression,context);
		return (ExpElement) fp.parse();
	}
	
	/**
	 * 构造方法
	 * @param expression 表达式字符串
	 */
	public FormulaParser(String expression,Map<String, Object> context) {
		// context may be null; then variable lookups are skipped, but sheet references will fail,
		// because they read "workbook" from it.
		this.expression = expression;
		this.context = context;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Object parse() {
		// Phase one: substitution. Text between matches is copied into sb, and each match is
		// replaced by its computed value or copied as it stands.
		System.out.println("开始解析表达式："+expression);
		//替换$XXX{...}函数及${...}变量
		int tempPos ,expFrom,expEnd;
		Object value;
		FuncParser fp;
		StringBuffer sb = new StringBuffer();
		index = 0;
		do{
			// The loop ends at the first missing '$', missing '{' or unbalanced brace, and the
			// text from index onwards is appended after the loop.
			expFrom = firstMatch2(index, '$');
			if(expFrom < 0){
				break;
			}
			tempPos = firstMatch(expFrom, '{');
			if(tempPos < 0){
				break;
			}
			expEnd = findMatchBrace(tempPos);
			if(expEnd < 0){
				break;
			}
			// token is the text from the '$' match up to the '{', for example "$EXP" in
			// "A$EXP{1+3-2}", and it picks the function parser.
			String token = expression.substring(expFrom, tempPos);
			boolean valueGot = false;
			if(token.length() > 0){
				fp = FuncParser.createFuncParser(token,expression.substring(expFrom, expEnd+1), context);
				if(fp != null){
					value = fp.parse();
					// Only a String result replaces the match. If the $EXP parser returned "2",
					// "A$EXP{1+3-2}" would become "A2"; any other result type leaves the original
					// text in place.
					if(value instanceof String){
						sb.append(expression.substring(index, expFrom)).append((String)value);
						valueGot = true;
					}
				}
			}else if(context != null){
				try{
					// The braced text is read as a bean property path on the context map; a lookup
					// error or a null value leaves the original text in place.
					value = PropertyUtils.getProperty(context, expression.substring(tempPos + 1, expEnd).trim());
					if(value != null){
						sb.append(expression.substring(index, expFrom)).append(value.toString());
						valueGot = true;
					}
				}catch(Exception ex){}
			}
			
			if(!valueGot){
				sb.append(expression.substring(index, expEnd+1));
			}
			
			// Scanning resumes after the closing brace, so nested matches inside an already
			// handled brace are not rewritten again.
			index = expEnd + 1;
		}
		while(index < expression.length());
		//有函数替换
		if(sb.length() > 0){
			// The rewrite is applied only when some match was processed; otherwise sb is empty and
			// the expression is kept unchanged.
			sb.append(expression.substring(index));
			System.out.println("替换后表达式："+sb.toString());
			expression = sb.toString();
		}
		//解析表达式
		index = 0;
		// Phase two: every token is appended to the chain in source order. Bracketed groups arrive
		// as one already-parsed value, so no pass below needs to handle parentheses.
		ParserChain chain = ParserChain.createChain();
		Object token;
		//令牌化
		while( (token = getToken()) != null ){
			chain.add(token);
		}
		boolean needCommit;
		//一元的‘+’和‘-’
		do{
			// Unary pass, repeated until nothing changes. For "--3", the first '-' is skipped
			// because its next token is a sign; the second '-' folds with 3; the next round folds
			// the first '-' with that result.
			needCommit = false;
			for(Node node = chain.firstNode;node != null;node = node.nextNode){
				
				if(tokenIsSign(node.value,'+','-')){
					ExpElement ele ;
					Node preNode = node == chain.firstNode ? null : node.prevNode;
					Node nextNode = node == chain.lastNode ? null : node.nextNode;
					if(preNode == null || tokenIsSign(preNode.value)){
						if(nextNode != null && tokenIsValueable(nextNode.value)){
							ele = ExpElement.createMathOpeExp((char)node.value, nextNode.value);
							node.value = ele;
							chain.removeNode(nextNode);
							needCommit = true;
						}
					}
				}
				
				// Chains are bounded by lastNode rather than by a null link, so each pass stops at
				// lastNode explicitly.
				if(node == chain.lastNode){
					break;
				}
			}
		}while(needCommit);
		//第二优先级的‘*’和‘/’
		do{
			needCommit = false;
			for(Node node = chain.firstNode;node != null;node = node.nextNode){
				
				// Multiplication pass. For "2*3*4", the first '*' becomes (2*3) and its operands
				// are unlinked, so the next '*' sees that element as its left operand and gives
				// ((2*3)*4), which is left-associative.
				if(tokenIsSign(node.value,'*','/')){
					ExpElement ele ;
					Node preNode = node == chain.firstNode ? null : node.prevNode;
					Node nextNode = node == chain.lastNode ? null : node.nextNode;
					if(preNode == null || !tokenIsValueable(preNode.value)){
						throw new SpreadsheetException("解析表达式["+expression+"]错误！"+node.value+"号之前必需是一个有效值或表达式");
					}else if(nextNode == null || !tokenIsValueable(nextNode.value)){
						throw new SpreadsheetException("解析表达式["+expression+"]错误！"+node.value+"号之后必需是一个有效值或表达式");
					}else{
						// The operator node is reused to hold the new element, so removing both
						// neighbours leaves it linked in their place and the for loop goes on from
						// its new successor.
						ele = ExpElement.createMathOpeExp((char)node.value, preNode.value, nextNode.value);
						node.value = ele;
						chain.removeNode(preNode);
						chain.removeNode(nextNode);
						needCommit = true;
					}
				}
				
				if(node == chain.lastNode){
					break;
				}
			}
		}while(needCommit);
		//二元的‘+’和‘-’
		do{
			needCommit = false;
			for(Node node = chain.firstNode;node != null;node = node.nextNode){
				
				// Any '+' or '-' still present here had no unary match, so it must have valid
				// operands on both sides, or the parse fails.
				if(tokenIsSign(node.value,'+','-')){
					ExpElement ele ;
					Node preNode = node == chain.firstNode ? null : node.prevNode;
					Node nextNode = node == chain.lastNode ? null : node.nextNode;
					if(preNode == null || !tokenIsValueable(preNode.value)){
						throw new SpreadsheetException("解析表达式["+expression+"]错误！"+node.value+"号之前必需是一个有效值或表达式");
					}else if(nextNode == null || !tokenIsValueable(nextNode.value)){
						throw new SpreadsheetException("解析表达式["+expression+"]错误！"+node.value+"号之后必需是一个有效值或表达式");
					}else{
						ele = ExpElement.createMathOpeExp((char)node.value, preNode.value, nextNode.value);
						node.value = ele;
						chain.removeNode(preNode);
						chain.removeNode(nextNode);
						needCommit = true;
					}
				}
				
				if(node == chain.lastNode){
					break;
				}
			}
		}while(needCommit);
		//只剩下一个root
		if(chain.getSize() == 1){
			// A valid formula folds down to exactly one node; leftover tokens, such as two
			// adjacent values, make the chain size greater than one and raise an error.
			return chain.firstNode.value;
		}else{
			throw new SpreadsheetException("解析表达式["+expression+"]错误！");
		}
	}
	
	/**
	 * Reads one token at index and advances index past it, returning null at the end of input. The
	 * token types are Integer, Double, String, Character operators, ExpElement, or whatever a
	 * function parser returns.
	 */
	private Object getToken(){
		Object token = null;
		int end;
		char c;
		leapWhitespace();
		if(index >= expression.length()){
			return null;
		}
		c = expression.charAt(index);
		if(Character.isDigit(c)){
			//数字开头
			end = 1;
			// Any '.' makes the number a Double; "1.2.3" is still consumed as one number and fails
			// parsing with a SpreadsheetException.
			boolean isFloat = false;
			while(index + end < expression.length() 
					&& (Character.isDigit(expression.charAt(index + end))
							|| '.' == expression.charAt(index + end))){
				//含有小数点
				if(isChar(index + end, '.')){
					isFloat = true;
				}
				end++;
			}
			String tmp = expression.substring(index, index + end);
			try{
				if(isFloat){
					token = Double.parseDouble(tmp);
				}else{
					token = Integer.parseInt(tmp);
				}
				index += end;
			}catch(NumberFormatException ex){
				throw new SpreadsheetException("解析表达式["+expression+"]错误！表达示["+tmp+"]不是有效数值表达示。");
			}
		}else if(Character.isLetter(c) || c == '_'){
			//字母开头
			end = 1;
			while(isNameable(index + end)){
				end ++;
			}
			String tmp = expression.substring(index, index + end);
			if(isChar(index + end, '(')){
				int bracketEnd;
				//可能是函数
				bracketEnd = findMatchParen(index + end);
				if(bracketEnd < 0){
					throw new SpreadsheetException("解析表达式["+expression+"]错误！找不到与'('相匹配的')'");
				}
				//寻找函数解析器
				FuncParser fp = FuncParser.createFuncParser(tmp, expression.substring(index, bracketEnd + 1), context);
				if(fp != null){
					token = fp.parse();
					index = bracketEnd + 1;
				}
			}else if(isChar(index + end, '!')){
				//sheet名称
				int tempPos = index;
				// Sheet form NAME!cell. index moves past the '!' so that parseExcelPos can read
				// the cell, and it is restored when no cell follows. The context must hold an
				// HSSFWorkbook under "workbook".
				index = index + end + 1;
				String excelPos = parseExcelPos();
				if(excelPos != null){
					HSSFWorkbook wk = (HSSFWorkbook)context.get("workbook");
					if(wk.getSheet(tmp) == null){
						throw new SpreadsheetException("解析表达式["+expression+"]错误！指定的表名["+tmp+"]不存在");
					}
					token = ExpElement.createExcelPos(tmp, excelPos);
				}else{
					index = tempPos;
				}
			}else{
				//直接excel坐标
				if(SpreadSheetUtil.isExcelPos(tmp)){
					token = ExpElement.createExcelPos(tmp);
					index += tmp.length();
				}
			}
			
			
			if(token == null){
				throw new SpreadsheetException("解析表达式["+expression+"]错误！["+tmp+"]不是有效的函数或坐标表达式");
			}
		}else if('$' == c){
			//需要执行的表达式
			end = 1;
			while(isNameable(index + end)){
				end ++;
			}
			String tmp = expression.substring(index, index + end);
			if(isChar(index + end, '(')){
				//得到括号的终点
				int bracketEnd = findMatchParen(index + end);
				if(bracketEnd < 0){
					throw new SpreadsheetException("解析表达式["+expression+"]错误！找不到与'('相匹配的')'");
				}
				//寻找函数解析器
				FuncParser fp = FuncParser.createFuncParser(tmp, expression.substring(index, bracketEnd + 1), context);
				if(fp != null){
					//只执行函数，结果不作为令牌返回
					fp.parse();
					index = bracketEnd + 1;
					token = getToken();
				}else{
					throw new SpreadsheetException("解析表达式["+expression+"]错误！找不到与["+tmp+"]相匹配的函数解析器");
				}
			}else{
				throw new SpreadsheetException("解析表达式["+expression+"]错误！无效的字符$:"+index);
			}
		}else if(c == '+' || c == '-' || c == '*' || c == '/' ){
			//数学运算符号
			token = c;
			index++;
		}else if(c == '('){
			//左括号
			end = findMatchParen(index);
			if(end < 0){
				throw new SpreadsheetException("解析表达式["+expression+"]错误！找不到与'('相匹配的')'");
			}else if(end - index < 2){
				throw new SpreadsheetException("解析表达式["+expression+"]错误！括号之间的内容不能为空");
			}
			// The text inside the brackets is parsed separately, so the whole group becomes a
			// single valued token. Empty "()" is rejected just above.
			token = new FormulaParser(expression.substring(index + 1, end), context).parse();
			index = end + 1;
		}else if(c == ')'){
			throw new SpreadsheetException("解析表达式["+expression+"]错误！')'没有与之相匹配的'('");
		}else if(c == '\'' || c == '"'){
			end = findMatchQuote(index);
			if(end < 0){
				throw new SpreadsheetException("解析表达式["+expression+"]错误！找不到与"+c+"相匹配的符号");
			}
			// A quoted name followed by '!' is a sheet name that may contain spaces, as in 'My
			// Sheet'!A1; without the '!', the unquoted text becomes a String literal token.
			if(isChar(end + 1, '!')){
				//引用excel表格行列坐标
				String sheetName = expression.substring(index + 1, end);
				int tempPos = index;
				index = end + 2;
				String excelPos = parseExcelPos();
				if(excelPos == null){
					index = tempPos;
					throw new SpreadsheetException("解析表达式["+expression+"]错误！");
				}else{
					HSSFWorkbook wk = (HSSFWorkbook)context.get("workbook");
					if(wk.getSheet(sheetName) == null){
						throw new SpreadsheetException("解析表达式["+expression+"]错误！指定的表名["+sheetName+"]不存在");
					}
					token = ExpElement.createExcelPos(sheetName, excelPos);
				}
			}else{
				token = expression.substring(index + 1, end);
				index = end + 1;
			}
		}else{
			throw new SpreadsheetException("解析表达式["+expression+"]错误！无效的字符"+c+":"+index);
		}
		return token;
	}
	
	public boolean tokenIsValueable(Object token){
		// Operands accepted by the folding passes; a function result of any other type cannot sit
		// next to an operator.
		if(token instanceof ExpElement || token instanceof String || token instanceof Number){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean tokenIsSign(Object token){
		if(token instanceof Character){
			char tmp = (Character) token; 
			if(tmp == '+' || tmp == '-' || tmp == '*' || tmp == '/'){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
	
	/**
	 * True only when the token is a Character equal to one of the given signs.
	 */
	public boolean tokenIsSign(Object token,char...signs){
		if(token instanceof Character){
			char tmp = (Character) token; 
			for(char sign : signs){
				if(sign == tmp){
					return true;
				}
			}
			return false;
		}else{
			return false;
		}
	}
	
	/**
	 * Doubly linked list whose extent is given by firstNode and lastNode. Nodes outside that range
	 * may still be linked, because sub-chains are windows onto a shared base chain.
	 */
	static abstract class ParserChain implements Iterable{
		
		Node firstNode;
		Node lastNode;
		
		public static BaseParserChain createChain(){
			return new BaseParserChain();
		}
		
		/**
		 * Returns the first node from firstNode to lastNode whose value equals value, comparing by
		 * identity when value is null.
		 */
		public Node getNode(Object value){
			if(firstNode == null){
				return null;
			}
			Node node = firstNode,tempNode = null;
			if(value == null){
				do{
					if(value == firstNode.value){
						tempNode = firstNode;
						break;
					}
					node = node.nextNode;
					if(node != null && node.value == null){
						tempNode = node;
						break;
					}
				}while(node != null && node != lastNode);
			}else{
				do{
					if(value.equals(firstNode.value)){
						tempNode = firstNode;
						break;
					}
					node = node.nextNode;
					if(node != null && value.equals(node.value)){
						tempNode = node;
						break;
					}
				}while(node != null && node != lastNode);
			}
			return tempNode;
		}
		
		/**
		 * Inserts after lastNode and keeps any node that followed it linked. This matters when a
		 * sub-chain's tail is in the middle of the base chain.
		 */
		public void add(Object value){
			Node node = new Node();
			node.value = value;
			if(firstNode == null){
				firstNode = node;
			}
			if(lastNode != null){
				node.nextNode = lastNode.nextNode;
				if(lastNode.nextNode != null){
					lastNode.nextNode.prevNode = node;
				}
				lastNode.nextNode = node;
			}
			node.prevNode = lastNode;
			lastNode = node;
		}
		
		/**
		 * 从链中删除值为value的元素
		 * @param value
		 * @return
		 */
		public abstract boolean remove(Object value);
		
		/**
		 * 从链中获得一个子链
		 * @return
		 */
		public abstract ParserChain subChain(Node fromNode,Node toNode);
		
		public abstract void removeNode(Node node);
		
		/**
		 * Counts nodes from firstNode up to lastNode; an empty chain gives 0.
		 */
		public int getSize(){
			int count = 0;
			if(firstNode != null){
				Node node = firstNode;
				do{
					count++;
					if(node == lastNode){
						break;
					}
					node = node.nextNode;
				}while(node != null);
			}
			return count;
		}
		
		@Override
		public Iterator iterator(){
			return new Iterator() {
				private Node node = null;
				@Override
				public boolean hasNext() {
					if(node == null){
						if(firstNode != null){
							return true;
						}else{
							return false;
						}
					}else{
						if(node == lastNode || node.nextNode == null){
							return false;
						}else{
							return true;
						}
					}
				}

				@Override
				public Object next() {
					if(node == null){
						node = firstNode;
					}else{
						node = node.nextNode;
					}
					return node.value;
				}

				@Override
				public void remove() {
					throw new NotImplementedException();
				}
			};
		}
		
		public String toPrintString(){
			Object obj;
			Iterator itr;
			StringBuffer sb = new StringBuffer();
			// Produces, for example, "BaseParserChain[1,2,3]", printing ExpElement values as JSON.
			sb.append(this.getClass().getSimpleName()).append("[");
			itr = iterator();
			while(itr.hasNext()){
				obj = itr.next();
				if(obj instanceof ExpElement){
					sb.append(((ExpElement)obj).toJSON());
				}else{
					sb.append(obj);
				}
				if(itr.hasNext()){
					sb.append(",");
				}else{
					sb.append("]");
				}
			}
			return sb.toString();
		}
	}
	
	static class BaseParserChain extends ParserChain{
		
		/**
		 * Sub-chains created from this chain, tracked so that removals can adjust their end
		 * pointers.
		 */
		private ArrayList<ParserChain> subChains;
		
		public boolean remove(Object value){
			Node node = getNode(value);
			if(node == null){
				return false;
			}else{
				removeNode(node);
				return true;
			}
		}
		
		public void removeNode(Node node){
			if(node == null){
				return;
			}
			//设置头尾指针
			checkEndNodes(node);
			//删除指定元素
			if(node.prevNode != null){
				node.prevNode.nextNode = node.nextNode;
			}
			if(node.nextNode != null){
				node.nextNode.prevNode = node.prevNode;
			}
			node.nextNode = null;
			node.prevNode = null;
		}
		
		private void checkEndNodes(Node node){
			if(node == firstNode){
				firstNode = node.nextNode;
			}
			if(node == lastNode){
				lastNode = node.prevNode;
			}
			if(subChains != null){
				for(ParserChain chain : subChains){
					// A sub-chain made of only the removed node becomes empty (both ends null)
					// instead of pointing at a detached node.
					if(chain.firstNode == node && chain.firstNode == chain.lastNode){
						chain.firstNode = null;
						chain.lastNode = null;
					}else{
						if(chain.firstNode == node){
							chain.firstNode = node.nextNode;
						}
						if(chain.lastNode == node){
							chain.lastNode = node.prevNode;
						}
					}
				}
			}
		}
		
		/**
		 * Accepts the range only if toNode can be reached forward from fromNode without going past
		 * lastNode. The new sub-chain is registered so that later removals keep its ends valid.
		 */
		public ParserChain subChain(Node fromNode,Node toNode){
			if(fromNode == null || toNode == null){
				throw new NullPointerException("fromNode或toNode不能为空");
			}
			//测试是否为前向节点
			Node node = fromNode;
			boolean result = false;
			if(fromNode != toNode){
				do{
					if((node = node.nextNode) == toNode){
						result = true;
						break;
					}
				}while(node != null && node != lastNode);
			}else{
				result = true;
			}
			if(result){
				ParserChain newParserChain = new SubParserChain(this);
				newParserChain.firstNode = fromNode;
				newParserChain.lastNode = toNode;
				if(subChains == null){
					subChains = new ArrayList<FormulaParser.ParserChain>();
				}
				subChains.add(newParserChain);
				return newParserChain;
			}else{
				throw new RuntimeException("fromNode不是toNode的前向节点");
			}
		}
	}
	
	static class SubParserChain extends ParserChain{
		
		/**
		 * The base chain that owns the shared nodes; removals go through it so that it and its
		 * sibling sub-chains stay consistent.
		 */
		BaseParserChain baseChain;
		
		public SubParserChain(BaseParserChain baseChain){
			this.baseChain = baseChain;
		}
		
		@Override
		public boolean remove(Object value) {
			Node node = getNode(value);
			if(node == null){
				return false;
			}else{
				baseChain.removeNode(node);
				return true;
			}
		}

		@Override
		public ParserChain subChain(Node fromNode, Node toNode) {
			return baseChain.subChain(fromNode, toNode);
		}
		
		@Override
		public void removeNode(Node node) {
			baseChain.removeNode(node);
		}
		
		@Override
		public void add(Object value){
			// An empty sub-chain grows by appending to the base chain and then spans only that new
			// node.
			if(firstNode == null && lastNode == null){
				baseChain.add(value);
				firstNode = baseChain.lastNode;
				lastNode = baseChain.lastNode;
			}else{
				super.add(value);
			}
		}
	}
	
	/**
	 * A list cell; prevNode and nextNode are null at the ends of the base chain and after removal.
	 */
	static class Node{
		Node prevNode;
		Node nextNode;
		Object value;
	}
	
	/**
	 * 测试方法
	 * @param args
	 */
	public static void main(String[] args) {
		testParse();
	}
	
	static int one(){
		return 1;
	}
	
	public static void testParse(){
		// Context is null here, so only function substitution takes place; a ${...} lookup or a
		// sheet reference would not resolve.
		FormulaParser fp = new FormulaParser("SUM(A$EXP{1+3-2}:B$EXP{11-3})", null);
		Object obj = fp.parse();
		if(obj != null){
			System.out.println(((ExpElement)obj).toJSON().toString());
		}
	}
	
	public static void testChain(){
		ParserChain chain = new BaseParserChain();
		chain.add(1);
		chain.add(2);
		chain.add(3);
		chain.add(4);
		chain.add(5);
		
		Iterator itr = chain.iterator();
		while(itr.hasNext()){
			System.out.println(itr.next());
		}
		
		// A sub-chain covering only node 1. Removing that node through the base chain empties it,
		// so after 6 is added the last loop prints nothing while the base chain prints 2 to 6.
		ParserChain subchain = chain.subChain(chain.getNode(1), chain.getNode(1));
		for(itr = subchain.iterator();itr.hasNext();){
			System.out.println(itr.next());
		}
		
		chain.removeNode(subchain.getNode(1));
		chain.add(6);
		
		System.out.println("#####");
		
		for(itr = chain.iterator();itr.hasNext();){
			System.out.println(itr.next());
		}
		for(itr = subchain.iterator();itr.hasNext();){
			System.out.println(itr.next());
		}
	}
}

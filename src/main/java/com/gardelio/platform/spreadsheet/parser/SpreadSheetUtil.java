/*
 * Static helpers for the spreadsheet parsers. They supply the JSON key names used by parsed
 * function elements, convert between "B12"-style cell positions and zero-based row and column
 * indexes, turn layout sizes into integer pixels, and map border style codes to line thickness.
 */
package com.gardelio.platform.spreadsheet.parser;

import com.gardelio.platform.dpframework.util.AssertUtil;
import com.gardelio.platform.spreadsheet.SpreadsheetException;

import org.apache.poi.ss.util.CellReference;

/**
 *
 * 解析电子表格内容和布局为Sheet类对象时的JSON构建辅助工具。
 */
public class SpreadSheetUtil {
	public static String KW_TYPE = "type";
	public static String KW_ARGS = "args";
	public static String KW_EXCEL_POS = "epos";
	public static String KW_SHEET ="sheet";
	
	public static String T_PLUS = "plus";
	public static String T_MINUS = "minus";
	public static String T_DIVS = "divs";
	public static String T_MULT = "mult";
	
	public static String T_POSITIVE = "positive";
	public static String T_NEGATIVE = "negative";

	/**
	 * 判断字符串是否是Excel单元格位置（坐标）
	 */
	public static boolean isExcelPos(String pos) {
		// String.matches needs the whole string to match, so "Ab12" is true but "Ab12A3" is false.
		return pos.matches("[a-zA-Z]{1,2}\\d+");
	}
	
	/**
	 * 获取表达式对象的实际值
	 * @param exp 可以是ExpElement类型的对象，也可以是Java常量
	 * @return 如果输入是ExpElement类型的对象，返回该对象的实际值，否则返回输入对象
	 */
	public static Object getExpValue(Object exp){
		if(exp instanceof ExpElement){
			return ((ExpElement)exp).getValue();
		}
		return exp;
	}

	public static String getExcelPosString(int rowIndex, int colIndex) {
		// The row is printed one-based, so (0, 27) gives "AB1".
		return new StringBuilder(CellReference.convertNumToColString(colIndex)).append((rowIndex+1)).toString();
	}

	public static int[] getCoordinate(String posStr) {
		AssertUtil.notNull(posStr, "posStr");

		int rowNum = -1;
		int colNum = -1;
		
		int process = 0;

		posStr = posStr.trim();
		process = 0;
		// The column comes from one or two leading letters: "B12" gives 2 and "AB3" gives
		// 1*26+2=28, each then decremented to a zero-based index.
		if (posStr.length() >= 2) {
			colNum = SpreadSheetUtil.getAlphaNum(posStr.charAt(0));
			if(colNum>0){
				int i = SpreadSheetUtil.getAlphaNum(posStr.charAt(1));
				if (i > 0) {
					colNum *= 26;
					colNum += i;
				}
				colNum--; // sheet是从1开始的，而int二维数组是从0开始的
				process++;
			}
		}
		if(process>0){
			try {
				// An index of 26 or more means two letters, so "AB3" parses "3" and returns {2,
				// 27}.
				if(colNum<26) {
					rowNum = Integer.parseInt(posStr.substring(1));
				}else {
					rowNum = Integer.parseInt(posStr.substring(2));
				}
			} catch (NumberFormatException e) {
			}
			// A failed parse leaves -1, which becomes -2 here, so process stays below 2 and the
			// exception below fires.
			rowNum--; // sheet是从1开始的，而int二维数组是从0开始的
			if (rowNum >= 0) {
				process++;
			}
		}
		if (process < 2) {
			throw new SpreadsheetException(new StringBuilder(posStr).append("不是有效的单元格坐标").toString());
		}

		return new int[] { rowNum, colNum, };
	}

	public static int getAlphaNum(char c) {
		int v = Character.getNumericValue(c); // 字母a、b、c、d、e、f...，z的值是10、11、12、13、14、15...，35
		if (v >= 10 && v <= 35) {
			return (v - 9); // 1到26
		} else {
			return -1;
		}
	}

	public static int rowHeightToPixel(int rowHeight) {
		// Multiplication runs first and each division truncates: 300 gives 12000/30=400, then
		// 400/20=20.
		return rowHeight * 40 / 30 / 20;
	}

	public static int colWidthToPixel(int colWidth) {
		// For example, 2048 gives 665600/40=16640, then 16640/256=65.
		return colWidth * 325 / 40 / 256;
	}

	public static int fontHeightToPixel(int fontHeight) {
		return fontHeight * 96 / 72;
	}

	public static int indentionToPixel(int indention) {
		return indention * 28;
	}

	public static void main(String[] args) {
        System.out.println(isExcelPos("Ab12A3"));
	}

	public static int borderThickness(short border) {
		int thickness;
		// Style codes other than 0, 2 and 5 all map to thickness 1.
		switch(border){
		case 2: // 中等边框
			thickness = 2;
			break;
		case 5: // 粗边框
			thickness = 3;
			break;
		case 0: // 无边框
			thickness = 0;
			break;
		default:
			thickness = 1;
			break;
		}
		return thickness;
	}

}

/*
 * Implements $RANGE. It scans every cell of the sheet held in the context for cells whose proName
 * equals either argument, and returns their bounding box as an "A1:C3"-style string. With one
 * argument, the box covers all cells sharing that name.
 */
package com.gardelio.platform.spreadsheet.parser.function;

import com.gardelio.platform.spreadsheet.SpreadsheetException;
import com.gardelio.platform.spreadsheet.flex.Cell;
import com.gardelio.platform.spreadsheet.flex.Row;
import com.gardelio.platform.spreadsheet.flex.Sheet;
import com.gardelio.platform.spreadsheet.parser.SpreadSheetUtil;

import java.util.List;

public class RangeParser extends FuncParser {

	public static final String FUNC_NAME = "$RANGE";
	
	@Override
	public String getFuncName(){
		return FUNC_NAME;
	}

	@Override
	public Object parse() {
		String s = null;
		
		// Text not starting with "$range(" in any letter case returns null before the sheet is
		// checked.
		if (verification(false)) {
			Sheet sheet = getSheet();
			if (sheet == null) {
				throw new SpreadsheetException("在RANGE函数解析器的context中找不到sheet属性");
			}

			List<String> args = parseArguments();
			if (args.size() != 2 && args.size() != 1) {
				throw new SpreadsheetException(new StringBuilder("RANGE函数的参数必须是1或2个：").append(expression).toString());
			}
			
			String arg1 = args.get(0);
			String arg2 = (args.size()>1)?args.get(1):args.get(0);
			int minRow, maxRow, minCol, maxCol;
			minCol = minRow = Integer.MAX_VALUE;
			maxCol = maxRow = Integer.MIN_VALUE;
			String proName = null;
			int rowIndex, colIndex;
			for(Row row : sheet.getRows()){
				if(row!=null && row.getCells()!=null){
					for(Cell cell : row.getCells()){
						proName = cell.getProName();
						if(proName!=null && (proName.equals(arg1) || proName.equals(arg2))){
							rowIndex = row.getRowIndex();
							colIndex = cell.getColIndex();
							if(rowIndex<minRow){
								minRow = rowIndex;
							}
							if(rowIndex>maxRow){
								maxRow = rowIndex;
							}
							if(colIndex<minCol){
								minCol = colIndex;
							}
							if(colIndex>maxCol){
								maxCol = colIndex;
							}
						}
					}
				}
			}
			
			// If MAX_VALUE is still in place, no cell matched and null is returned. Otherwise,
			// matches at row 1 column 0 and row 3 column 2 give "A2:C4".
			if(minRow!=Integer.MAX_VALUE){
				s = new StringBuilder(SpreadSheetUtil.getExcelPosString(minRow, minCol)).append(":")
						.append(SpreadSheetUtil.getExcelPosString(maxRow, maxCol)).toString();
			}
		}
		return s;
	}
	
	/**
	 * Reads the "sheet" entry of the context map, cast to Sheet.
	 */
	private Sheet getSheet() {
		Sheet sheet = (Sheet)context.get("sheet");
		return sheet;
	}

	
}

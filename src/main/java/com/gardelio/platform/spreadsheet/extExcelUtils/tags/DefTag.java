/*
 * Handles the "#def" tag, which takes up a single cell and has no end tag. It drops the tag prefix
 * from the cell text and evaluates the rest against the context with ExcelParser.parseStr. The
 * result is written back into the same cell as a string.
 */
package com.gardelio.platform.spreadsheet.extExcelUtils.tags;

import net.sf.excelutils.ExcelParser;
import net.sf.excelutils.tags.ITag;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class DefTag implements ITag{
	
	

	public static final String KEY_DEF = "#def";
	


	public String getTagName() {
		return KEY_DEF;
	}

	public boolean hasEndTag() {
		return false;
	}

	public int[] parseTag(Object context,Sheet sheet, Row curRow, Cell curCell) {
		String cellstr = curCell.getStringCellValue();
		if(cellstr != null && !"".equals(cellstr)){
			// The first four characters are cut off unchecked, so "#def  abc" leaves "abc".
			cellstr = cellstr.substring((KEY_DEF).length()).trim();
			cellstr = ExcelParser.parseStr(context, cellstr).toString();
			curCell.setCellValue(cellstr);		
		}
		
		
		// Every element of the returned three-element array is zero.
		return new int[3];
	}

}

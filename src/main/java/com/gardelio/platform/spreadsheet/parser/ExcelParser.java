/*
 * Converts an Excel template into the platform's flex Sheet model. The template stream is first
 * filled by ExcelUtils.export with the helper's parser context, and the output bytes are then
 * reopened as an HSSFWorkbook. Each worksheet goes through parseSheet in order: cell-by-cell
 * parsing until a #ENDDEF marker cell, optional definition rows after it, merged-region spans and
 * borders, and finally formula conversion through FormulaParser. The TempHelper's sheet field is
 * the shared state between these steps, so parseSheet must set it before parseRow or
 * parseEndDefCell read it.
 */
package com.gardelio.platform.spreadsheet.parser;

import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.spreadsheet.SpreadsheetException;
import com.gardelio.platform.spreadsheet.Utils;
import com.gardelio.platform.spreadsheet.flex.Cell;
import com.gardelio.platform.spreadsheet.flex.Row;
import com.gardelio.platform.spreadsheet.flex.Sheet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.excelutils.ExcelException;
import net.sf.excelutils.ExcelUtils;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Excel语句解析器
 */
public class ExcelParser
{
	/**
	 * Marker prefix checked against the trimmed cell text; the text after it is a JSON object that
	 * may carry boName and proName for the sheet.
	 */
	public static final String ENDDEF_TAG = "#ENDDEF";
	
	/**
	 * 解析Excel文档
	 * @param excelTemp 该Excel模版文档的输入流
	 * @param tempHelper 模版解析辅助对象
	 * @return 解析出的表格列表
	 */
	public static List<Sheet> parseWorkbook(InputStream excelTemp,TempHelper tempHelper) {
		long startTime = System.currentTimeMillis();
		
		// The filled template is written to memory so that POI can parse the result rather than
		// the raw template; export failures are wrapped in SpreadsheetException.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try
		{
			ExcelUtils.export(excelTemp, tempHelper.getParserContext(), output);
		}
		catch (ExcelException e)
		{
			throw new SpreadsheetException(e);
		}
		// Re-reading the exported bytes gives the workbook with template expressions already
		// evaluated.
		InputStream excelInput = new ByteArrayInputStream(
				output.toByteArray());
		
		HSSFWorkbook workBook;
		try
		{
			workBook = new HSSFWorkbook(excelInput);
		}
		catch (IOException e)
		{
			throw new SpreadsheetException(e);
		}
		
		int sheetNum = workBook.getNumberOfSheets();
		// A workbook with zero sheets is rejected instead of returning an empty list.
		if (sheetNum < 1)
			throw new SpreadsheetException("在指定的Excel模板找不到表格");
		List<Sheet> sheetList = new ArrayList<Sheet>();
		
		// Sheets are converted in workbook order, and each call replaces tempHelper.sheet with the
		// new Sheet.
		for (int i = 0; i < sheetNum; i++)
		{
			HSSFSheet hssfSheet = workBook.getSheetAt(i);
			Sheet sheet = parseSheet(hssfSheet,tempHelper);
			sheetList.add(sheet);
		}
		
		System.out.println("解析Workbook共耗时"+(System.currentTimeMillis()-startTime)+"ms");
		return sheetList;
	}
	
	/**
	 * Gives FormulaParser the owning flex sheet and a 1-based row number, e.g. rowIndex 4 becomes
	 * currentRowNo 5.
	 */
	private static Map<String, Object> createParseContext(Cell cell,HSSFSheet hssfSheet)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sheet", cell.getRow().getSheet());
		map.put("currentRowNo", cell.getRow().getRowIndex() + 1);
		return map;
	}
	
	private static Sheet parseSheet(HSSFSheet hssfSheet,TempHelper tempHelper)
	{
		Sheet sheet = new Sheet();
		// Must come before the row loop because parseRow and parseEndDefCell fetch the target
		// sheet from tempHelper.
		tempHelper.sheet=sheet;
		
		int endDefRow = -1;
		// Rows are read top to bottom and the loop stops at the first row holding the marker;
		// parseRow returns false for missing rows, so gaps are skipped.
		for (int rowNum = hssfSheet.getFirstRowNum(); rowNum <= hssfSheet.getLastRowNum();rowNum++)
		{
			boolean existsEndDefCell = parseRow(hssfSheet.getRow(rowNum),tempHelper);
			if (existsEndDefCell)
			{
				endDefRow = rowNum;
				break;
			}
		}
		
		// endDefRow stays -1 without a marker, and definition rows are processed only when the
		// marker was found at an index above 0.
		if (endDefRow > 0)
		{
			// The row right after the marker supplies column names, and every later row is a
			// definition row interpreted through those names.
			List<String> colNames = parseFirstDefRow(hssfSheet.getRow(endDefRow + 1),tempHelper);

			if (colNames != null)
			{
				for (int rowNum = endDefRow + 2; rowNum <= hssfSheet.getLastRowNum();rowNum++)
				{
					parseDefRow(hssfSheet.getRow(rowNum),colNames, sheet,tempHelper);
				}
			}
		}
		
		// 合并单元
		for( int i=0; i<hssfSheet.getNumMergedRegions(); i++ )
        {
            CellRangeAddress range = hssfSheet.getMergedRegion(i);
            // Merges whose last row index is not below the number of rows held in the sheet are
            // ignored, e.g. with 10 rows a range ending at row 12 is skipped.
            if (range.getLastRow() < sheet.getRows().size())
            {
            	Cell cell = sheet.getCell(range.getFirstRow(), range
						.getFirstColumn());
				if (cell == null)
					continue;
				// For a range B2:D3 (rows 1–2, columns 1–3) the top-left cell gets colSpan 3 and
				// rowSpan 2.
				cell.setColSpan(range.getLastColumn() - range.getFirstColumn()
						+ 1);
				cell.setRowSpan(range.getLastRow() - range.getFirstRow() + 1);

				// Every other cell inside the range becomes a BlankCell, so only the top-left cell
				// carries content.
				for (int ci = range.getFirstRow(); ci <= range.getLastRow(); ci++)
				{
					for (int cj = range.getFirstColumn(); cj <= range
							.getLastColumn(); cj++)
					{
						if (ci == range.getFirstRow()
								&& cj == range.getFirstColumn())
							continue;
						Cell c = sheet.getCell(ci, cj);
						if (c == null)
							continue;
						c.setType("BlankCell");
					}
				}

            	// The bottom-right cell's right and bottom borders are copied to the top-left cell
            	// so the merged block shows its outer edge, e.g. "top left" plus last "right
            	// bottom" gives "top left right bottom".
            	Cell firstCell = cell;
            	Cell lastCell = sheet.getCell(range.getLastRow(),
            						range.getLastColumn());
            	
            	if (firstCell != null && lastCell != null)
            	{
            		String borderSides = (String)firstCell.getStyle("borderSides");
            		String lastBorderSides = (String)lastCell.getStyle("borderSides");
            		
            		if (StringUtils.isNotBlank(lastBorderSides))
            		{
            			// A missing value is treated as empty so the appends work; the result can
            			// then start with a space, e.g. " right".
            			if (borderSides == null)
            				borderSides = "";
            			
            			if (borderSides.indexOf("right") < 0 
            				&& lastBorderSides.indexOf("right") >= 0)
            				borderSides += " " + "right";
            			
            			if (borderSides.indexOf("bottom") < 0
            				&& lastBorderSides.indexOf("bottom") >= 0)
            				borderSides += " " + "bottom";
            			
            			if (StringUtils.isNotBlank(borderSides))
            				firstCell.setStyle("borderSides", borderSides);
            		}
            	}
            }
        }
		// 最后把公式转换成电子表格能识别的格式（空工作表没有行）
		if (sheet.getRows() != null)
		for (Row row : sheet.getRows())
		{
			if (row == null || row.getCells() == null)
				continue;
			
			for (Cell cell : row.getCells())
			{
				
				if (cell.getFormula() != null)
				{
					
					// The parsed expression tree is serialized to a JSON string that replaces the
					// Excel formula text; when the parser returns null the original text stays.
					ExpElement ee = FormulaParser.parse(cell.getFormula(),
							createParseContext(cell,hssfSheet));
					if (ee != null)
					{
						String formula = ee.toJSON().toString();
						cell.setFormula(formula);
					}
				}
			}
		}
		
		return sheet;
	}
	
	/**
	 * The JSON after the marker may omit either key; an omitted key still sets that sheet property
	 * to null.
	 */
	private static void parseEndDefCell(HSSFCell hssfCell,TempHelper tempHelper)
	{
		String defStr = hssfCell.getStringCellValue().substring(
				ExcelParser.ENDDEF_TAG.length());
		JSONObject jsonObj = JSONObject.fromObject(defStr);
		String boName = null;
		String proName = null;
		
		if (jsonObj.containsKey("boName"))
			boName = jsonObj.getString("boName");
		
		if (jsonObj.containsKey("proName"))
			proName = jsonObj.getString("proName");
		
		Sheet sheet=tempHelper.sheet;
		sheet.setBoName(boName);
		sheet.setProName(proName);
	}
	
	private static List<String> parseFirstDefRow(HSSFRow hssfRow,TempHelper tempHelper)
	{
		// A missing header row returns null, which makes parseSheet skip all definition rows.
		if(hssfRow==null)	return null;
		List<String> colNames = new ArrayList<String>();
		
		return colNames;
	}
	
	/**
	 * Builds a map from column name to cell value by position, so cell i pairs with
	 * colNames.get(i); null cells, blank names and cells past the end of the name list are
	 * skipped.
	 */
	private static void parseDefRow(HSSFRow hssfRow,
			List<String> colNames, Sheet sheet,TempHelper tempHelper)
	{
		if (hssfRow==null)
			return;
		HSSFCell hssfCell = null;
		
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = hssfRow.getFirstCellNum(); i < hssfRow.getLastCellNum()
				&& i < colNames.size(); i++)
		{
			String colName = colNames.get(i);
			hssfCell = hssfRow.getCell(i);
			
			if (hssfCell == null || !StringUtils.isNotBlank(colName))
				continue;

            // 取得当前Cell的类型
            switch (hssfCell.getCellType())
            {
                // Booleans stay Boolean, numbers become Double, formula cells give their formula
                // text, and every other type is read as a string.
                case HSSFCell.CELL_TYPE_BOOLEAN:
                    map.put(colName, hssfCell.getBooleanCellValue());
                    break;
                case HSSFCell.CELL_TYPE_NUMERIC:
                    map.put(colName, hssfCell.getNumericCellValue());
                    break;
                case HSSFCell.CELL_TYPE_FORMULA:
                    map.put(colName, hssfCell.getCellFormula());
                    break;
                default:
                    map.put(colName, hssfCell.getStringCellValue());
                    break;
            }
		}
		
		// CellPos names the target cell in Excel notation, and SpreadSheetUtil.getCoordinate turns
		// it into [row, column]; rows without it change nothing.
		String cellPos=(String)map.get("CellPos");
		
		if(!StringUtils.isNotBlank(cellPos))	return;
		
		int[] pos = SpreadSheetUtil.getCoordinate(cellPos);
		Cell cell = sheet.getCell(pos[0], pos[1]);

		if (cell == null || !StringUtils.isNotBlank(cellPos))
			return;
		// CellPos must be removed before setCellPros, which throws on any key it does not
		// recognise.
		map.remove("CellPos");
		setCellPros(map, cell);
	}
	
	/**
	 * Builds one Row with its index and pixel height and parses cells left to right; returns true
	 * when a marker cell was met, which ends the cell loop.
	 */
	@SuppressWarnings("deprecation")
	private static boolean parseRow(HSSFRow hssfRow,TempHelper tempHelper)
	{
		if(hssfRow==null)	return false;
		
		boolean isLastRow = false;
		Sheet sheet=tempHelper.sheet;
		Row row = new Row();
		row.setSheet(sheet);
		row.setRowIndex(hssfRow.getRowNum());
		
		int rowHeight = SpreadSheetUtil.rowHeightToPixel(hssfRow.getHeight());
		// The rowHeight property is set only for non-negative pixel values.
		if (rowHeight >= 0)
			row.setProperty("rowHeight", rowHeight);
		
		for (short i = hssfRow.getFirstCellNum(); i < hssfRow.getLastCellNum(); i++)
		{
			if (parseCell(hssfRow.getCell(i), row,tempHelper))
			{
				isLastRow = true;
				break;
			}
		}
		
		// Rows without the marker are always added, even if they have no cells; the marker row is
		// kept only when cells came before the marker.
		if (isLastRow == false || row.numCells() > 0)
			sheet.addRow(row);
		
		return isLastRow;
	}
	
	/**
	 * Applies a map of settings (a JSON object from a '#' cell or a definition-row map) to a cell,
	 * and throws SpreadsheetException on any unrecognised key.
	 */
	@SuppressWarnings("unchecked")
	private static void setCellPros(Map<String, Object> map, Cell cell)
	{

		boolean setEdit = false;
		for (Iterator<String> it = map.keySet().iterator(); it.hasNext();)
		{

			String key = it.next();
			Object value = map.get(key);

			if (key == null)
				continue;

			if (key.equals("proName"))
				cell.setProName((String) map.get(key));
			else if (key.equals("editable"))
			{

				// Accepts a Boolean or a string; a string gives true only for "true" in any letter
				// case.
				if (value instanceof Boolean)
					cell.setEditable((Boolean) value);
				else
					cell.setEditable(Boolean.parseBoolean((String) map
							.get(key)));
				setEdit = true;
			}
			else if (key.equals("type"))
			{
				cell.setType((String) map.get(key));
			}
			else if (key.equals("formula"))
			{
				String formula = (String) map.get(key);
				cell.setFormula(formula);
			}
			else if (key.equals("relate"))
			{
				// relate may be a Map or JSON text; any other value stores null.
				Object obj = map.get(key);
				Map m = null;
				if (obj instanceof Map)
					m = (Map) obj;
				else if (obj instanceof String)
					m = JSONObject.fromObject(obj);

				cell.setRelate(m);
			}
			else if (key.equals("dataProvider"))
			{
				Object obj = map.get(key);
				Object[] arr = null;

				// dataProvider may be a JSONArray or non-blank JSON text; anything else stores
				// null as the child property.
				if (obj instanceof JSONArray)
					arr = ((JSONArray) obj).toArray();
				else if (obj instanceof String
						&& StringUtils.isNotBlank((String) obj))
					arr = JSONArray.fromObject(obj).toArray();

				cell.setChildProperty(key, arr);
			}
			else if (key.equals("row"))
			{
				// The nested map is applied to the cell's Row, not the cell; a non-map value
				// raises ClassCastException.
				Map<String, Object> rowPros = (Map) map.get(key);
				Utils.setPros(cell.getRow(), rowPros);
			}
			else if (key.equals("childProperties"))
			{
				Object obj = map.get(key);
				if (obj instanceof Map)
				{

					// Each entry is copied as a child property under the string form of its key.
					for (Map.Entry ent : (Set<Map.Entry>) ((Map) obj)
							.entrySet())
					{
						cell.setChildProperty(ent.getKey().toString(),
								ent.getValue());
					}
				}
				else
					throw new SpreadsheetException("指定的Cell.childProperties属性值不是合法的属性值");
			}
			else
				throw new SpreadsheetException("指定的Cell的属性["
						+ key + "]不是有效的属性");
		}

		// When editable was not given, formula cells become read-only, cells bound to a proName
		// become editable, and the rest keep their current flag.
		if (!setEdit)
		{
			if (cell.getFormula() != null)
				cell.setEditable(false);
			else if (StringUtils.isNotBlank(cell.getProName()))
				cell.setEditable(true);
		}
	}
	
	/**
	 * Returns true only for the marker cell, which is never added to the row; any exception is
	 * wrapped in SpreadsheetException.
	 */
	private static boolean parseCell(HSSFCell hssfCell, Row row,TempHelper tempHelper)
	{
		try
		{
			if (hssfCell == null)
				return false;

			boolean isDefCell = false;
			Cell cell = new Cell();
			cell.setRow(row);
			cell.setColIndex(hssfCell.getColumnIndex());
			// Hook runs before the type switch, so the type-specific settings below can override
			// what it sets.
			customParseCell(hssfCell,cell,tempHelper);
			
			int cellType = hssfCell.getCellType();
			switch (cellType) // 根据Cell的类型进行对应处理
			{
			// Error cells are still added to the row, with no type or text.
			case HSSFCell.CELL_TYPE_ERROR: // Cell为错误值时
				
				break;
			case HSSFCell.CELL_TYPE_STRING: // Cell为字符串值时
				String cellStr = hssfCell.getStringCellValue();
				
				cellStr = cellStr.trim();
				// The marker test must precede the plain '#' test because the marker also starts
				// with '#'.
				if (cellStr.startsWith(ENDDEF_TAG))
				{
					isDefCell = true;
					parseEndDefCell(hssfCell,tempHelper);
					break;
				}
				else if (cellStr.startsWith("#"))
				{
					// A '#' cell holds JSON settings, e.g. #{"proName":"amount"} binds the cell
					// and, through setCellPros, makes it editable.
					JSONObject jsonObj = JSONObject.fromObject(cellStr
									.substring(1));
					setCellPros(jsonObj, cell);
				}
				else
				{
					// Plain text becomes a read-only Text cell with the trimmed string as its
					// text.
					cell.setType("Text");
					cell.setEditable(false);
					
					cell.setChildProperty("text", cellStr);
				}
				break;
			case HSSFCell.CELL_TYPE_NUMERIC: // Cell为数字值时
				cell.setType("Text");
				cell.setEditable(false);
				
				cell.setChildProperty("text", hssfCell
						.getNumericCellValue());
				break;
			case HSSFCell.CELL_TYPE_BOOLEAN: // Cell为布尔值时
				cell.setType("Text");
				cell.setEditable(false);
				
				cell.setChildProperty("text",hssfCell
						.getBooleanCellValue());
				break;
			// The raw Excel formula is stored for now; parseSheet converts it to JSON after all
			// rows are read.
			case HSSFCell.CELL_TYPE_FORMULA: // Cell为公式时
				String formula = hssfCell.getCellFormula();

				cell.setFormula(formula);
				cell.setEditable(false);
				break;
			}
			
			if(!isDefCell)
				row.addCell(cell);
			
			return isDefCell;
		}
		catch (Exception e)
		{
			throw new SpreadsheetException(e);
		}
	}
	
	/**
	 * Package-private per-cell hook called by parseCell; it does nothing here.
	 */
	static void customParseCell(HSSFCell hssfCell, Cell cell,TempHelper tempHelper)
	{
	}
	
	@SuppressWarnings("unused")
	private static boolean rightCellBorder(HSSFCell hssfCell)
	{
		return false;
	}

	@SuppressWarnings("unused")
	private static boolean bottomCellBorder(HSSFCell hssfCell)
	{
		return false;
	}

	static int getColor(HSSFSheet sheet, int color)
	{
		return 1;
	}
}

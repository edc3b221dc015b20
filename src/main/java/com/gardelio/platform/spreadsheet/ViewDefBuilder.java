/*
 * Builds the ViewDef for a business object. The title is the object's text plus the localized
 * sys.information text. The sheets are parsed from an Excel template, with the caller's context
 * handed to the parser through a TempHelper. The header is a two-column set of items derived from
 * the form columns: selectHeaderFormColumns picks the columns, and buildHeader orders them and
 * maps each to an Item.
 */
package com.gardelio.platform.spreadsheet;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.FormColumn;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.language.LanguageService;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.spreadsheet.flex.Header;
import com.gardelio.platform.spreadsheet.flex.Item;
import com.gardelio.platform.spreadsheet.flex.Sheet;
import com.gardelio.platform.spreadsheet.flex.ViewDef;
import com.gardelio.platform.spreadsheet.parser.ExcelParser;
import com.gardelio.platform.spreadsheet.parser.TempHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ViewDefBuilder {
	
	// TODO Excel 模板解析成 viewDef
	public static ViewDef buildViewDef(InputStream excelInput, BusinessObject businessObject,
			Map<String, Object> context, String languageCode) {
		
		ViewDef viewDef = new ViewDef();
		//设置标题
		viewDef.setTitle(BusinessObjectService.getBusinessObjectText(businessObject) + LanguageService.getText("sys.information"));
		Header header = buildHeader(businessObject, languageCode);
		
		TempHelper tempHelper = new TempHelper();
		List<Sheet> sheets = null;
		
		// The context must be set before parseWorkbook runs, since the parser receives it only
		// through this helper.
		tempHelper.context = context;

		sheets = ExcelParser.parseWorkbook(excelInput, tempHelper);
		
		viewDef.setSheets(sheets);
		viewDef.setHeader(header);
		viewDef.setBoName(businessObject.getBoName());

		return viewDef;
	}

	
	protected static Header buildHeader(BusinessObject businessObject, String languageCode) {
		//TODO 头信息定义
		Header header = new Header();
		header.setColNum(2);
		
		List<FormColumn> list = selectHeaderFormColumns(businessObject);
		FormColumn[] arr = list.toArray(new FormColumn[list.size()]);
		// Row and column numbers are compared as strings, with null treated as empty, so the order
		// is lexical: row 10 sorts before row 2, and a column with no row number comes first.
		Arrays.sort(arr, new Comparator<FormColumn>() {
			public int compare(FormColumn o1, FormColumn o2) {
				String s1 = o1.getRowNo() == null ? "" : o1.getRowNo();
				String s2 = o2.getRowNo() == null ? "" : o2.getRowNo();
				int r = s1.compareTo(s2);
				if(r == 0){ //如果行号相同，则比对列号
					s1 = o1.getColumnNo() == null ? "" : o1.getColumnNo();
					s2 = o2.getColumnNo() == null ? "" : o2.getColumnNo();
					r = s1.compareTo(s2);
				}
				//按行号、列号排序
				return r;
			}
		});
		List<Item> items = new ArrayList<Item>(arr.length);
		
		for(FormColumn fc : arr){
			String uiType = fc.getUiType();
			Item item = new Item();
			item.setLabel(BusinessObjectService.getPropertyText(fc.getProperty(), languageCode));
			// A column is editable only when its readOnly flag is blank.
			item.setEditable(StringUtils.isNullBlank(fc.getReadOnly()));
			item.setProName(fc.getPropertyName());
			item.setColSpan("12".equals(uiType) ? 2 : 1); //如果是 真空间，则占两列
			String itemType;
			// uiType 06 and 15 become combo boxes whose text cannot be typed into; every other
			// uiType becomes a plain text input.
			if("06".equals(uiType)){
				itemType = Constants.CompType.NormalComboBox;
				item.setChildProperty("editable", false);
			}else if("15".equals(uiType)){
				itemType = Constants.CompType.VersionComboBox;
				item.setChildProperty("editable",false);
			}else{
				itemType = Constants.CompType.TextInput;	
			}
			
			item.setType(itemType);
			
			items.add(item);
		}
		header.setItems(items);
		return header;
	}
	
	public static List<FormColumn> selectHeaderFormColumns(BusinessObject businessObject) {
		Set<FormColumn> colSet = businessObject.getFormColumns();
		List<FormColumn> list = new ArrayList<FormColumn>(colSet.size());
		for(FormColumn fc : colSet){
			// Only columns whose visibility and isHeader flags are both non-blank are kept. The
			// result follows the Set's iteration order until buildHeader sorts it.
			if(StringUtils.isNotBlank(fc.getVisibility()) && StringUtils.isNotBlank(fc.getIsHeader()))
				list.add(fc);
		}
		return list;
	}
}

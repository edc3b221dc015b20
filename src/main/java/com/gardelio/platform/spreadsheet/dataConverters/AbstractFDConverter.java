/*
 * Converts between a business object instance and the spreadsheet-style FlexData described by the
 * current viewDef, in both directions. toFlexData builds a header map from the form columns and
 * one SheetData per sheet from the list that sheet maps to. bindBoInst writes header values and
 * cell values back onto the instance and its child objects. Both directions first resolve each
 * sheet's boName and proName, then ask the subclass for the sheet's list through getDataList, and
 * pick the object for each cell by its relate map or by the row's list index. Per-value formatting
 * goes to FlexItemDataConverter by UI type, and setViewDef must be called before either
 * conversion.
 */
package com.gardelio.platform.spreadsheet.dataConverters;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.FormColumn;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.spreadsheet.SpreadsheetException;
import com.gardelio.platform.spreadsheet.Utils;
import com.gardelio.platform.spreadsheet.dataConverters.item.FlexItemDataConverter;
import com.gardelio.platform.spreadsheet.flex.Cell;
import com.gardelio.platform.spreadsheet.flex.FlexData;
import com.gardelio.platform.spreadsheet.flex.Header;
import com.gardelio.platform.spreadsheet.flex.Item;
import com.gardelio.platform.spreadsheet.flex.Row;
import com.gardelio.platform.spreadsheet.flex.Sheet;
import com.gardelio.platform.spreadsheet.flex.SheetData;
import com.gardelio.platform.spreadsheet.flex.ViewDef;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 当前类是抽象的Fex数据转换类 FlexDataConverter
 * 
 * @see BusinessObject 业务对象
 * 
 * @see ViewDef Fex视图
 * @see Header 视图头
 * @see Sheet 视图表单
 * 
 * @see FlexData Flex数据
 * @see SheetData 视图表单数据
 * 
 *      主要是为了构建Flex数据和业务对象之间的数据转换 这里仅仅是支持普通的对象和其集合的互相转换
 * 
 * 
 */
public abstract  class AbstractFDConverter implements FlexDataConverter{
	protected Log log = LogFactory.getLog(getClass());
	/**
	 * Only setViewDef assigns it, and every conversion below dereferences it.
	 */
	protected ViewDef viewDef;
	
	public void setViewDef(ViewDef viewDef) {
		this.viewDef = viewDef;
	}
	
	public ViewDef getViewDef() {
		return viewDef;
	}

	/**
	 * 如果sheet直接关联于父对象中的一对多的属性
	 * 返回业务对象中的集合属性
	 * 
	 * 如果是子对象的子对象
	 * 返回子对象中想要的属性
	 * 
	 * @param boInst
	 * @param sheet
	 * @return
	 */
	protected abstract List getDataList(Object boInst,Sheet sheet);

	/**
	 * 将Flex数据转换为业务对象<br>
	 * 主要是set业务对象中的一对多中的扣除控制List进业务对象中去了<br>
	 * @param flexData
	 * @param boInst
	 */
	public void bindBoInst(FlexData flexData, Object boInst) {
		Header header = viewDef.getHeader();
		Set<String> headerProNames = getHeaderProNames();
		// A header key is accepted when the view header has an item for it or the business object
		// has a form column with that property name; any other key is ignored rather than set.
		for(Map.Entry<String, Object> ent:flexData.getHeader().entrySet()){
			String key=ent.getKey();
			Item item = header.getItemByProName(key);
			if(item == null && !headerProNames.contains(key)){
				continue;
			}
			// With no header item the type is empty, which has no registered converter, so the
			// default converter passes the value through unchanged.
			Utils.setProperty(boInst, ent.getKey(), FlexItemDataConverter.toBoData(item == null ? "" : item.getType(),ent.getValue()));
		}
		
		
		for(Sheet sheet: viewDef.getSheets()){		
			// Runs first so the sheet's proName is filled in, because the setProperty after
			// binding uses it; a sheet naming neither boName nor proName fails here with
			// SpreadsheetException.
			checkSubBoNameAndProNameBySheet(sheet);
			SheetData sheetData = flexData.getSheetDataBySheetName(sheet.getSheetName());
			List dataList = getDataList(boInst,sheet);
			// A sheet absent from the incoming data, or one whose list the subclass returns as
			// null, leaves the instance's property untouched.
			if(sheetData==null||dataList==null){
				continue;
			}
			bindDataList(sheet, sheetData, dataList);
			// The bound list is copied into a HashSet, so the property receives a Set and elements
			// equal under equals collapse to one.
			Set set = new HashSet(dataList);
			Utils.setProperty(boInst, sheet.getProName(), set);
		}
	}
	
	/**
	 * Collects the property names of the view business object's form columns; an unknown business
	 * object, or one without form columns, yields an empty set, so that only header items then
	 * admit keys.
	 */
	private Set<String> getHeaderProNames(){
		Set<String> names = new HashSet<String>();
		BusinessObject businessObject = BusinessObjectService.getBusinessObject(viewDef.getBoName());
		if(businessObject != null && businessObject.getFormColumns() != null){
			for(FormColumn fc:businessObject.getFormColumns()){
				if(fc.getProperty() != null){
					names.add(fc.getProperty().getPropertyName());
				}
			}
		}
		return names;
	}
	
	/**
	 * 将一个从入库中取出的 businessObject 转换成 flex数据
	 * @param boInst 源业务对象
	 * @return
	 */
	public FlexData toFlexData(Object boInst){
		BusinessObject businessObject = BusinessObjectService.getBusinessObject(viewDef.getBoName());
		FlexData flexData = null;

		flexData = new FlexData();
		Map<String,Object> header = new HashMap<String,Object>();
		bindHeaderData(viewDef.getHeader(),businessObject,boInst, header);
		Set<SheetData> sheets = new HashSet<SheetData>();
		for(Sheet sheet: viewDef.getSheets()){
			checkSubBoNameAndProNameBySheet(sheet);
			List dataList = getDataList(boInst,sheet);
			BusinessObject subBo = BusinessObjectService.getBusinessObject(sheet.getBoName());
			SheetData sheetData = buildFlexSheetData(sheet, dataList,subBo);
			sheetData.setSheetName(sheet.getSheetName());
			// Every SheetData gets the same header map instance as its info, so each carries the
			// header values filled above.
			sheetData.setInfo(header);
			sheets.add(sheetData);
		}
		
		flexData.setSheets(sheets);		
		flexData.setHeader(header);

		// The busId is the header's value for the primary key property, cast to String; a
		// non-String value there makes the cast throw ClassCastException.
		Property keyProperty=businessObject.getPrimaryKeyProperty();
		flexData.setBusId((String)flexData.getHeader().get(keyProperty.getPropertyName()));
		return flexData;
	}
	
	/**
	 * build sheetdata
	 * @param sheet Definition of SheetData
	 * @param dataList SheetData Original Data List
	 * @param businessObject dataList 上的businessObject
	 * @return
	 */
	protected SheetData buildFlexSheetData(Sheet sheet,List<?> dataList,BusinessObject businessObject){
		// Builds one array entry per sheet row, each an Object[] with one slot per cell; slots for
		// blank cells, and for cells without a proName, stay null.
		int rowNum = sheet.getRows().size();
		SheetData sheetData = new SheetData();
		Object[] dataArr = new Object[rowNum];
		Row row;
		int cellNum; 
		Cell cell;
		for(int i=0;i<rowNum;i++){
			row = sheet.getRow(i);
			cellNum = row.getCells().size();
			Object[] cellArr = new Object[cellNum];
			for(int j=0;j<cellNum;j++){
				cell = row.getCell(j);
				if("BlankCell".equals(cell.getType())){
					cellArr[j]=null;
				}else if(StringUtils.isNotBlank(cell.getProName())){
					Object value = null;
					Object obj = null;
					String proName = cell.getProName();
					Map<String,Object> relate = cell.getRelate();
					// A cell's own relate map takes precedence, and the row's relate map applies
					// only when the cell's is null or empty.
					if(cell.getRelate()==null||cell.getRelate().size()<=0){
						relate = row.getRelate();
					}
					if(relate!=null && relate.size()>0){
						obj = searchData(relate, dataList);
					}else{
						// Without any relate map the row's dataListIndex selects the object; an
						// index outside the list, for example 5 with a list of 3 entries, leaves
						// the cell value null.
						int dataListIndex = row.getDataListIndex();
						if(dataListIndex>=0 && dataListIndex<dataList.size()){
							obj = dataList.get(dataListIndex);
						}
					}
					if(obj!=null){
						// The cell's UI type chooses the item converter, and the property is
						// looked up on the sheet's business object by the cell's proName.
						value = FlexItemDataConverter.buildData(cell.getType(), obj,businessObject,businessObject.getPropertyByName(proName));
					}
					cellArr[j]=value;
				}
			}
			dataArr[i]=cellArr;
		}
		sheetData.setRows(dataArr);
		return sheetData;
	}
	
	/**
	 * 
	 * 获取header数据 主要是讲视图中的控件转换成 对应的数据
	 * 
	 * @param header
	 * @param businessObject
	 * @param boInst
	 * @param headerData
	 */
	protected void bindHeaderData(Header header,BusinessObject businessObject,Object boInst,Map<String,Object> headerData ){
		// Each form column's property name becomes one header key, so a key already present in
		// headerData keeps its earlier value.
		Set<FormColumn> colSet = businessObject.getFormColumns();
		String type;
		Item item;
		Property property;
		String key;
		for(FormColumn fc:colSet){
			type=fc.getUiType();
			property = fc.getProperty();
			item = header.getItemByProName(property.getPropertyName());
			key = property.getPropertyName();
			if(headerData.containsKey(key)){ //已有的键跳过
				continue;
			}
			// The converter type comes from the header item bound to the property, not from the
			// form column's uiType; a property with no item gets the default converter's raw
			// value.
			type = item == null?"":item.getType();
			Object data=FlexItemDataConverter.buildData(type, boInst,businessObject,property);
			headerData.put(key, data);
		}
	}
	
	/**
	 * Bind sheet's SheetData and data list
	 * @param sheet  the sheet define of SheetData maped to data list
	 * @param sheetData
	 * @param dataList
	 */
	protected void bindDataList(Sheet sheet,SheetData sheetData, List dataList) {
		// Mirrors buildFlexSheetData: sheetData's rows are read by the same row and cell indices,
		// so the incoming rows must follow the sheet layout, and each value is written to the
		// object found the same way.
		int rowNum = sheet.getRows().size();
		Object[] rows = sheetData.getRows();
		Row row;
		Object[] cells;
		int cellNum;
		Cell cell;
		for(int i=0;i<rowNum;i++){
			row = sheet.getRow(i);
			cells = (Object[])rows[i];
			cellNum = row.getCells().size();
			for(int j=0;j<cellNum;j++){
				cell = row.getCell(j);
				if("BlankCell".equals(cell.getType())){
					continue;
				}
				if(StringUtils.isNotBlank(cell.getProName())){
					Object value = cells[j];
					String proName = cell.getProName();
					Object boInst = null;
					Map<String,Object> relate = cell.getRelate();
					if(cell.getRelate()==null||cell.getRelate().size()<=0){
						relate = row.getRelate();
					}
					if(relate!=null && relate.size()>0){
						boInst = searchData(relate, dataList);
					}else{
						int dataListIndex = row.getDataListIndex();
						if(dataListIndex>=0 && dataListIndex<dataList.size()){
							boInst = dataList.get(dataListIndex);
						}
					}
					// When no object matches the relate map, or the index is out of range, the
					// cell value is dropped without notice.
					if(boInst!=null){
						Utils.setProperty(boInst, proName, FlexItemDataConverter.toBoData(cell.getType(), value));
					}
				}
			}
		}
	}
	
	/**
	 * 查找需要数据
	 * 
	 * @param map
	 * @param dataList
	 * @return
	 */
	protected Object searchData(Map<String,Object> map,Collection dataList ){
		// Returns the first element of dataList whose properties equal every entry of the map, or
		// null when none does or the map is empty. For example, with map {lineNo: 2} and elements
		// whose lineNo values are 1, 2, 2, the second element is returned.
		if(map.size()<=0){
			return null;
		}
		Set<Map.Entry<String,Object>> set = map.entrySet();
		boolean gotData;
		Object result=null;
		OUT:for(Object obj:dataList){
			gotData = true;
			for(Map.Entry<String,Object> ent:set){
				String key = ent.getKey();
				// A property that cannot be read throws here; the exception is swallowed and the
				// element counts as a mismatch.
				try {
					Object value = PropertyUtils.getProperty(obj, key);
					if(objEquals(value, ent.getValue())){
						continue;
					}
				} catch (Exception e) {
				}
				// Reached when a value differs or the read failed, so this element is rejected and
				// the next one is tried.
				gotData = false;
				break;
			}
			if(gotData){
				result = obj;
				break OUT;
			}
		}
		return result;
	}
	
	/**
	 * Two nulls match and a null never matches a non-null; otherwise equals on the first value
	 * decides, so an Integer 2 does not match a Long 2.
	 */
	protected boolean objEquals(Object obj1,Object obj2){
		if(obj1==null){
			if(obj2==null){
				return true;
			}else{
				return false;
			}
		}else{
			return obj1.equals(obj2);
		}
	}
	
	/**
	 * 处理子对象名称 即 boName proName 的匹配<br/>
	 * 至少sheet中提供 boName proName中的一个，另外一个可以根据主对象中的属性自动赋值<br/>
	 * <ul>
	 *     <li>如果sheet中的proName="" 则根据业务对象的boName去查找主业务对象中的此类型的所有属性中如果找到一个属性那么proName就取这个  否则抛出异常</li>
	 *     <li>如果boName=""       则根据业务对象的proName去查找主业务对象中的对应属性中的关联子业务对象的类型 找到即为boName 否则抛出异常</li>
	 * </ul>
	 * @param sheet
	 */
	protected void checkSubBoNameAndProNameBySheet(Sheet sheet){
		BusinessObject businessObject = BusinessObjectService.getBusinessObject(viewDef.getBoName());
		String subBoName = sheet.getBoName();
		String proName = sheet.getProName();
		if(StringUtils.isNullBlank(subBoName)&&StringUtils.isNullBlank(proName)){
			throw new SpreadsheetException("表格"+sheet.getSheetName()+"既没有指定业务对象名也没有指定属性名!");
		}
		//先处理属性名 proName
		if(StringUtils.isNullBlank(proName)){
			proName = Utils.getProNameBySubBoName(businessObject, subBoName);
			if(proName==null){
				throw new SpreadsheetException("Flex数据转换失败：主业务对象["+businessObject.getBoName()+"]找不到类型为["+subBoName+"]的子业务对象");
			}
		}
		
		// A blank boName is taken from the property's subBoName; a missing property, or one with
		// no child business object, throws SpreadsheetException.
		if(StringUtils.isNullBlank(subBoName)){
			Property property = businessObject.getPropertyByName(proName);
			if(property==null){
				throw new SpreadsheetException("Flex数据转换失败：找不到主业务对象["+businessObject.getBoName()+"]的属性["+proName+"]");
			}
			subBoName = property.getSubBoName();
			if(StringUtils.isNullBlank(subBoName)){
				throw new SpreadsheetException("Flex数据转换失败：主业务对象["+businessObject.getBoName()+"]的属性["+proName+"]没有关联的子业务对象");
			}
		}
		//处理完成后赋值
		sheet.setProName(proName);
		sheet.setBoName(subBoName);
	}
}

/*
 * Supplies the search-help dialog with its grid and with an Ext JS configuration string for its
 * query form. The grid comes from the searchHelpService bean. It is chosen by business-object name
 * plus property when both are set, and by the search-help name otherwise. getGlobal and
 * getQueryField read that grid, so it must be set before either is called. getQueryField turns
 * each column editor into numbered layout entries: a label, an input and hidden metadata fields.
 */
package com.gardelio.platform.dpframework.uicomponent.searchHelp.web;

import com.gardelio.platform.dpframework.language.LanguageService;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.editor.ColumnEditor;
import com.gardelio.platform.dpframework.uicomponent.grid.editor.ShlpFieldEditor;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;
import com.gardelio.platform.dpframework.uicomponent.searchHelp.service.SearchHelpService;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 用于搜索帮助的标签
 * 
 */
public class SearchHelpGridTagHandler extends GridTagHandler {

	private Log log = LogFactory.getLog(getClass());

	/**
	 * Read by buildGrid only when the inherited boName or boProperty is empty.
	 */
	private String shlpName; // 搜索帮助名称

	public SearchHelpGridTagHandler(String boName, String boProperty) {
		super(boName, boProperty);
	}

	/**
	 * 构造函数
	 * 
	 * @param shlpName
	 *            搜索帮助名称
	 */
	public SearchHelpGridTagHandler(String shlpName) {
		// Assigned before buildGrid runs, because buildGrid falls back to this name when no
		// business-object name and property are set.
		this.shlpName = shlpName;
		// 初始化时构建grid
		buildGrid();
	}

	/**
	 * 构建grid
	 */
	@Override
	public void buildGrid() {

		// The controller creates this handler with new, so the service is fetched from the
		// application context by bean name.
		SearchHelpService searchHelpService = (SearchHelpService) EasyApplicationContextUtils
				.getBeanByName("searchHelpService");
		Grid grid = new Grid();

		// 根据搜索帮助的类型,得到不同的grid
		if (StringUtils.isNotEmpty(boName) && StringUtils.isNotEmpty(boProperty)) {
			// 表名+字段名的型式
			grid = searchHelpService.getShlpGrid(boName, boProperty);

		} else {
			// 搜索帮助名称模式
			grid = searchHelpService.getShlpGrid(shlpName);
		}

		// Both branches replace the grid, so the grid set here is exactly what the service
		// returned, and getGlobal and getQueryField read it.
		setGrid(grid);
	}

	/** 得到全局变量 */
	public String getGlobal() {
		// Returned unchanged; the controller sends it to the client under the key global.
		String global = getGrid().getUserAttributeCode();
		log.debug("生成搜索帮助的全局信息:" + global);
		System.out.println("生成搜索帮助的全局信息:" + global);
		return global;
	}

	/** 得到查询控件 */
	public String getQueryField() {
		StringBuffer cls = new StringBuffer();
		// Each editor is cast to ShlpFieldEditor below, so a grid holding any other editor type
		// throws ClassCastException.
		List<ColumnEditor> columnEditors = getGrid().getColumnEditors();
		// 判断查询字段是否为空
		if (columnEditors.size() == 0) {
			// With no editors the result has no count key.
			return "{}";
		}
		cls.append("{");
		// Operator choices for each field's combo, as id and shown symbol pairs; like is displayed
		// as *.
		String store = "new Ext.data.SimpleStore({fields: ['id', 'text'], " +
				"data : [['greater','>'],['equal','='],['notequal','<>'],['less','<'],['greaterequal','>='],['lessequal','<='],['like','*']] })";
		// value:'like' makes like the default operator, and mode local reads the inline store
		// above.
		String combo = "valueField:'id',displayField:'text',lazyInit: true,typeAhead: true,mode: 'local',triggerAction: 'all'," +
		"selectOnFocus:true,value:'like',listWidth:40";

		// Numbers every emitted entry from 0; the final value is written out as count.
		int i = 0;
		Iterator<ColumnEditor> iter = columnEditors.iterator();
		while(iter.hasNext()){
			ShlpFieldEditor shlpField = (ShlpFieldEditor) iter.next(); 
			String dataType="";//数据类型
			String xtype ="";
			// 根据字段类型决定数据类型和控件类型
			if (StringUtils.contains("CHAR,LCHR", shlpField.getType())) {
				dataType="S";
				xtype = "textfield";
			} else if (StringUtils.contains("DEC,INT1,INT2,INT4,NUMC", shlpField.getType())) {
				dataType="N";
				xtype = "numberfield";
			} else if (StringUtils.contains("DATS,TIMS", shlpField.getType())) {
				dataType="D";
				xtype = "datefield";
			}
			
			// A field with its own search help gets a searchhelpfield input whatever its data
			// type, but keeps the dataType set above.
			if(StringUtils.isNotBlank(shlpField.getShlpName())){
				xtype="searchhelpfield";
			} 
			
			// A range row emits eight entries: label, min input, 'to' label, max input, spacer,
			// then hidden fieldName, dataType and isRangeValue. The visible widths
			// 0.2+0.3+0.1+0.3+0.1 fill one row.
			if(StringUtils.isNotBlank(shlpField.getRollChange())){ 
				//范围查询，有最小值/最大值两个字段
				cls.append(i+":{columnWidth:0.2,layout: 'form',style:'text-align:right',"
	                   + "items:{xtype:'label',text:'"+shlpField.getLabel()+"'}},");
				i++;
				
				//最小值
				if (StringUtils.isNotBlank(shlpField.getShlpName())) {
					// Search-help inputs also carry shlpName, the display field and shlpType
					// field, and use anchor 85% rather than 90%.
					cls.append(i+":{columnWidth:0.3,layout: 'form',"
							+ "items:{xtype:'"+xtype+"',anchor:'85%',shlpName:'"+shlpField.getShlpName()+"',"
							+ "displayField:'"+shlpField.getShlpField()+"',"
							+ "shlpType:'field',name:'"+shlpField.getName()+".minValue'}},");
				} else {
					cls.append(i+":{columnWidth:0.3,layout: 'form',"
								+"items:{xtype:'"+xtype+"',anchor:'90%',"
								+ "name:'"+shlpField.getName()+".minValue'}},");
				}
				i++;
				
				cls.append(i+":{columnWidth:0.1,layout: 'form',style:'text-align:center',"
								+"items:{xtype:'label',text:'"+LanguageService.getText("sys.to")+"'}},");
				i++;
				
				//最大值
				if (StringUtils.isNotBlank(shlpField.getShlpName())) {
					cls.append(i+":{columnWidth:0.3,layout: 'form',"
								+"items:{xtype:'"+xtype+"',anchor:'85%',shlpName:'"+shlpField.getShlpName()+"',"
										+ "displayField:'"+shlpField.getShlpField()+"',"
										+ "shlpType:'field',name:'"+shlpField.getName()+".maxValue'}},");
				} else {
					cls.append(i+":{columnWidth:0.3,layout: 'form',"
							+"items:{xtype:'"+xtype+"',anchor:'90%',"
							+ "name:'"+shlpField.getName()+".maxValue'}},");					
				}
				i++;
				cls.append(i+":{columnWidth:0.1,layout: 'form',"
						+"items:{xtype:'label',text:''}},");
				i++;
				// Hidden entries post the field name and data type under the field's name prefix,
				// next to its condition values.
				cls.append(i+":{columnWidth:1,layout: 'form',items:{xtype:'hidden',name:'"+shlpField.getName()+".fieldName',"+
							  "value:'"+shlpField.getName()+"'}},");
				i++;
				cls.append(i+":{columnWidth:1,layout: 'form',items:{xtype:'hidden',name:'"+shlpField.getName()+".dataType',"+
						  "value:'"+dataType+"'}},");
				i++;
				cls.append(i+":{columnWidth:1,layout: 'form',items:{xtype:'hidden',name:'"+shlpField.getName()+".isRangeValue',"+
						  "value:'true'}},");
				i++;
				
			} else {
				// A plain row emits six entries: label, operator combo, value input and spacer
				// (0.2+0.1+0.6+0.1 = 1), then hidden fieldName and dataType. Example: one range
				// field followed by one plain field gives keys 0 to 13 and count:14.
				cls.append(i+":{columnWidth:0.2,layout: 'form',style:'text-align:right',"
                        + "items:{xtype:'label',text:'"+shlpField.getLabel()+"'}},");
				i++;
				// hiddenName makes the submitted name.option value the operator id, such as
				// greater, rather than the shown symbol.
				cls.append(i+":{columnWidth:0.1,layout: 'form',"
                   + "items:{xtype:'combo',anchor:'100%',store :"+store+",name :'"+shlpField.getName()+".option',"
                   + "hiddenName :'"+shlpField.getName()+".option',"+combo
                   + "}},");
				i++;
				if (StringUtils.isNotBlank(shlpField.getShlpName())) {
		             cls.append(i+":{columnWidth:0.6,layout: 'form',"
									  +"items:{xtype:'"+xtype+"',anchor:'85%',shlpName:'"+shlpField.getShlpName()+"',displayField:'"+shlpField.getShlpField()+"',"
									  +"shlpType:'field',name:'"+shlpField.getName()+".fieldValue'}},");
		          } else {
		             cls.append(i+":{columnWidth:0.6,layout: 'form',"
		        		 			  +"items:{xtype:'"+xtype+"',anchor:'90%',"
		        		 			  +"name:'"+shlpField.getName()+".fieldValue'}},");
		        }
				i++;
				 cls.append(i+":{columnWidth:0.1,layout: 'form',"
						   +"items:{xtype:'label',text:''}},");
				 i++;
				 cls.append(i+":{columnWidth:1,layout: 'form',items:{xtype:'hidden',name:'"+shlpField.getName()+".fieldName',"+
						  "value:'"+shlpField.getName()+"'}},");
				 i++;
				 cls.append(i+":{columnWidth:1,layout: 'form',items:{xtype:'hidden',name:'"+shlpField.getName()+".dataType',"+
						  "value:'"+dataType+"'}},");
				 i++;
			}
		} 
		// Every entry above ends with a comma, so count closes the object literal without a
		// trailing comma.
		cls.append("count:"+i+"}");
		log.debug("生成搜索帮助条件选择:" + cls.toString());
		return cls.toString();
	}
}

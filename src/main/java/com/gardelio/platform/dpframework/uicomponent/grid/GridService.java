/*
 * Turns a business object's metadata into a grid description (columns, toolbar buttons, title,
 * total width) and serves one page of grid data. getBoGrid walks the object's grid columns,
 * resolves each to its property and optional link method through the two private lookups, drops
 * columns the user may not see, then sizes each column and attaches an editor; afterwards it maps
 * each grid toolbar entry to a method. getGridData takes one of two paths: it either builds the
 * grid from a named business object and adds a data-authorization SQL fragment to the default
 * condition, or it instantiates a handler class and derives a column select list from that class's
 * grid. Both paths end in a CommonQueryStrategy fetching the current page.
 */
package com.gardelio.platform.dpframework.uicomponent.grid;

import com.gardelio.platform.basicApp.authManage.domain.OperationType;
import com.gardelio.platform.basicApp.authManage.service.AuthenticationService;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.GridColumn;
import com.gardelio.platform.bo.domain.GridToolbar;
import com.gardelio.platform.bo.domain.Method;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.language.LanguageService;
import com.gardelio.platform.dpframework.uicomponent.grid.data.CommonQueryStrategy;
import com.gardelio.platform.dpframework.uicomponent.grid.data.DataQueryStrategy;
import com.gardelio.platform.dpframework.uicomponent.grid.data.DataQueryer;
import com.gardelio.platform.dpframework.uicomponent.grid.data.DataQueryerFactory;
import com.gardelio.platform.dpframework.uicomponent.grid.data.GridData;
import com.gardelio.platform.dpframework.uicomponent.grid.data.GridQueryCondition;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.editor.ColumnEditor;
import com.gardelio.platform.dpframework.uicomponent.grid.editor.ColumnEditorFactory;
import com.gardelio.platform.dpframework.uicomponent.grid.editor.SearchHelpFieldEditor;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;

@Service
public class GridService extends BaseService{
	
	/**
	 * HTML prefix put in front of the titles of required columns; its markup characters also count
	 * toward the title length used to estimate width.
	 */
	public static final String MUST_INPUT_MARK = "<font color=\"red\">★</font>";
	/**
	 * Pixels per title character used to estimate column width; for example, a 4-character title
	 * gives 60.
	 */
	private int MUTIL_NUMBER = 15; 
	private Log log = LogFactory.getLog(getClass());

	public GridService()
	{

	}

	@SuppressWarnings("unchecked")
	public Grid getBoGrid(BusinessObject bo)
	{
		// Sums the widths of visible columns that have an explicit width, plus every generated
		// search-help text column; the grid width is this sum plus 200.
		int totalWidth = 0;
		Set<Property> properties = bo.getProperties();
		Set<Method> methods = bo.getMethods();
		Set gridColumns = bo.getGridColumns();
		Set gridToolbars = bo.getGridToolbars();		
		//====create column=====
		List<Column> columnList = new ArrayList<Column>();
		Iterator iter = gridColumns.iterator();
		while(iter.hasNext())
		{

			GridColumn gridColumn = (GridColumn)iter.next();
			Column column = new Column();
			column.setName(gridColumn.getPropertyName());
			column.setColumnType(gridColumn.getPropertyType());
			// getColumnProperty returns a new empty Property when no name matches, so property is
			// not null here, though its fields may be.
			Property property = getColumnProperty(properties,gridColumn);
			String propertyText = BusinessObjectService.getPropertyText(property);
			//UI类型不为10时，做属性权限校验
			if(!"10".equals(gridColumn.getUiType())){
				// An operation type of "0" drops the column before any width is added, so a hidden
				// column adds nothing to totalWidth.
				OperationType operationType = AuthenticationService.isAttributePermission(bo, property.getPropertyName());				
				if("0".equals(operationType.getOperationType()))				
				continue;
			}//if
			//not null
			if( StringUtils.equals("X",gridColumn.getNullable()) ){
				column.setTitle(MUST_INPUT_MARK+propertyText);
			}
			else{
					column.setTitle(propertyText);
			}
			//link
			Method method = getColumnMethod(methods,gridColumn);
			// A link method replaces the title with the method text, which also removes any
			// required-field mark set just above.
			if(method != null)
			{
				column.setTitle(BusinessObjectService.getMethodText(method));
				column.setRenderer(method.getMethodName());
				column.setLinkUrl(method.getUrl());
				column.setMethod(method);
			
			}
			//字典
			column.setDictTableName(property.getDicTableName());
			column.setColumnName(property.getColumnName());
			
			//visibility			
			if(StringUtils.equals("X",gridColumn.getVisibility()))
				column.setVisibility(true);
			else
				column.setVisibility(false);
			//been Summed check			
			if(StringUtils.equals("X",gridColumn.getIsSum()))
				column.setIssum(true);
			else
				column.setIssum(false);			
			
			//width				
			if(!StringUtils.isNullBlank(gridColumn.getWidth()) && column.isVisibility())
			{	

				String userWidthStr = StringUtils.isNullBlank(gridColumn.getWidth())? "0":StringUtils.trim(gridColumn.getWidth()," ");
				
				// A width that is not numeric after trimming spaces throws NumberFormatException
				// out of getBoGrid.
				int userWidth = Integer.parseInt(userWidthStr);			
				// The width is the larger of the user width and the title length times 15; for
				// example, a 6-character title gives 90, so a user width of 80 becomes 90 and 120
				// stays 120.
				int titleWidth = column.getTitle().length() * MUTIL_NUMBER; 
				if(userWidth >titleWidth)
				{
					titleWidth = userWidth;
				}
				
				column.setWidth(String.valueOf(titleWidth));
				totalWidth = totalWidth + titleWidth;
			}
			
			
			//defaultValue
			column.setDefaultValue(gridColumn.getDefaultValue());

			//editor
			String uiType = gridColumn.getUiType();
			column.setColumnTypeCode(uiType);
			// Replaces the column type set from the property type earlier, so the UI type code
			// decides the final type.
			column.setColumnType(ColumnUITypeRule.getColumnType(uiType));
			
			ColumnEditor columnEditor = ColumnEditorFactory.getColumnEditor(uiType);
			if(columnEditor != null)
			{
	
				columnEditor.setColumn(column);
				//加入搜索帮助
				if("11".equals(uiType) &&  !property.getShSourceColumn().equals(property.getShTextColumn())){
							
					// UI type "11" with differing source and text columns needs a search help
					// name; without one, building fails with PDP0022E.
					if(property.getSearchHelp()==null) throw new GridBuildException("DP","PDP0022E",bo.getBoName(),column.getName(),bo.getBoName(),property.getPropertyName());									
					// The cast relies on the factory returning a SearchHelpFieldEditor for UI type
					// "11".
					SearchHelpFieldEditor shlpcolumnEditor = (SearchHelpFieldEditor)columnEditor;
					shlpcolumnEditor.setBoName(bo.getBoName());	
					shlpcolumnEditor.setPropertyName(property.getPropertyName());
					shlpcolumnEditor.setShlpName(property.getSearchHelp());		
					shlpcolumnEditor.setShlpIdColumnName(property.getShSourceColumn());
					shlpcolumnEditor.setShlpTextColumnName(property.getShTextColumn());					
					
					//给属性列添加字段列编辑器
					column.setColumnEditor(shlpcolumnEditor);					
					//复制column,生成文本列					
					Column shlpColumn = new Column();
					try{
					    // Copies every bean property of the column; if the copy throws, the
					    // exception is ignored and shlpColumn keeps only the fields set below.
					    BeanUtils.copyProperties( shlpColumn, column);
					} catch(Exception e){}
					//标题加(名称)
					shlpColumn.setTitle(LanguageService.textConcat(propertyText, LanguageService.getText("sys.name")));
					//加文本后缀
					shlpColumn.setName(column.getName()+"_text");
					shlpColumn.setColumnName(column.getColumnName()+"_TEXT");
					
					//不可编辑
					shlpColumn.setColumnType(ColumnUITypeRule.getColumnType("01"));
					shlpColumn.setColumnTypeCode("01");
					shlpColumn.setVisibility(true);
					// Width is fixed from the property text plus two characters, ignoring any user
					// width; a 4-character text gives (4+2)*15 = 90.
					int titleWidth = (propertyText.length() + 2 ) * MUTIL_NUMBER; 
					shlpColumn.setWidth(String.valueOf(titleWidth));
					totalWidth = totalWidth + titleWidth;
					//取消编辑器
					shlpColumn.setColumnEditor(null);
					// The read-only text column is added before its source column, so it appears
					// first in the list.
					columnList.add(shlpColumn);
				
					
					
				}
				else
					column.setColumnEditor(columnEditor);						
			}
			
			// Columns whose UI type has no editor in the factory are added with no editor.
			columnList.add(column);
			
		}
		
		List<Toolbar> toolbarList = new ArrayList<Toolbar>();
		Iterator toolbarIter = gridToolbars.iterator();		
		while( toolbarIter.hasNext() )
		{
			
			GridToolbar gridToolbar = (GridToolbar) toolbarIter.next();

			Toolbar toolbar = new Toolbar();
			toolbar.setName(gridToolbar.getMethodName());
			toolbar.setId(bo.getBoName()+"."+gridToolbar.getMethodName());
			
			//find the method, then find the method text 
			Method method = new Method();
			Iterator methodIter = methods.iterator();
			while(methodIter.hasNext())
			{
				Method tempMethod = (Method)methodIter.next();
				if(StringUtils.equals(tempMethod.getMethodName(),gridToolbar.getMethodName()))		
				{
					method = tempMethod;
					break;
				}
			}
			toolbar.setTitle(BusinessObjectService.getMethodText(method));			
			toolbar.setMethod(method);
			toolbar.setHandler(method.getMethodName());
			toolbar.setIconCls(method.getIcon());
			toolbarList.add(toolbar);
		}//while
		
		Grid grid = new Grid();
		grid.setBoName(bo.getBoName());
		//标题
		grid.setTitle(BusinessObjectService.getBusinessObjectText(bo));
		grid.setWidth(totalWidth + 200);
		grid.setUserAttributeCode("");
		grid.setColumns(columnList);
		grid.setToolbar(toolbarList);
		return grid;
		
	}
	/**
	 * Looks the business object up by name; an unknown name raises PDP0023E instead of returning
	 * null.
	 */
	public Grid getBoGrid(String boName)
	{
		BusinessObject businessObject = BusinessObjectService.getBusinessObject(boName);
		if(businessObject == null)
			throw new GridBuildException("DP","PDP0023E",boName);
		
		return getBoGrid(businessObject);
		

	}
	/**
	 * Linear search in which the first property with a matching name wins.
	 */
	private Property getColumnProperty(Set properties,GridColumn gridColumn)
	{
		Property property = new Property();
		Iterator propertyIter = properties.iterator();
		while(propertyIter.hasNext())
		{
			Property tempProperty = (Property)propertyIter.next();
			if(StringUtils.equals(tempProperty.getPropertyName(),gridColumn.getPropertyName()))	
			{
				property = tempProperty;
				break;
			}

		}

		return property;
	}
	/**
	 * Returns null when the column names no method or no method matches.
	 */
	private Method getColumnMethod(Set methods,GridColumn gridColumn)
	{
		Method method = null;	
		if(!StringUtils.isNullBlank(gridColumn.getMethodName()))
		{
			Iterator<Method> methodIter = methods.iterator();
			while(methodIter.hasNext())
			{
				Method tempMethod = methodIter.next();
				if(StringUtils.equals(tempMethod.getMethodName(),gridColumn.getMethodName()))
				{
					method = tempMethod;				
					break;
				}				
			}
		}
		
		return method;
	}
	@SuppressWarnings("unchecked")
	public GridData getGridData(GridQueryCondition gridQueryCondition,String editable,String needAuthentication) {
		String boName = gridQueryCondition.getBoName();
		Grid grid = new Grid(); 
		DataQueryStrategy dataQueryStrategy = new CommonQueryStrategy();	
		DataQueryer dataQueryer = DataQueryerFactory.getDataQueryer();
		//boName优先，其次用handlerClass
		if( StringUtils.isNotBlank(boName) && !"null".equals(boName))//若boName为null，会被解析为字符"null".
		{
			//=========get bo========
			BusinessObject businessObject = BusinessObjectService.getBusinessObject(boName);		
			// getBoGrid(String) looks the business object up a second time by the same name.
			grid = getBoGrid(boName);	
			// 加入权限拦截
			String authSql = AuthenticationService.getDataAuthSql(businessObject);
			String defaultCondition = StringUtils.isNullBlank(gridQueryCondition.getDefaultCondition()) || "null".equals(gridQueryCondition.getDefaultCondition()) ? "" : gridQueryCondition.getDefaultCondition();
			// Joins with " and " only when both parts are present; for example, "A=1" with "B=2"
			// gives "A=1 and B=2", and an empty default gives just the authorization SQL.
			String defaultSql = defaultCondition.length() > 0 && StringUtils.isNotBlank(authSql) ? defaultCondition + " and " + authSql : defaultCondition + authSql;
			gridQueryCondition.setDefaultCondition(defaultSql);			
			//=========set queryConditio=============
			gridQueryCondition.setTableName(businessObject.getTableName());
			dataQueryer.setQueryCondition(businessObject, gridQueryCondition);
			
		}
		else{
			try 
			{
				// The handler is instantiated reflectively through its no-argument constructor;
				// any failure here, including SQL building below, is wrapped as PDP0024E carrying
				// the original message.
				GridTagHandler gridTagHandler = (GridTagHandler)Class.forName(gridQueryCondition.getHandlerClass()).newInstance();
				grid = gridTagHandler.getGrid();

				//取出其中的column组合成sql
	    		String columnsSql = getGridColumnSql(grid);
	    		String tableName = gridQueryCondition.getTableName();
	    		String tableSql  = gridQueryCondition.getTableSql();
	    		// When no table SQL is given, the plain table name is used as the table source.
	    		if ( StringUtils.isNullBlank(tableSql) )
	    		{
	    			gridQueryCondition.setTableSql(tableName);
	    		}
	    		gridQueryCondition.setColumns(columnsSql);
				

			} catch (Exception e) {
				throw new GridBuildException("DP","PDP0024E",e.getMessage());
			}
		}
		
		// Only the exact string "true" turns these flags on; any other value, including null,
		// turns them off.
		if(StringUtils.equals(editable,"true"))
			grid.setEditable(true);
		else		
			grid.setEditable(false);
		
		if(StringUtils.equals(needAuthentication,"true"))
			grid.setNeedAuthentication(true);
		else		
			grid.setNeedAuthentication(false);									
					
		dataQueryStrategy.setQueryer(dataQueryer);					
		// The strategy runs the configured queryer and returns only the current page for the
		// condition and grid.
		return dataQueryStrategy.getCurrentPageData(gridQueryCondition, grid);
		
	}


	/**
	 * Builds a select list such as "(A) AS a,(B) AS b" and skips columns with a blank column name;
	 * if none remain, the buffer is empty and substring(0, -1) throws
	 * StringIndexOutOfBoundsException.
	 */
	private String getGridColumnSql(Grid grid)
	{
		StringBuffer sb = new StringBuffer();
		List<Column> columns = grid.getColumns();
		for(Column column: columns)
		{
			if(StringUtils.isNullBlank(column.getColumnName()))
				continue;
			
			sb.append("(" + column.getColumnName() + ")");
			sb.append(" AS ");
			sb.append(column.getName());
			sb.append(",");

		}
		
		return  sb .substring(0, sb.length()-1);
		
	}

	
	//end class
	}

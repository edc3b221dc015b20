/*
 * Builds the ExtJS toolbar item array for a grid. Each configured Toolbar becomes a button object
 * through ExtPropertyBuilder, and the buttons are separated by '-' items. Editable grids also get
 * '->' followed by add-row and delete-row buttons. Handler names are rewritten in place on the
 * grid's own Toolbar objects before rendering, so the changed handlers stay on them after this
 * call.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.builder;

import com.gardelio.platform.dpframework.language.LanguageService;
import com.gardelio.platform.dpframework.uicomponent.grid.MethodType;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ToolbarCodeBuilder extends CodeBuilder{

	public ToolbarCodeBuilder(Grid grid) {
		super(grid);
	}
	
	private Log log = LogFactory.getLog(this.getClass());
	@Override
	public String buildExtCode() {
		log.debug("进入表格工具栏构造器。");
		// A grid without a toolbar gets an empty array, even when it is editable.
		if(!grid.isNeedToolbar()){
			return "[]";
		}
		StringBuffer sb = new StringBuffer();
		List<Toolbar> toolbars = grid.getToolbar();
		sb.append("[");
		if(toolbars !=null &&toolbars.size()>=1){
			StringBuffer tsb = new StringBuffer();
			Iterator<Toolbar> iter = toolbars.iterator();
			while(iter.hasNext()){
				Toolbar toolbar = iter.next();
				// With namespace support, the grid id is appended to the handler, or getBoName()
				// when that id is null or blank.
				if(grid.isNameSapceSupport()){
					if(!StringUtils.isNullBlank(grid.getGridId())){
						toolbar.setHandler(toolbar.getHandler()+grid.getGridId());
					}else{
						toolbar.setHandler(toolbar.getHandler()+grid.getBoName());
					}
				}
				// Only methods named _create or _copyCreate, matched ignoring case, get a suffix
				// chosen by method type.
				if(toolbar.getMethod() != null &&(toolbar.getMethod().getMethodName().equalsIgnoreCase("_create") || toolbar.getMethod().getMethodName().equalsIgnoreCase("_copyCreate"))){
					if(toolbar.getMethod().getMethodType().equals(MethodType.JSFUNCTION)){
						toolbar.setHandler(toolbar.getHandler()+MethodType.JSFUNCTION_POSTFIX_TOOLBAR);
					}else if(toolbar.getMethod().getMethodType().equals(MethodType.MAINPANEL)){
						toolbar.setHandler(toolbar.getHandler()+MethodType.MAINPANEL_POSTFIX_TOOLBAR);
					}else if(toolbar.getMethod().getMethodType().equals(MethodType.MODALWINDOW)){
						toolbar.setHandler(toolbar.getHandler()+MethodType.MODALWINDOW_POSTFIX_TOOLBAR);
					}else if(toolbar.getMethod().getMethodType().equals(MethodType.REQUESTMETHOD)){
						toolbar.setHandler(toolbar.getHandler()+MethodType.REQUESTMETHOD_POSTFIX_TOOLBAR);
					}
				}else{
					toolbar.setHandler(toolbar.getHandler());
				}
				tsb.append(getToolbarString(toolbar));
				// The separator ",'-'," is five characters long, hence the five stripped below;
				// "{text:'Save'},'-'," becomes "{text:'Save'}".
				tsb.append(",'-',");
			}
			// strip the trailing ",'-'," separator
			sb.append(tsb.substring(0,tsb.length()-5));
			log.debug("生成表格工具栏:"+ tsb.substring(0,tsb.length()-5)+"]");
		}else{
			log.debug("用户未定义表格工具栏。");
		}
		
		if(grid.isEditable()){
			// The comma is needed only if user buttons were written; with none, the array starts
			// "['->',{...},'-',{...}]".
			if(toolbars!=null&&toolbars.size()>0){
				sb.append(",");
			}
			sb.append("'->'");
			Toolbar addToolbar = new Toolbar();
			addToolbar.setTitle(LanguageService.getText("sys.addRow"));
			// A grid named orders gets the id "ordersaddRow" and the handler "addRoworders".
			addToolbar.setId(grid.getName()+"addRow");
			addToolbar.setIconCls("icon-table-add");
			addToolbar.setHandler("addRow"+grid.getName());
			Toolbar deleteToolbar = new Toolbar();
			deleteToolbar.setId(grid.getName()+"deleteRow");
			deleteToolbar.setTitle(LanguageService.getText("sys.deleteRow"));
			deleteToolbar.setIconCls("icon-table-delete");
			deleteToolbar.setHandler("deleteRow"+grid.getName());
			
			
			sb.append(","+getToolbarString(addToolbar)+",'-'");
			sb.append(","+getToolbarString(deleteToolbar));
		}
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Maps the Toolbar title to text and copies id, handler and iconCls, then wraps the output in
	 * braces; unset values are left out.
	 */
	private String getToolbarString(Toolbar toolbar) {
		StringBuffer sb = new StringBuffer();
			
			ExtPropertyBuilder toolbarPro = new ExtPropertyBuilder();
			
			toolbarPro.setText(toolbar.getTitle());
			toolbarPro.setId(toolbar.getId());
			toolbarPro.setHandler(toolbar.getHandler());
			toolbarPro.setIconCls(toolbar.getIconCls());
			sb.append("{"+toolbarPro.toExtCode()+"}");
		return sb.toString();
	}

}

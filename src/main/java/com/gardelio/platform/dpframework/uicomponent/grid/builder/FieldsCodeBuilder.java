/*
 * Turns the grid's columns into an ExtJS array of record field definitions. Each definition is an
 * object with the column name and a type mapped from its column type code by ColumnUITypeRule. An
 * authenticationStr field is added when the grid needs authentication.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.builder;

import com.gardelio.platform.dpframework.uicomponent.grid.ColumnUITypeRule;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FieldsCodeBuilder extends CodeBuilder{

	public FieldsCodeBuilder(Grid grid) {
		super(grid);
	}

	private Log log = LogFactory.getLog(this.getClass());
	
	@Override
	public String buildExtCode() {
		StringBuffer cls = new StringBuffer();
		
		List<Column> columns = grid.getColumns();
		
		// With no columns this returns "[]" at once, so the authentication field is not added in
		// that case.
		if(columns.size()==0){
			return "[]";
		}else{
			cls.append("[");
		}
		
		Iterator<Column> iter = columns.iterator();
		while(iter.hasNext()){
			Column column = iter.next();
			
			ExtPropertyBuilder field = new ExtPropertyBuilder();
			
			field.setName(column.getName());
			field.setType(ColumnUITypeRule.getColumnType(column.getColumnTypeCode()));
			
			// Every entry, the last one included, is followed by a comma that the return step
			// trims off.
			cls.append("{"+field.toExtCode()+"},");
		}
		if(grid.isNeedAuthentication()){
			ExtPropertyBuilder authField = new ExtPropertyBuilder();
			authField.setName("authenticationStr");
			cls.append("{"+authField.toExtCode()+"},");
		}
		log.debug("生成表格记录:"+cls.substring(0,cls.length()-1)+"]");
		
		// replace the trailing comma with the closing bracket
		return cls.substring(0,cls.length()-1)+"]";
	}

}

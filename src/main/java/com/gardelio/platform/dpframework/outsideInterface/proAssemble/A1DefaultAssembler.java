/*
 * Adapts the inherited property walk of DefaultBOAssembler to SAP JCo tables. A sub-object
 * resolves to a table parameter of the JCO.Function stored in the assemble context. Reads take a
 * column from the table's current row. Outgoing values are converted to String and written into a
 * column, and a first row is added when the table is empty.
 */
package com.gardelio.platform.dpframework.outsideInterface.proAssemble;

import com.gardelio.platform.dpframework.outsideInterface.dao.DataConversionUtil;
import com.gardelio.platform.dpframework.outsideInterface.dao.assemblers.AssembleContext;
import com.gardelio.platform.dpframework.outsideInterface.dao.assemblers.Runner;
import com.gardelio.platform.dpframework.outsideInterface.domain.OutsideInterface;
import com.sap.mw.jco.JCO;

import org.springframework.stereotype.Repository;

@Repository
public class A1DefaultAssembler extends DefaultBOAssembler {
	@Override
	protected Object getSubOutsideObj(Object outsideObj, String subProName,
			AssembleContext context, OutsideInterface subOutsideInterface) {
		// Relies on the context holding a JCO.Function under "function" before assembly starts;
		// the table is looked up by the sub-interface's table name, and subProName is not used.
		final JCO.Function function = (JCO.Function) context.get("function");
		final JCO.Table table = function.getTableParameterList().getTable(subOutsideInterface.getTableName());
		// The table is cleared only once the whole assembly has finished, through the context's
		// after-assembled hook, so its rows stay available while nested assemblers fill or read
		// them.
		context.runAfterAssembled(new Runner() {
			@Override
			public void run(AssembleContext context) {
				table.clear();
			}
		});
		return table;
	}

	@Override
	protected Object getOutsideProperty(Object outsideObj,
			String outsideProName) {
		JCO.Table table = (JCO.Table)outsideObj;
		return table.getValue(outsideProName);
	}
	
	@Override
	protected void setProValueToTargetObj(Object value, Object targetObj,
			String targetProName, String dataConverter,boolean isOutsideValue) {
		if(isOutsideValue){
			// Values headed for the business object use the inherited converter-and-reflection
			// setter.
			super.setProValueToTargetObj(value, targetObj, targetProName, dataConverter, isOutsideValue);
		}else{
			value = DataConversionUtil.convert(dataConverter, String.class, value); //统一转换为字符类型
			JCO.Table table = (JCO.Table) targetObj;
			// Writes always go to the current row, so an empty table first gets one row to hold
			// the value; further rows are appended by callers such as A1OneToManyAssembler.
			if(table.getNumRows()<=0){
				table.appendRow();
			}
			table.setValue(value, targetProName);	
		}
		
	}
}

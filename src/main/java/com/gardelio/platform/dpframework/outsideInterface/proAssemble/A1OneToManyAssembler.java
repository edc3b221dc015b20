/*
 * Handles one-to-many sub-objects backed by a JCo table. Writing walks an Iterable and fills one
 * table row per element. Reading walks every row and collects one assembled object per row. The
 * work on each row's fields goes to the assembler that AssemblerFactory returns for a "一般"
 * property, and the table's current-row position decides which row that delegate touches. Filling
 * an existing business object is not supported and throws PDO0009W.
 */
package com.gardelio.platform.dpframework.outsideInterface.proAssemble;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.dpframework.outsideInterface.OutsideInterfaceException;
import com.gardelio.platform.dpframework.outsideInterface.dao.assemblers.AssembleContext;
import com.gardelio.platform.dpframework.outsideInterface.domain.OutsideInterface;
import com.sap.mw.jco.JCO;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.springframework.stereotype.Repository;

@Repository
public class A1OneToManyAssembler implements IBOAssembler {

	@Override
	public boolean assembleToOutsideObj(Object dpObject,
			BusinessObject businessObject, Object outsideObject,
			OutsideInterface outsideInterface, AssembleContext context) {

		// Only collections are accepted; anything else raises PDO0010W naming this class and the
		// actual type.
		if (!(dpObject instanceof Iterable)){
			throw new OutsideInterfaceException(
					"DP",
					"PDO0010W",
					this.getClass().getName(), dpObject.getClass().getName());
		}
		JCO.Table table = (JCO.Table) outsideObject;
		boolean isFirst = true;
		for (Iterator<?> it = ((Iterable<?>) dpObject).iterator(); it
				.hasNext();) {
			Object value = it.next();
			// The first element uses the row the table is already on (A1DefaultAssembler appends
			// one if the table is empty), and each later element appends a new row first, so three
			// elements give three rows.
			if (isFirst) {
				isFirst = false;
			} else {
				table.appendRow();
			}
			// The delegate is fetched per element with the fixed "一般" property type and relation
			// "1", which for interface type "1" yields A1DefaultAssembler.
			IBOAssembler assembler = AssemblerFactory.getBOAssembler(
					outsideInterface.getInterfaceType(),
					businessObject.getBoName(), "一般", "1");
			assembler.assembleToOutsideObj(value, businessObject, table,
					outsideInterface, context);
		}
		return true;
	}

	@Override
	public Object getFromOutsideObj(BusinessObject businessObject,
			Object outsideObject, OutsideInterface proMap,
			AssembleContext context) {
		JCO.Table table = (JCO.Table) outsideObject;
		// A HashSet is used, so equal assembled objects collapse into one entry and row order is
		// not kept.
		Set<Object> result = new HashSet<Object>();
		// Rewinds to the first row; the row-count check skips the do-while on an empty table, so
		// no delegate reads a row that is not there, and the result is an empty set.
		table.firstRow();
		if (table.getNumRows() > 0)
		do{
			IBOAssembler assembler = AssemblerFactory.getBOAssembler(proMap.getInterfaceType(),
					businessObject.getBoName(), "一般", "1");
			// The delegate reads columns from the current row, which nextRow advances until it
			// returns false after the last row.
			result.add(assembler.getFromOutsideObj(businessObject,table, proMap, context));
		}while(table.nextRow());
		
		return result;
	}

	@Override
	public boolean assembleToDPObject(Object dpObject,
			BusinessObject businessObject, Object outsideObject,
			OutsideInterface outsideInterface, AssembleContext context) {
		throw new OutsideInterfaceException(
				"DP",
				"PDO0009W");
	}
}

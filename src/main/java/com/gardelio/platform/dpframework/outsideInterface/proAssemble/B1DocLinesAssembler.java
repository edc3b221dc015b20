/*
 * Maps a one-to-many relation onto an IDocument_Lines collection. Writing adds one line per
 * element of an Iterable. Reading visits each existing line and collects one assembled object per
 * line. Before each line is handled, its line number is stored in the context under
 * "_currentLine". The field-level work then goes to the assembler that AssemblerFactory returns
 * for interface type "3" with a "一般" property. Filling an existing business object is not
 * supported and throws PDO0011W.
 */
package com.gardelio.platform.dpframework.outsideInterface.proAssemble;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.dpframework.outsideInterface.OutsideInterfaceException;
import com.gardelio.platform.dpframework.outsideInterface.dao.assemblers.AssembleContext;
import com.gardelio.platform.dpframework.outsideInterface.domain.OutsideInterface;
import com.sap.smb.sbo.api.IDocument_Lines;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.springframework.stereotype.Repository;

@Repository
public class B1DocLinesAssembler implements IBOAssembler {
	/**
	 * Context key under which the number of the line being processed is published during each
	 * per-line delegate call; every line overwrites it, so it only ever holds the latest one.
	 */
	protected static final String NAME_CURRENT_LINE = "_currentLine";

	@Override
	public boolean assembleToDPObject(Object dpObject,
			BusinessObject businessObject, Object outsideObject,
			OutsideInterface outsideInterface, AssembleContext context) {
		throw new OutsideInterfaceException(
				"DP",
				"PDO0011W");
	}

	@Override
	public boolean assembleToOutsideObj(Object dpObject,
			BusinessObject businessObject, Object outsideObject,
			OutsideInterface outsideInterface, AssembleContext context) {

		// A null source or target is a quiet no-op reported as false.
		if (dpObject == null || outsideObject == null) {
			return false;
		}

		if (!(dpObject instanceof Iterable)){
			throw new OutsideInterfaceException(
					"DP",
					"PDO0010W",
					this.getClass().getName(), dpObject.getClass().getName());
		}
		boolean isFirst = true;
		IDocument_Lines lines = (IDocument_Lines) outsideObject;

		for (Iterator<?> it = ((Iterable<?>) dpObject).iterator(); it
				.hasNext();) {
			Object value = it.next();
			// The first element fills the line the collection is already on, and each later
			// element calls add() first, giving one line per element.
			if (isFirst) {
				isFirst = false;
			} else {
				lines.add();
			}
			// Recorded after any add() so the number belongs to the line the delegate is about to
			// fill.
			context.set(NAME_CURRENT_LINE, lines.getLineNum());
			// Interface type "3" is fixed here rather than taken from outsideInterface.
			IBOAssembler assembler = AssemblerFactory.getBOAssembler("3",
					businessObject.getBoName(), "一般", "1");
			assembler.assembleToOutsideObj(value, businessObject, lines,
					outsideInterface, context);
		}
		return true;
	}

	@Override
	public Object getFromOutsideObj(BusinessObject businessObject,
			Object outsideObject, OutsideInterface outsideInterface,
			AssembleContext context) {
			if(outsideObject == null){
				return null;
			}
			IDocument_Lines lines = (IDocument_Lines) outsideObject;
			Set<Object> set = new HashSet<Object>();
			// The count is read once, and lines are addressed by zero-based position from 0 to
			// count-1; with zero lines the result is an empty set.
			int count = lines.getCount();
			for(int i = 0;i<count;i++){
				lines.setCurrentLine(i);
				context.set(NAME_CURRENT_LINE, lines.getLineNum());

				IBOAssembler assembler = AssemblerFactory.getBOAssembler("3",
						businessObject.getBoName(), "一般", "1");
				Object subDpObj = assembler.getFromOutsideObj(businessObject, lines, outsideInterface, context);
				// Equal sub-objects collapse into one entry of the HashSet, and line order is not
				// kept.
				set.add(subDpObj);
			}
		return set;
	}

}

/*
 * Contract for moving data between business objects and outside objects in three ways: writing a
 * business object into an outside object, filling an existing business object, and building a new
 * one from an outside object. AssemblerFactory chooses implementations, which call one another
 * recursively for sub-objects while sharing one AssembleContext.
 */
package com.gardelio.platform.dpframework.outsideInterface.proAssemble;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.dpframework.outsideInterface.dao.assemblers.AssembleContext;
import com.gardelio.platform.dpframework.outsideInterface.domain.OutsideInterface;

public interface IBOAssembler {
	
	boolean assembleToOutsideObj(Object dpObject,
			BusinessObject businessObject, Object outsideObject,
			OutsideInterface proMap,AssembleContext context);
	
	boolean assembleToDPObject(Object dpObject,
			BusinessObject businessObject, Object outsideObject, 
			OutsideInterface proMap,
			AssembleContext context);
	
	/**
	 * Returns a newly built result, which the one-to-many implementations make a set of per-row or
	 * per-line objects, instead of filling an existing object.
	 */
	Object getFromOutsideObj(BusinessObject businessObject,Object outsideObject, OutsideInterface proMap,AssembleContext context);
}

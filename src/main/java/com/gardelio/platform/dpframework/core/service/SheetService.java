/*
 * Extends BaseService, so subclasses inherit the listener registry and query hooks, and declares
 * abstract operations over a BaseObject subtype T. Subclasses must supply update and fetch-by-id
 * methods, lookups keyed by strings and a version, a summary that returns a plain Object, and two
 * process-submission calls.
 */
package com.gardelio.platform.dpframework.core.service;

import com.gardelio.XDSS.budget.maindata.BudgetClass.domain.BudgetClass;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.dpframework.core.domain.BaseObject;

import java.util.List;

public abstract class SheetService<T extends BaseObject> extends BaseService {
	
	public abstract void  _update(T t);
	
	public abstract T _get(String id);
	
	public abstract List<String[]> _getVersionList(String budgetId);
	
	public abstract T _getByBudorgid(String budorgid, String budgetVersion);
	
	/**
	 * budorg is a String array, and the result is untyped Object, so callers must cast it to
	 * whatever the implementation returns.
	 */
	public abstract Object _summary(String budgetClass, String budorg[], BudgetClass budgetClassDef, String budgetVersion);
	
	public abstract void _submitProcess(T t, BusinessObject BudgetBo);
	
	public abstract void _summarySumitProcess(String budgetClassresp, String budgetVersion, String bbudgetClass, String summarySumitOperator);
	
}

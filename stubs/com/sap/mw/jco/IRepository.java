/*
 * Stand-in for SAP JCo 2 (not served by any registry): an in-memory replacement of the SAP server;
 * only the members this project calls.
 */
package com.sap.mw.jco;

/**
 * Function-module repository of an SAP system.
 */
public interface IRepository {

	/**
	 * Returns the template of the named function module, or null when the name is blank.
	 */
	IFunctionTemplate getFunctionTemplate(String functionName);
}

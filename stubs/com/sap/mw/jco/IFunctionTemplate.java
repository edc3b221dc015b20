/*
 * Stand-in for SAP JCo 2 (not served by any registry): an in-memory replacement of the SAP server;
 * only the members this project calls.
 */
package com.sap.mw.jco;

/**
 * Template of a function module; every call of getFunction() gives a new, empty function.
 */
public interface IFunctionTemplate {

	JCO.Function getFunction();
}

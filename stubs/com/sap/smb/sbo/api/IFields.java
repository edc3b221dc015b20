/*
 * Stand-in for the SAP Business One DI API (not served by any registry): an in-memory replacement
 * of the SAP server; only the members this project calls.
 */
package com.sap.smb.sbo.api;

/**
 * The user-defined fields (U_*) of a business object.
 */
public interface IFields {

	/** The field of the given name; a field not written yet has the value null. */
	IField item(String name);
}

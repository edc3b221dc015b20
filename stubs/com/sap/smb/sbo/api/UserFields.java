/*
 * Stand-in for the SAP Business One DI API (not served by any registry): an in-memory replacement
 * of the SAP server; only the members this project calls.
 */
package com.sap.smb.sbo.api;

/**
 * Holder of the user-defined fields of a business object.
 */
public class UserFields {

	private final IFields fields = new Fields();

	UserFields() {
	}

	public IFields getFields() {
		return fields;
	}
}

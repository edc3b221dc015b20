/*
 * Stand-in for the SAP Business One DI API (not served by any registry): an in-memory replacement
 * of the SAP server; only the members this project calls.
 */
package com.sap.smb.sbo.api;

/**
 * One user-defined field of a business object.
 */
public interface IField {

	Object getValue();

	void setValue(Object value);
}

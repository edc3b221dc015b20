/*
 * Stand-in for the SAP Business One DI API (not served by any registry): an in-memory replacement
 * of the SAP server; only the members this project calls.
 */
package com.sap.smb.sbo.api;

/**
 * Error raised by the DI API.
 */
public class SBOCOMException extends Exception {

	private static final long serialVersionUID = 1L;

	public SBOCOMException(String message) {
		super(message);
	}
}

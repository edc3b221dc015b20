/*
 * Stand-in for the SAP Business One DI API (not served by any registry): an in-memory replacement
 * of the SAP server; only the members this project calls.
 */
package com.sap.smb.sbo.api;

/**
 * Marketing document (order, invoice ...); its key is the DocEntry.
 */
public interface IDocuments {

	/** Adds the document to the company; 0 on success, otherwise see ICompany.getLastErrorDescription(). */
	int add();

	IDocument_Lines getLines();

	UserFields getUserFields();
}

/*
 * Stand-in for the SAP Business One DI API (not served by any registry): an in-memory replacement
 * of the SAP server; only the members this project calls.
 */
package com.sap.smb.sbo.api;

import java.util.Date;

/**
 * Marketing document (order, invoice ...); its key is the DocEntry.
 */
public interface IDocuments {

	/** Adds the document to the company; 0 on success, otherwise see ICompany.getLastErrorDescription(). */
	int add();

	Integer getDocEntry();

	String getCardCode();

	void setCardCode(String cardCode);

	Date getDocDate();

	void setDocDate(Date docDate);

	Date getDocDueDate();

	void setDocDueDate(Date docDueDate);

	String getComments();

	void setComments(String comments);

	IDocument_Lines getLines();

	UserFields getUserFields();
}

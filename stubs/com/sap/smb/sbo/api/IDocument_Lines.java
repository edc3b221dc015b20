/*
 * Stand-in for the SAP Business One DI API (not served by any registry): an in-memory replacement
 * of the SAP server; only the members this project calls.
 */
package com.sap.smb.sbo.api;

/**
 * Lines of a marketing document; one line exists from the start and add() appends the next one.
 */
public interface IDocument_Lines {

	/** Appends a line and makes it the current line. */
	void add();

	int getCount();

	void setCurrentLine(int lineNum);

	/** Number of the current line. */
	int getLineNum();

	UserFields getUserFields();
}

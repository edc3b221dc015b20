/*
 * Stand-in for the SAP Business One DI API (not served by any registry): an in-memory replacement
 * of the SAP server; only the members this project calls.
 */
package com.sap.smb.sbo.api;

/**
 * Marketing document of the in-memory Business One server.
 */
class Documents implements IDocuments {

	private final Company company;
	private final Integer objectType;
	private Integer docEntry;
	private final IDocument_Lines lines = new Document_Lines();
	private final UserFields userFields = new UserFields();

	Documents(Company company, Integer objectType) {
		this.company = company;
		this.objectType = objectType;
	}

	public int add() {
		if (docEntry != null) {
			return company.fail("Document " + docEntry + " has already been added");
		}
		int key = company.addObject(objectType, this);
		if (key < 0) {
			return key;
		}
		docEntry = key;
		return 0;
	}

	public IDocument_Lines getLines() {
		return lines;
	}

	public UserFields getUserFields() {
		return userFields;
	}
}

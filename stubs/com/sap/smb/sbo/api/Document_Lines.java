/*
 * Stand-in for the SAP Business One DI API (not served by any registry): an in-memory replacement
 * of the SAP server; only the members this project calls.
 */
package com.sap.smb.sbo.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines of a document of the in-memory Business One server; the properties are those of the current line.
 */
class Document_Lines implements IDocument_Lines {

	private static class Line {
		private String itemCode;
		private String itemDescription;
		private Double quantity;
		private Double price;
		private final UserFields userFields = new UserFields();
	}

	private final List<Line> lines = new ArrayList<Line>();
	private int current;

	Document_Lines() {
		lines.add(new Line());
		current = 0;
	}

	public void add() {
		lines.add(new Line());
		current = lines.size() - 1;
	}

	public int getCount() {
		return lines.size();
	}

	public void setCurrentLine(int lineNum) {
		if (lineNum < 0 || lineNum >= lines.size()) {
			throw new IndexOutOfBoundsException("Line " + lineNum + " does not exist; the document has "
					+ lines.size() + " line(s)");
		}
		current = lineNum;
	}

	public int getLineNum() {
		return current;
	}

	public String getItemCode() {
		return lines.get(current).itemCode;
	}

	public void setItemCode(String itemCode) {
		lines.get(current).itemCode = itemCode;
	}

	public String getItemDescription() {
		return lines.get(current).itemDescription;
	}

	public void setItemDescription(String itemDescription) {
		lines.get(current).itemDescription = itemDescription;
	}

	public Double getQuantity() {
		return lines.get(current).quantity;
	}

	public void setQuantity(Double quantity) {
		lines.get(current).quantity = quantity;
	}

	public Double getPrice() {
		return lines.get(current).price;
	}

	public void setPrice(Double price) {
		lines.get(current).price = price;
	}

	public UserFields getUserFields() {
		return lines.get(current).userFields;
	}
}

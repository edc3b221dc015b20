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

	public UserFields getUserFields() {
		return lines.get(current).userFields;
	}
}

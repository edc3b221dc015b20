/*
 * Stand-in for the SAP Business One DI API (not served by any registry): an in-memory replacement
 * of the SAP server; only the members this project calls.
 */
package com.sap.smb.sbo.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * User-defined fields by name, kept in memory.
 */
class Fields implements IFields {

	private final Map<String, IField> items = new LinkedHashMap<String, IField>();

	public synchronized IField item(String name) {
		IField field = items.get(name);
		if (field == null) {
			field = new Field();
			items.put(name, field);
		}
		return field;
	}
}

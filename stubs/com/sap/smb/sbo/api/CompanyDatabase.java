/*
 * Stand-in for the SAP Business One DI API (not served by any registry): an in-memory replacement
 * of the SAP server; only the members this project calls.
 */
package com.sap.smb.sbo.api;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A company database of the in-memory Business One server: the objects added to it, by object
 * type and key. Every company connected to the same server and database sees the same objects.
 */
class CompanyDatabase {

	private static final Map<String, CompanyDatabase> databases = new HashMap<String, CompanyDatabase>();

	private final Map<Integer, TreeMap<Integer, Object>> objects = new HashMap<Integer, TreeMap<Integer, Object>>();

	static CompanyDatabase get(String server, String companyDB) {
		String key = server.trim().toUpperCase() + "/" + companyDB.trim().toUpperCase();
		synchronized (databases) {
			CompanyDatabase db = databases.get(key);
			if (db == null) {
				db = new CompanyDatabase();
				databases.put(key, db);
			}
			return db;
		}
	}

	/**
	 * Keeps the object under the next free key of its type and returns that key.
	 */
	synchronized int add(Integer objectType, Object obj) {
		TreeMap<Integer, Object> byKey = objects.get(objectType);
		if (byKey == null) {
			byKey = new TreeMap<Integer, Object>();
			objects.put(objectType, byKey);
		}
		int key = byKey.isEmpty() ? 1 : byKey.lastKey() + 1;
		byKey.put(key, obj);
		return key;
	}

	/**
	 * The object of the given type and key, or null.
	 */
	synchronized Object get(Integer objectType, Integer key) {
		TreeMap<Integer, Object> byKey = objects.get(objectType);
		return byKey == null ? null : byKey.get(key);
	}
}

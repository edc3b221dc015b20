/*
 * Stand-in for SAP JCo 2 (not served by any registry): an in-memory replacement of the SAP server;
 * only the members this project calls.
 */
package com.sap.mw.jco;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the JCo stand-in: client pools, clients, repositories and function modules.
 * <p>
 * The "SAP system" a client talks to lives in this JVM and is identified by application
 * server host, system number and client. It keeps the table rows that functions send to it,
 * per table name: a row whose fields all match a row kept earlier is a read and gets the
 * remaining fields of that row back; any other row is a write and is kept.
 */
public class JCO {

	/** Table that carries the return messages of a BAPI; the server never keeps its rows. */
	private static final String RETURN_TABLE = "IT_BAPIRETURN";

	private static final Map<String, Pool> pools = new HashMap<String, Pool>();

	private static final Map<String, SapSystem> systems = new HashMap<String, SapSystem>();

	private static final PoolManager poolManager = new PoolManager();

	private JCO() {
	}

	/**
	 * Registers a client pool under the given key; an existing pool of that key is kept.
	 */
	public static void addClientPool(String key, int maxConnections, String client,
			String user, String passwd, String lang, String ashost, String sysnr) {
		synchronized (pools) {
			if (!pools.containsKey(key)) {
				pools.put(key, new Pool(maxConnections, client, user, passwd, lang, ashost, sysnr));
			}
		}
	}

	/**
	 * Removes the client pool of the given key together with its clients.
	 */
	public static void removeClientPool(String key) {
		synchronized (pools) {
			Pool pool = pools.remove(key);
			if (pool != null) {
				pool.close();
			}
		}
	}

	public static PoolManager getClientPoolManager() {
		return poolManager;
	}

	/**
	 * Creates a repository that reads its function modules through the given pool.
	 */
	public static IRepository createRepository(String name, String poolKey) {
		if (poolManager.getPool(poolKey) == null) {
			throw new Exception("Client pool " + poolKey + " does not exist");
		}
		return new Repository();
	}

	/**
	 * Creates a client outside any pool; it must be connected before use.
	 */
	public static Client createClient(String client, String user, String passwd,
			String lang, String ashost, String sysnr) {
		return new Client(client, user, passwd, lang, ashost, sysnr);
	}

	private static SapSystem getSystem(String ashost, String sysnr, String client) {
		String key = ashost + "/" + sysnr + "/" + client;
		synchronized (systems) {
			SapSystem system = systems.get(key);
			if (system == null) {
				system = new SapSystem();
				systems.put(key, system);
			}
			return system;
		}
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * Error raised by the JCo layer.
	 */
	public static class Exception extends RuntimeException {

		private static final long serialVersionUID = 1L;

		public Exception(String message) {
			super(message);
		}
	}

	/**
	 * Connection to an SAP system.
	 */
	public static class Client {

		private final String client;
		private final String user;
		private final String passwd;
		private final String lang;
		private final String ashost;
		private final String sysnr;
		private boolean connected;
		private boolean abapDebug;
		private int sapGui;
		private Pool pool;

		Client(String client, String user, String passwd, String lang, String ashost, String sysnr) {
			this.client = client;
			this.user = user;
			this.passwd = passwd;
			this.lang = lang;
			this.ashost = ashost;
			this.sysnr = sysnr;
		}

		/**
		 * Logs on to the system; host, system number, client and user must be given.
		 */
		public void connect() {
			if (isBlank(ashost) || isBlank(sysnr) || isBlank(client) || isBlank(user)) {
				throw new Exception("Connect to SAP gateway failed: host, system number, client and user are required"
						+ " (ASHOST=" + ashost + " SYSNR=" + sysnr + " CLIENT=" + client + " USER=" + user + ")");
			}
			connected = true;
		}

		/**
		 * Runs the function on the system: rows of its tables are written to or read from the system.
		 */
		public void execute(Function function) {
			if (!connected) {
				throw new Exception("Client is not connected");
			}
			getSystem(ashost, sysnr, client).execute(function);
		}

		public void setAbapDebug(boolean abapDebug) {
			this.abapDebug = abapDebug;
		}

		public void setSapGui(int sapGui) {
			this.sapGui = sapGui;
		}

		void disconnect() {
			connected = false;
		}
	}

	/**
	 * Pool of clients of one logon.
	 */
	public static class Pool {

		private final int maxConnections;
		private final String client;
		private final String user;
		private final String passwd;
		private final String lang;
		private final String ashost;
		private final String sysnr;
		private final LinkedList<Client> free = new LinkedList<Client>();
		private int created;
		private int used;
		private int maxUsed;

		Pool(int maxConnections, String client, String user, String passwd,
				String lang, String ashost, String sysnr) {
			this.maxConnections = maxConnections;
			this.client = client;
			this.user = user;
			this.passwd = passwd;
			this.lang = lang;
			this.ashost = ashost;
			this.sysnr = sysnr;
		}

		/** Number of clients the pool has opened. */
		public synchronized int getCurrentPoolSize() {
			return created;
		}

		public int getMaxConnections() {
			return maxConnections;
		}

		public int getMaxPoolSize() {
			return maxConnections;
		}

		/** Highest number of clients in use at the same time. */
		public synchronized int getMaxUsed() {
			return maxUsed;
		}

		/**
		 * A free client, a new one while the pool is not full, otherwise null.
		 */
		synchronized Client getClient() {
			Client c;
			if (!free.isEmpty()) {
				c = free.removeFirst();
			} else if (created < maxConnections) {
				c = new Client(client, user, passwd, lang, ashost, sysnr);
				c.connect();
				c.pool = this;
				created++;
			} else {
				return null;
			}
			used++;
			if (used > maxUsed) {
				maxUsed = used;
			}
			return c;
		}

		synchronized void release(Client c) {
			if (c.pool == this && !free.contains(c)) {
				free.addLast(c);
				used--;
			}
		}

		synchronized void close() {
			for (Client c : free) {
				c.disconnect();
			}
			free.clear();
		}
	}

	/**
	 * Access to the registered client pools.
	 */
	public static class PoolManager {

		PoolManager() {
		}

		/**
		 * A client of the named pool, or null when all its clients are in use.
		 */
		public Client getClient(String poolName) {
			Pool pool = getPool(poolName);
			if (pool == null) {
				throw new Exception("Client pool " + poolName + " does not exist");
			}
			return pool.getClient();
		}

		public Pool getPool(String poolName) {
			synchronized (pools) {
				return pools.get(poolName);
			}
		}

		/**
		 * Gives a pooled client back to its pool; clients created outside a pool are ignored.
		 */
		public void releaseClient(Client client) {
			if (client != null && client.pool != null) {
				client.pool.release(client);
			}
		}
	}

	/**
	 * Repository of the function modules of the system behind a pool.
	 */
	public static class Repository implements IRepository {

		Repository() {
		}

		public IFunctionTemplate getFunctionTemplate(final String functionName) {
			if (isBlank(functionName)) {
				return null;
			}
			return new IFunctionTemplate() {
				public Function getFunction() {
					return new Function();
				}
			};
		}
	}

	/**
	 * A function module call with its table parameters.
	 */
	public static class Function {

		private final ParameterList tableParameterList = new ParameterList();

		Function() {
		}

		public ParameterList getTableParameterList() {
			return tableParameterList;
		}
	}

	/**
	 * Table parameters of a function by name; a table is created empty on first access.
	 */
	public static class ParameterList {

		private final Map<String, Table> tables = new LinkedHashMap<String, Table>();

		ParameterList() {
		}

		public Table getTable(String name) {
			if (isBlank(name)) {
				throw new Exception("Table name must not be empty");
			}
			String key = name.trim().toUpperCase();
			Table table = tables.get(key);
			if (table == null) {
				table = new Table(key);
				tables.put(key, table);
			}
			return table;
		}

		Iterable<Table> tables() {
			return tables.values();
		}
	}

	/**
	 * Table parameter: rows of field values and a row pointer (the current row).
	 */
	public static class Table {

		private final String name;
		private final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		private int row = -1;

		Table(String name) {
			this.name = name;
		}

		/** Adds an empty row and makes it the current row. */
		public void appendRow() {
			rows.add(new LinkedHashMap<String, Object>());
			row = rows.size() - 1;
		}

		/** Removes all rows. */
		public void clear() {
			rows.clear();
			row = -1;
		}

		/** Makes the first row the current row. */
		public void firstRow() {
			row = rows.isEmpty() ? -1 : 0;
		}

		/** Moves to the next row; false (and no move) when the current row is the last one. */
		public boolean nextRow() {
			if (row + 1 < rows.size()) {
				row++;
				return true;
			}
			return false;
		}

		/** Makes the given row the current row. */
		public void setRow(int row) {
			this.row = row;
		}

		public int getNumRows() {
			return rows.size();
		}

		/** Value of a field in the current row; null if it was never set or there is no row. */
		public Object getValue(String field) {
			Map<String, Object> r = current();
			return r == null ? null : r.get(field.toUpperCase());
		}

		/** Value of a field in the current row as text; "" if it was never set or there is no row. */
		public String getString(String field) {
			Object v = getValue(field);
			return v == null ? "" : String.valueOf(v);
		}

		public void setValue(Object value, String field) {
			Map<String, Object> r = current();
			if (r == null) {
				throw new Exception("Table " + name + " has no current row");
			}
			r.put(field.toUpperCase(), value);
		}

		public String toXML() {
			StringBuilder sb = new StringBuilder();
			sb.append('<').append(name).append('>');
			for (Map<String, Object> r : rows) {
				sb.append("<item>");
				for (Map.Entry<String, Object> e : r.entrySet()) {
					sb.append('<').append(e.getKey()).append('>');
					sb.append(escape(e.getValue() == null ? "" : String.valueOf(e.getValue())));
					sb.append("</").append(e.getKey()).append('>');
				}
				sb.append("</item>");
			}
			sb.append("</").append(name).append('>');
			return sb.toString();
		}

		private Map<String, Object> current() {
			if (row < 0 || row >= rows.size()) {
				return null;
			}
			return rows.get(row);
		}

		private static String escape(String s) {
			return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
		}
	}

	/**
	 * The SAP system in memory: the rows it keeps, per table name.
	 */
	private static class SapSystem {

		private final Map<String, List<Map<String, Object>>> store = new HashMap<String, List<Map<String, Object>>>();

		synchronized void execute(Function function) {
			for (Table table : function.getTableParameterList().tables()) {
				if (RETURN_TABLE.equals(table.name)) {
					continue;
				}
				List<Map<String, Object>> kept = store.get(table.name);
				if (kept == null) {
					kept = new ArrayList<Map<String, Object>>();
					store.put(table.name, kept);
				}
				for (Map<String, Object> r : table.rows) {
					if (r.isEmpty()) {
						continue;
					}
					Map<String, Object> found = findLatest(kept, r);
					if (found != null) {
						for (Map.Entry<String, Object> e : found.entrySet()) {
							if (!r.containsKey(e.getKey())) {
								r.put(e.getKey(), e.getValue());
							}
						}
					} else {
						kept.add(new LinkedHashMap<String, Object>(r));
					}
				}
				table.firstRow();
			}
		}

		/** The row kept last whose fields include all fields of the given row with equal values. */
		private static Map<String, Object> findLatest(List<Map<String, Object>> kept, Map<String, Object> r) {
			for (int i = kept.size() - 1; i >= 0; i--) {
				Map<String, Object> candidate = kept.get(i);
				boolean match = true;
				for (Iterator<Map.Entry<String, Object>> it = r.entrySet().iterator(); it.hasNext() && match;) {
					Map.Entry<String, Object> e = it.next();
					Object v = candidate.get(e.getKey());
					match = candidate.containsKey(e.getKey()) && same(v, e.getValue());
				}
				if (match) {
					return candidate;
				}
			}
			return null;
		}

		private static boolean same(Object a, Object b) {
			if (a == null || b == null) {
				return a == b;
			}
			return String.valueOf(a).equals(String.valueOf(b));
		}
	}
}

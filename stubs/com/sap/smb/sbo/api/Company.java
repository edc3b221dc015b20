/*
 * Stand-in for the SAP Business One DI API (not served by any registry): an in-memory replacement
 * of the SAP server; only the members this project calls.
 */
package com.sap.smb.sbo.api;

/**
 * Company of the in-memory Business One server.
 */
class Company implements ICompany {

	private String server;
	private String companyDB;
	private String userName;
	private String password;
	private String dbUserName;
	private String dbPassword;
	private Integer dbServerType;
	private Integer language;
	private String licenseServer;
	private String addonIdentifier;
	private String sboLoginContext;
	private boolean useTrusted;
	private boolean xmlAsString;
	private Integer xmlExportType;

	private CompanyDatabase database;
	private String lastErrorDescription = "";
	private String newObjectCode = "";

	/**
	 * Connects when server, company database and user name are given.
	 */
	public synchronized int connect() {
		if (isBlank(server)) {
			return fail("Server is not specified");
		}
		if (isBlank(companyDB)) {
			return fail("Company database is not specified");
		}
		if (isBlank(userName)) {
			return fail("User name is not specified");
		}
		database = CompanyDatabase.get(server, companyDB);
		lastErrorDescription = "";
		return 0;
	}

	public synchronized boolean isConnected() {
		return database != null;
	}

	public String getCompanyName() {
		return companyDB;
	}

	public synchronized String getLastErrorDescription() {
		return lastErrorDescription;
	}

	public synchronized String getNewObjectCode() {
		return newObjectCode;
	}

	/**
	 * Adds an object to the connected company database; its key, or a negative value on error.
	 */
	synchronized int addObject(Integer objectType, Object obj) {
		if (database == null) {
			return fail("You are not connected to a company");
		}
		int key = database.add(objectType, obj);
		newObjectCode = String.valueOf(key);
		lastErrorDescription = "";
		return key;
	}

	synchronized Object getObject(Integer objectType, Integer key) {
		return database == null ? null : database.get(objectType, key);
	}

	/**
	 * Records an error and returns its (negative) code.
	 */
	synchronized int fail(String description) {
		lastErrorDescription = description;
		return -1;
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public void setCompanyDB(String companyDB) {
		this.companyDB = companyDB;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setDbUserName(String dbUserName) {
		this.dbUserName = dbUserName;
	}

	public void setDbPassword(String dbPassword) {
		this.dbPassword = dbPassword;
	}

	public void setDbServerType(Integer dbServerType) {
		this.dbServerType = dbServerType;
	}

	public void setLanguage(Integer language) {
		this.language = language;
	}

	public void setLicenseServer(String licenseServer) {
		this.licenseServer = licenseServer;
	}

	public void setAddonIdentifier(String addonIdentifier) {
		this.addonIdentifier = addonIdentifier;
	}

	public void setSboLoginContext(String sboLoginContext) {
		this.sboLoginContext = sboLoginContext;
	}

	public void setUseTrusted(boolean useTrusted) {
		this.useTrusted = useTrusted;
	}

	public void setXMLAsString(boolean xmlAsString) {
		this.xmlAsString = xmlAsString;
	}

	public void setXmlExportType(Integer xmlExportType) {
		this.xmlExportType = xmlExportType;
	}
}

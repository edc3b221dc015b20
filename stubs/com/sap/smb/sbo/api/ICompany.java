/*
 * Stand-in for the SAP Business One DI API (not served by any registry): an in-memory replacement
 * of the SAP server; only the members this project calls.
 */
package com.sap.smb.sbo.api;

/**
 * Connection to a Business One company database.
 */
public interface ICompany {

	/** Connects to the company database; 0 on success, otherwise see getLastErrorDescription(). */
	int connect();

	boolean isConnected();

	String getCompanyName();

	String getLastErrorDescription();

	/** Key of the object added last through this company. */
	String getNewObjectCode();

	void setServer(String server);

	void setCompanyDB(String companyDB);

	void setUserName(String userName);

	void setPassword(String password);

	void setDbUserName(String dbUserName);

	void setDbPassword(String dbPassword);

	void setDbServerType(Integer dbServerType);

	void setLanguage(Integer language);

	void setLicenseServer(String licenseServer);

	void setAddonIdentifier(String addonIdentifier);

	void setSboLoginContext(String sboLoginContext);

	void setUseTrusted(boolean useTrusted);

	void setXMLAsString(boolean xmlAsString);

	void setXmlExportType(Integer xmlExportType);
}

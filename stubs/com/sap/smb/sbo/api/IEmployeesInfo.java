/*
 * Stand-in for the SAP Business One DI API (not served by any registry): an in-memory replacement
 * of the SAP server; only the members this project calls.
 */
package com.sap.smb.sbo.api;

/**
 * Employee master data; its key is the EmployeeID.
 */
public interface IEmployeesInfo {

	/** Adds the employee to the company; 0 on success, otherwise see ICompany.getLastErrorDescription(). */
	int add();

	Integer getEmployeeID();

	String getFirstName();

	void setFirstName(String firstName);

	String getLastName();

	void setLastName(String lastName);

	String getHomeBlock();

	String getHomeStreet();

	String getHomeBuildingFloorRoom();

	void setHomeBuildingFloorRoom(String homeBuildingFloorRoom);

	UserFields getUserFields();
}

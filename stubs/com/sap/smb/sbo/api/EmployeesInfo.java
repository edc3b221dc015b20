/*
 * Stand-in for the SAP Business One DI API (not served by any registry): an in-memory replacement
 * of the SAP server; only the members this project calls.
 */
package com.sap.smb.sbo.api;

/**
 * Employee of the in-memory Business One server.
 */
class EmployeesInfo implements IEmployeesInfo {

	/** Object type under which employees are kept. */
	static final Integer OBJECT_TYPE = Integer.valueOf(171);

	private final Company company;
	private Integer employeeID;
	private String firstName;
	private String lastName;
	private String homeBlock;
	private String homeStreet;
	private String homeBuildingFloorRoom;
	private final UserFields userFields = new UserFields();

	EmployeesInfo(Company company) {
		this.company = company;
	}

	public int add() {
		if (employeeID != null) {
			return company.fail("Employee " + employeeID + " has already been added");
		}
		int key = company.addObject(OBJECT_TYPE, this);
		if (key < 0) {
			return key;
		}
		employeeID = key;
		return 0;
	}

	public Integer getEmployeeID() {
		return employeeID;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getHomeBlock() {
		return homeBlock;
	}

	public String getHomeStreet() {
		return homeStreet;
	}

	public String getHomeBuildingFloorRoom() {
		return homeBuildingFloorRoom;
	}

	public void setHomeBuildingFloorRoom(String homeBuildingFloorRoom) {
		this.homeBuildingFloorRoom = homeBuildingFloorRoom;
	}

	public UserFields getUserFields() {
		return userFields;
	}
}

/*
 * Stand-in for the SAP Business One DI API (not served by any registry): an in-memory replacement
 * of the SAP server; only the members this project calls.
 */
package com.sap.smb.sbo.api;

/**
 * Factory of companies and business objects.
 */
public class SBOCOMUtil {

	private SBOCOMUtil() {
	}

	public static ICompany newCompany() {
		return new Company();
	}

	/**
	 * A new, empty document of the given type (one of SBOCOMConstants.BoObjectTypes_Document_*).
	 */
	public static IDocuments newDocuments(ICompany company, Integer objectType) throws SBOCOMException {
		if (objectType == null) {
			throw new SBOCOMException("Object type of the document is missing");
		}
		return new Documents(connected(company), objectType);
	}

	/**
	 * The document of the given type and DocEntry that was added before.
	 */
	public static IDocuments getDocuments(ICompany company, Integer objectType, Integer docEntry) throws SBOCOMException {
		Object obj = connected(company).getObject(objectType, docEntry);
		if (!(obj instanceof IDocuments)) {
			throw new SBOCOMException("No matching records found (object type " + objectType + ", DocEntry " + docEntry + ")");
		}
		return (IDocuments) obj;
	}

	public static IEmployeesInfo newEmployeesInfo(ICompany company) throws SBOCOMException {
		return new EmployeesInfo(connected(company));
	}

	/**
	 * The employee of the given EmployeeID that was added before.
	 */
	public static IEmployeesInfo getEmployeesInfo(ICompany company, Integer employeeID) throws SBOCOMException {
		Object obj = connected(company).getObject(EmployeesInfo.OBJECT_TYPE, employeeID);
		if (obj == null) {
			throw new SBOCOMException("No matching records found (EmployeeID " + employeeID + ")");
		}
		return (IEmployeesInfo) obj;
	}

	public static IRecordset newRecordset(ICompany company) throws SBOCOMException {
		connected(company);
		return new Recordset();
	}

	private static Company connected(ICompany company) throws SBOCOMException {
		if (!(company instanceof Company)) {
			throw new SBOCOMException("Company was not created by SBOCOMUtil.newCompany()");
		}
		if (!company.isConnected()) {
			throw new SBOCOMException("You are not connected to a company");
		}
		return (Company) company;
	}
}

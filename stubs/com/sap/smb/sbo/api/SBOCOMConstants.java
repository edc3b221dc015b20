/*
 * Stand-in for the SAP Business One DI API (not served by any registry): an in-memory replacement
 * of the SAP server; only the members this project calls.
 */
package com.sap.smb.sbo.api;

/**
 * Enumeration values of the DI API, looked up by name (e.g. "BoSuppLangs_ln_" + language).
 */
public class SBOCOMConstants {

	public static final Integer BoDataServerTypes_dst_MSSQL2005 = Integer.valueOf(4);

	public static final Integer BoSuppLangs_ln_Chinese = Integer.valueOf(15);

	public static final Integer BoXmlExportTypes_xet_ExportImportMode = Integer.valueOf(6);

	public static final Integer BoObjectTypes_Document_Invoices = Integer.valueOf(13);
	public static final Integer BoObjectTypes_Document_CreditNotes = Integer.valueOf(14);
	public static final Integer BoObjectTypes_Document_DeliveryNotes = Integer.valueOf(15);
	public static final Integer BoObjectTypes_Document_Returns = Integer.valueOf(16);
	public static final Integer BoObjectTypes_Document_Orders = Integer.valueOf(17);
	public static final Integer BoObjectTypes_Document_PurchaseInvoices = Integer.valueOf(18);
	public static final Integer BoObjectTypes_Document_PurchaseOrders = Integer.valueOf(22);
	public static final Integer BoObjectTypes_Document_Quotations = Integer.valueOf(23);

	private SBOCOMConstants() {
	}
}

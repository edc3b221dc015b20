/*
 * Defines the outside-interface module's business exception. It carries either a plain message and
 * cause, or a message class, message number and parameters that are handed to BusinessException.
 * The constants are the message numbers that callers pass, such as the literal PDO0019W used by
 * B1CompanyManager, which matches FailToConnectB1Server.
 */
package com.gardelio.platform.dpframework.outsideInterface;

import com.gardelio.platform.dpframework.core.BusinessException;

/**
 * OutsideInterface 模块异常
 */
public class OutsideInterfaceException extends BusinessException {

	/**
	 * Fixes the identity of the serialized form, so stored or sent instances still deserialize
	 * after the class is recompiled.
	 */
	private static final long serialVersionUID = -13696911935L;

	public static final String ConverterNotFound = "PDO0001W";
	
	/**
	 * Private, so only notImplementYet uses it.
	 */
	private static final String NotImplementYet = "PDO0002W";

	public static final String WebServiceClientInstError = "PDO0003W";
	
	public static final String GetPropertyException = "PDO0004W";

	public static final String GetPropertyTypeException = "PDO0005W";
	
	public static final String SetPropertyTypeException = "PDO0006W";

	public static final String DirtyData = "PDO0007W";
	
	public static final String NoConfigData = "PDO0008W";

	public static final String CanNotAssembleOneToManyFromA1Table = "PDO0009W";
	
	public static final String CanNotAssembleBOInst = "PDO0010W";

	public static final String CanNotAssembleOneToManyFromB1 = "PDO0011W";

	public static final String NotNull = "PDO0012W";

	public static final String BOPropertyNotFound = "PDO0013W";
	
	public static final String SubBOProMappingNotFound = "PDO0014W";

	public static final String OutsideDaoNotFound = "PDO0015W";

	public static final String SubBONotFound = "PDO0016W";

	public static final String SubBOAssemblerNotFound = "PDO0017W";

	public static final String FailToNewBOInstance = "PDO0018W";

	public static final String FailToConnectB1Server = "PDO0019W";

	public static final String DC_ValueNotNull = "PDO0020W";
	
	public static final String DC_CanNotConverteData = "PDO0021W";

	public static final String ConfigTypeIncorrect = "PDO0022W";

	public static final String BOIncorrectWhenAssemble = "PDO0023W";
	
	public static final String SBOMethodNameNotNull = "PDO0024W";
	
	public static final String UnknowSBOMethodName = "PDO0025W";
	
	public static final String WS_NotNull = "PDO0026W";
	
	public static final String WebServiceNoSuchMethod = "PDO0027W";
	
	public static final String B1GetShoudOnlyOneInput = "PDO0028W";

	public static final String B1SaveShoudOnlyOneOutput = "PDO0029W";
	
	public static final String CanNotCreateB1Instance = "PDO0030W";

	public static final String InsertDataToB1Error = "PDO0031W";

	/**
	 * These two use the prefix DPO rather than PDO.
	 */
	public static final String IllegalWebServiceAddress = "DPO0032W";

	public static final String WebServiceWSDLFileError = "DPO0033W";
	
	public OutsideInterfaceException(String message) {
		super(message);
	}

	public OutsideInterfaceException(String message, Throwable cause) {
		super(message, cause);
	}

	public OutsideInterfaceException(Throwable cause) {
		super(cause);
	}

	/**
	 * Callers in this module pass "DP" as the class, for example A1ConnectManager's SYS0031W with
	 * A1 and the properties path as parameters.
	 */
	public OutsideInterfaceException(String msgClass, String messageNo,
			Object... messageParameters) {
		super(msgClass, messageNo, messageParameters);
	}

	/**
	 * Works like the form above but keeps the cause, as B1CompanyManager does for the IOException
	 * from loading b1.properties.
	 */
	public OutsideInterfaceException(Throwable cause, String msgClass,
			String messageNo, Object... messageParameters) {
		super(cause, msgClass, messageNo, messageParameters);
	}

	/**
	 * 功能没有实现时可调用此方法
	 */
	public static void notImplementYet(){
		// Always throws, so a call to it never returns normally.
		throw new OutsideInterfaceException("DP", NotImplementYet);
	}
}

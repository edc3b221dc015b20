/*
 * Holds a web service's name, address and namespace, and derives from the name and namespace the
 * class and method names of a generated SOAP client. Each derived getter rebuilds its value on
 * every call, replacing whatever its setter stored.
 */
package com.gardelio.platform.dpframework.outsideInterface.domain;

public class WebServiceInfo {
	public static final String WSCLIENT_PACKAGE_PREFIX =  "com.outside.webService.client";
	public static final String WSCLIENT_HOLDER_POSTFIX = "Holder"; 
	private String wsName;
	private String wsAddress;
	private String wsNameSpace;
	private String wsGetSoapBindingMethodName;
	private String wsObjectLocatorName;
	private String wsObjectStubClassFullName;
	
	public String getWsGetSoapBindingMethodName() {
		// With wsName "Order" this gives "getOrderSoapBinding".
		wsGetSoapBindingMethodName = new StringBuilder("get")
		.append(wsName).append("SoapBinding").toString();
		return wsGetSoapBindingMethodName;
	}
	public void setWsGetSoapBindingMethodName(String wsGetSoapBindingMethodName) {
		this.wsGetSoapBindingMethodName = wsGetSoapBindingMethodName;
	}
	public String getWsObjectLocatorName() {
		// With namespace "com.x" and name "Order" this gives "com.x.OrderServiceLocator". A null
		// namespace appears as the text "null".
		wsObjectLocatorName = new StringBuilder(String.valueOf(wsNameSpace)).append(".").append(wsName).append("ServiceLocator").toString();
		return wsObjectLocatorName;
	}
	public void setWsObjectLocatorName(String wsObjectLocatorName) {
		this.wsObjectLocatorName = wsObjectLocatorName;
	}
	public String getWsObjectStubClassFullName() {
		// The same inputs give "com.x.OrderSoapBindingStub".
		wsObjectStubClassFullName = new StringBuilder(String.valueOf(wsNameSpace)).append(".").append(wsName).append("SoapBindingStub").toString();
		return wsObjectStubClassFullName;
	}
	public void setWsObjectStubClassFullName(String wsObjectStubClassFullName) {
		this.wsObjectStubClassFullName = wsObjectStubClassFullName;
	}
	public String getWsName() {
		return wsName;
	}
	public void setWsName(String wsName) {
		this.wsName = wsName;
	}
	public String getWsNameSpace() {
		return wsNameSpace;
	}
	public void setWsNameSpace(String wsNameSpace) {
		this.wsNameSpace = wsNameSpace;
	}
	public String getWsAddress() {
		return wsAddress;
	}
	public void setWsAddress(String wsAddress) {
		this.wsAddress = wsAddress;
	}
	
}

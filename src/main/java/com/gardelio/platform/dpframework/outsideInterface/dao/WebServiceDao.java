/*
 * Sends a business object instance to a SOAP web service described by an OutsideInterface,
 * entirely through reflection, and writes the reply back onto the same instance. execute checks
 * the interface configuration and asks WebServicesHelper for the locator class and binding-getter
 * name for the WSDL address. It then builds the request object with an IBOAssembler, calls the
 * stub method with a one-element array of that object, and assembles the first returned element
 * back. The get and save overloads that take an OutsideInterface both run execute; the
 * string-typed overloads only call OutsideInterfaceException.notImplementYet.
 */
package com.gardelio.platform.dpframework.outsideInterface.dao;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.outsideInterface.OutsideInterfaceException;
import com.gardelio.platform.dpframework.outsideInterface.dao.assemblers.AssembleContext;
import com.gardelio.platform.dpframework.outsideInterface.domain.OutsideInterface;
import com.gardelio.platform.dpframework.outsideInterface.domain.WebServiceInfo;
import com.gardelio.platform.dpframework.outsideInterface.proAssemble.AssemblerFactory;
import com.gardelio.platform.dpframework.outsideInterface.proAssemble.IBOAssembler;
import com.gardelio.platform.dpframework.util.AssertUtil;
import com.gardelio.platform.dpframework.util.WebServicesHelper;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.MethodUtils;
import org.springframework.stereotype.Repository;

@Repository
public class WebServiceDao implements OutsideDao {

	@Override
	public void delete(Object boInst, String interfaceType) {
		OutsideInterfaceException.notImplementYet();
	}

	@Override
	public Object get(String boId, String statement, String interfaceType) {
		OutsideInterfaceException.notImplementYet();
		return null;
	}

	@Override
	public void save(Object boInst, String interfaceType) {
		OutsideInterfaceException.notImplementYet();
	}

	@Override
	public void update(Object boInst, String interfaceType) {
		OutsideInterfaceException.notImplementYet();
	}

	/**
	 * Runs the same request-and-response path as save, so the service receives boInst's current
	 * fields and its reply is written back into boInst.
	 */
	@Override
	public void get(Object boInst, OutsideInterface theInterface) {
		
		execute(boInst, theInterface);
	}

	@Override
	public void save(Object boInst, OutsideInterface theInterface) {
		
		execute(boInst, theInterface);
	}

	/**
	 * The AssertUtil checks require interface type "2" (the message names WebService), a BO name
	 * equal to boInst's simple class name, and non-blank object name, address and method.
	 */
	public void execute(Object boInst, OutsideInterface theInterface) {
		// The simple class name has no package, so a package-qualified BO name in the interface
		// fails the check below.
		String boName = boInst.getClass().getSimpleName();
		AssertUtil._equals("2", theInterface.getInterfaceType() , "PDO0022W", theInterface.getInterfaceType(), "WebService");
		AssertUtil._equals(boName, theInterface.getBoName(), "PDO0023W", boName, theInterface.getBoName());
		AssertUtil._notNullBlank(theInterface.getWsObjectName(), "PDO0026W", "对象");
		AssertUtil._notNullBlank(theInterface.getWsAddress(), "PDO0026W", "地址");
		AssertUtil._notNullBlank(theInterface.getWsMethod(), "PDO0026W", "方法");
		// 准备数据
		String wsAddress = theInterface.getWsAddress();
		String wsMethod = theInterface.getWsMethod();

		// 根据WSDL文件和方法名等信息，得到调用WebService所需要的各种参数
		WebServicesHelper wsHelper = new WebServicesHelper();

		WebServiceInfo wsInfo = wsHelper.getWebServiceInfo(wsAddress);
		String wsGetSoapBindingMethodName = wsInfo.getWsGetSoapBindingMethodName();
		String wsObjectLocatorName = wsInfo.getWsObjectLocatorName();
		// The request class name is the WSDL namespace joined with the configured object name,
		// e.g. namespace "a.b" and object "Order" give "a.b.Order". The typed arrays below use the
		// same class.
		String wsObjectName = wsInfo.getWsNameSpace() + "." + theInterface.getWsObjectName();

		Object wsObject = null;
		Object wsReturnObject = null;
		Object wsObjectStub = null;
	    Object wsObjectLocator = null;
	    Object[] args = null;
	    Object[] argsReturn = null;
		try {
			wsObject = Class.forName(wsObjectName).newInstance();
			wsReturnObject = Class.forName(wsObjectName).newInstance();
			wsObjectLocator = Class.forName(wsObjectLocatorName).newInstance();
			
			// 准备参数定义
			BusinessObject boBo = BusinessObjectService.getBusinessObject(boName);
			// One assembler and one context serve both directions, so state put into the context
			// while building the request is still there when the reply is mapped back and when
			// runners fire.
			IBOAssembler assembleDO = AssemblerFactory.getBOAssembler("2",boName,"一般","1");
			AssembleContext context = new AssembleContext();
			assembleDO.assembleToOutsideObj(boInst, boBo, wsObject, theInterface, context);
			
			// The array is created with the request class as its element type rather than Object.
			// Wrapping it in new Object[] { args } at the call passes the whole array as a single
			// argument instead of spreading its elements.
			args = (Object[]) Array.newInstance(Class.forName(wsObjectName), 1);
			args[0] = wsObject;
			argsReturn = (Object[]) Array.newInstance(Class.forName(wsObjectName), 1);
			
			//获取WebService代理对象（stub）并调用其方法
			try {
				// A null argument list makes MethodUtils call the locator's no-argument binding
				// getter, which returns the stub.
				wsObjectStub = MethodUtils.invokeMethod(wsObjectLocator, wsGetSoapBindingMethodName, null);
				wsReturnObject = MethodUtils.invokeMethod(wsObjectStub, wsMethod, new Object[] { args});
				// 转换调用方法的返回值
				argsReturn = (Object[]) wsReturnObject;
				if (wsReturnObject != null ) {
					System.out.println("WebService:" + wsMethod + " 执行成功！");
				}
			} catch (NoSuchMethodException e) {
				//请求方法不存在
				e.printStackTrace();
				// A missing service method maps to PDO0027W with the method name. Access failures,
				// and exceptions raised inside the stub call and wrapped in
				// InvocationTargetException, map to PDO0003W.
				throw new OutsideInterfaceException(e,"DP","PDO0027W",wsMethod);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				throw new OutsideInterfaceException(e,"DP","PDO0003W");
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				throw new OutsideInterfaceException(e,"DP","PDO0003W");
			}
			
			if (argsReturn != null) {
				assembleDO.assembleToDPObject(boInst, boBo, argsReturn[0], theInterface, context);
			}
			// Runners registered during either direction run only after the reply has been
			// assembled.
			context.notifyAfterAssembled();
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new OutsideInterfaceException(e,"DP","PDO0003W");
		} catch (InstantiationException e) {
			e.printStackTrace();
			throw new OutsideInterfaceException(e,"DP","PDO0003W");
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new OutsideInterfaceException(e,"DP","PDO0003W");
		}

	}
}

/*
 * Turns a web service address into a WebServiceInfo and can generate Java client classes for it
 * with the Axis WSDL emitter. getWebServiceInfo takes the service name from the last path segment
 * of the URL. Only when that name is blank does it download the WSDL, reading the first portType
 * name and a package-style namespace. codeGenWebServiceClient requires the address and name to be
 * set, and writes sources under com.outside.webService.client plus that name.
 */
package com.gardelio.platform.dpframework.util;

import com.gardelio.platform.dpframework.outsideInterface.OutsideInterfaceException;
import com.gardelio.platform.dpframework.outsideInterface.domain.WebServiceInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.axis.wsdl.toJava.Emitter;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class WebServicesHelper
{

	private static Log		log	= LogFactory.getFactory().getLog("WebServicesHelper");

	public  static void codeGenWebServiceClient(WebServiceInfo webServiceInfo){
		//
		// 判断WebService参数是否正确
		//
		AssertUtil.notNull(webServiceInfo.getWsAddress(), "webService Address");

		AssertUtil.notNull(webServiceInfo.getWsName(), "webService Name");
			
		
		// The option prefixes -o and -p are stripped with substring(2) before being set on the
		// emitter, so output goes to src. Of args, only the address in args[0] reaches the
		// emitter.
		String outPath = "-osrc";	
		String javaPackage = "-pcom.outside.webService.client." + webServiceInfo.getWsName();
		
		String[] args={webServiceInfo.getWsAddress(),outPath,javaPackage};
		
		Emitter emitter = new Emitter();
		emitter.setOutputDir(outPath.substring(2));
		emitter.setPackageName(javaPackage.substring(2));
		try
		{
			emitter.run(args[0]);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
	public static String getWebServiceName(String webServiceUrl)
	{
		AssertUtil.notNull(webServiceUrl, "webService Address");
		String name = "";
		String wsName = "";
		String[] arg = webServiceUrl.split("\\?");
		int n = arg.length;
		if (n < 1)
			return "";
		else
		{
			name = arg[0];
			String[] arg2 = name.split("/");
			n = arg2.length;
			wsName = arg2[n - 1];
		}
		log.info("name:" + name + ";web服务名称：" + wsName);
		return wsName;
	}

	public  WebServiceInfo getWebServiceInfo(String webServiceUrl)
	{
		WebServiceInfo webServiceInfo = new WebServiceInfo();
		String wsName = getWebServiceName(webServiceUrl);
		if (StringUtils.isNullBlank(wsName))
		{
			webServiceInfo = getWebServiceInfoByHttpRequest(webServiceUrl);
		}else{
			String javaPackage = "com.outside.webService.client." + wsName;
			webServiceInfo.setWsAddress(webServiceUrl);
			webServiceInfo.setWsName(wsName);
			webServiceInfo.setWsNameSpace(javaPackage);
		}
		
		return webServiceInfo;
	}
	private WebServiceInfo getWebServiceInfoByHttpRequest(String webServiceUrl)
	{
		WebServiceInfo webServiceInfo = new WebServiceInfo();
		InputStream in = null;
		try
		{
			URL wsUrl = new URL(webServiceUrl);
			in = wsUrl.openStream();
			SAXReader reader = new SAXReader();
			// no external entities or DTDs from the remote document
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = reader.read(in);
			// Matching on local name finds the WSDL root whether or not it carries a namespace
			// prefix.
			Element defE = (Element) doc.selectSingleNode("//*[local-name()='definitions']");
			String targetNamespace = defE.attributeValue("targetNamespace");
			Element ptE = defE.element("portType");
			String pt = ptE.attributeValue("name") ;
			log.info("targetNamespace:" + targetNamespace);
			log.info("portType:" + pt);
			
			int i = 0;
			StringBuilder sb = new StringBuilder();
			
			if (!StringUtils.isNullBlank(targetNamespace))
			{
				// The namespace is reversed into package order: urn:acme-orders:v1 becomes
				// acme_orders:v1, splits into acme_orders and v1, and is joined back as
				// v1.acme_orders. A blank targetNamespace leaves the namespace empty.
				String temp = targetNamespace.replace("urn:", "").replace("-", "_");
				String[] strArg = temp.split(":");

				i = strArg.length;
				for (int ii = i - 1; ii >= 0; ii--)
				{
					sb.append(strArg[ii].toString());
					if (ii != 0)
					{

						sb.append(".");
					}
				}
			}
			webServiceInfo.setWsName(pt);
			webServiceInfo.setWsNameSpace(sb.toString());
			webServiceInfo.setWsAddress(webServiceUrl);
			log.info("nameSpace:" + sb.toString());
			return webServiceInfo;

		}
		catch (MalformedURLException e)
		{
			// URL and connection problems map to DPO0032W, while XML parse failures below map to
			// DPO0033W. The caught exception is only printed and is not passed into the new
			// exception.
			e.printStackTrace();
			throw new OutsideInterfaceException("DP", "DPO0032W");
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
			throw new OutsideInterfaceException("DP", "DPO0032W");
		}
		catch (DocumentException e2)
		{
			e2.printStackTrace();
			throw new OutsideInterfaceException("DP", "DPO0033W");
		
		}
		catch (SAXException e3)
		{
			e3.printStackTrace();
			throw new OutsideInterfaceException("DP", "DPO0033W");
		}
		finally
		{
			// Closing in finally releases the stream on every exit path. A failed close is only
			// logged, so the result or exception already under way still goes through.
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e4)
				{
					log.info("close stream failed");
				}
			}
		}
		
	}
}

/*
 * Hands out connected SAP Business One company objects from a bounded pool shared by all callers.
 * getCompany takes a pooled object and reconnects it if needed, or it builds and connects a new
 * one while fewer than maxCompanyNum exist. Otherwise it waits on the pool's monitor until
 * releaseCompany pushes an object back and wakes the waiters. companyNum counts every object that
 * was created and not discarded, whether it is in use or pooled. newCompany turns the settings of
 * config/b1.properties into company properties.
 */
package com.gardelio.platform.dpframework.outsideInterface;

import com.sap.smb.sbo.api.ICompany;
import com.sap.smb.sbo.api.SBOCOMConstants;
import com.sap.smb.sbo.api.SBOCOMUtil;

import java.io.IOException;
import java.util.Properties;

import org.apache.commons.collections.ArrayStack;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.io.support.PropertiesLoaderUtils;

public class B1CompanyManager {

	private static B1CompanyManager instance = new B1CompanyManager();
	
	protected Log log = LogFactory.getLog(getClass());
	
	/**
	 * Last-in first-out, so the most recently released company is handed out first.
	 */
	private ArrayStack pool = new ArrayStack();
	
	/**
	 * Loaded when the first company is created and reused for all later ones.
	 */
	private Properties configPros;
	
	private int maxCompanyNum = 10;
	
	private int companyNum = 0;
	
	public int getCompanyNum() {
		return companyNum;
	}

	public int getMaxCompanyNum() {
		return maxCompanyNum;
	}

	/**
	 * getCompany reads this on each pass of its loop, so a value below companyNum only makes
	 * callers wait for released objects.
	 */
	public void setMaxCompanyNum(int maxCompanyNum) {
		this.maxCompanyNum = maxCompanyNum;
	}

	private B1CompanyManager(){}
	
	public static B1CompanyManager getInstance(){
		return instance;
	}
	
	public ICompany getCompany(){
		synchronized (pool) {
			// This is a loop rather than an if because, after a wake-up, another caller may
			// already have taken the pushed object.
			while(pool.isEmpty()){
				if(companyNum < maxCompanyNum){
					if(configPros == null){
						try {
							configPros = PropertiesLoaderUtils.loadAllProperties("config/b1.properties");
						} catch (IOException e) {
							throw new OutsideInterfaceException(e,"DP", "SYS0031W","B1","config/b1.properties");
						}
					}
					
					// Creation and connection run while the pool lock is held, so other callers
					// block until the connect returns. A failed connect throws before companyNum
					// grows.
					ICompany iCompany = newCompany(configPros);
					
					/*
					 * 连接B1服务器
					 */
					connectCompany(iCompany);
					
					companyNum++;
					// A new object goes straight to the caller and reaches the pool only through
					// releaseCompany.
					return iCompany;
				}else{
					try {
						
						pool.wait();
					} catch (InterruptedException e) {
						// Restores the interrupt flag before wrapping the exception.
						Thread.currentThread().interrupt();
						throw new RuntimeException(e);
					}
				}
			}
			
			ICompany iCompany = (ICompany) pool.pop();
			if(!iCompany.isConnected()){//如果连接断开了，重新连接
				
				/*
				 * 连接B1服务器
				 */
				try {
					connectCompany(iCompany);
				} catch (RuntimeException e) {
					// The broken object is dropped, so the count falls and the waiters are woken
					// to create a replacement.
					companyNum--;
					pool.notifyAll();
					throw e;
				}
			}
			return iCompany;
		}
	}

	protected void connectCompany(ICompany iCompany) {
		/*
		 * Connect to the required company database
		 */
		int nResult = iCompany.connect();
		// A nonzero result from connect means failure, and the error carries the company's last
		// error description under code PDO0019W.
		if (nResult != 0) {
			throw new OutsideInterfaceException("DP", "PDO0019W", iCompany.getLastErrorDescription());
		}
		log.info("已连接到B1服务器: "+iCompany.getCompanyName());
	}
	
	/**
	 * Each release must match one getCompany call, because nothing checks whether the object is
	 * already in the pool.
	 */
	public void releaseCompany(ICompany iCompany){
		if(iCompany == null)
			return;
		synchronized (pool) {
			pool.push(iCompany);
			pool.notifyAll();
		}
	}
	
	public static ICompany newCompany(Properties pros){
		
		ICompany iCompany = SBOCOMUtil.newCompany();

		String dbServerType = pros.getProperty("dbServerType"); 
		if (dbServerType != null) {
			// The value names a static field of SBOCOMConstants: dbServerType=X looks up
			// BoDataServerTypes_dst_X, and a null lookup leaves the setting unchanged.
			Object obj = OutsideInterfaceUtils.getStaticFieldValue(
					SBOCOMConstants.class, "BoDataServerTypes_dst_"
							+ dbServerType);
			if(obj!=null)
				iCompany.setDbServerType((Integer) obj);
		}

		String server = pros.getProperty("server");
		if (server != null)
			iCompany.setServer(server);

		String language = pros.getProperty("language");
		if (language != null) {
			Object obj = OutsideInterfaceUtils.getStaticFieldValue(
					SBOCOMConstants.class, "BoSuppLangs_ln_" + language);
			if(obj!=null)
				iCompany.setLanguage((Integer) obj);
		}

		String dbUserName = pros.getProperty("dbUserName");
		if (dbUserName != null)
			iCompany.setDbUserName(dbUserName);

		String dbPassword = pros.getProperty("dbPassword");
		if (dbPassword != null)
			iCompany.setDbPassword(dbPassword);
		
		String userName = pros.getProperty("userName");
		if (userName != null)
			iCompany.setUserName(userName);
		
		String password = pros.getProperty("password");
		if (password != null)
			iCompany.setPassword(password);
		
		String companyDB = pros.getProperty("companyDB");
		if (companyDB != null)
			iCompany.setCompanyDB(companyDB);
		
		String licenseServer = pros.getProperty("licenseServer");
		if (licenseServer != null)
			iCompany.setLicenseServer(licenseServer);
		
		String addonIdentifier = pros.getProperty("addonIdentifier");
		if (addonIdentifier != null)
			iCompany.setAddonIdentifier(addonIdentifier);

		String sboLoginContext = pros.getProperty("sboLoginContext");
		if (sboLoginContext != null)
			iCompany.setSboLoginContext(sboLoginContext);

		String useTrusted = pros.getProperty("useTrusted");
		if (useTrusted != null) {
			boolean bl;
			// The comparison ignores case, so TRUE gives true while yes throws.
			if ("true".equals(useTrusted.toLowerCase())) {
				bl = true;
			} else if ("false".equals(useTrusted.toLowerCase())) {
				bl = false;
			} else {
				throw new RuntimeException("无效的useTrusted值：" + useTrusted);
			}
			iCompany.setUseTrusted(bl);
		}
		
		String xMLAsString = pros.getProperty("xMLAsString");
		if (xMLAsString != null){
			boolean bl;
			if ("true".equals(xMLAsString.toLowerCase())) {
				bl = true;
			} else if ("false".equals(xMLAsString.toLowerCase())) {
				bl = false;
			} else {
				throw new RuntimeException("无效的xMLAsString值：" + xMLAsString);
			}
			iCompany.setXMLAsString(bl);
		}

		String xmlExportType = pros.getProperty("xmlExportType"); 
		if (xmlExportType != null) {
			Object obj = OutsideInterfaceUtils.getStaticFieldValue(
					SBOCOMConstants.class, "BoXmlExportTypes_xet_" + xmlExportType);
			if(obj!=null)
				iCompany.setXmlExportType((Integer) obj);
		}
		
		return iCompany;
	}
	
}

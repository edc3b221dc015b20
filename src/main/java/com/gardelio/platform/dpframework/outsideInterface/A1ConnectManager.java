/*
 * Opens SAP JCo connections to the A1 system using settings from a properties file. The single
 * instance is built under a lock and reads the client, user, password, host and system number
 * once. getClient registers a pool of up to 10 connections, builds the function repository over
 * that pool and borrows a client. getIFunctionTemplate works only after getClient has set the
 * repository. Callers hand clients back with releaseClient and remove the pool with close.
 */
package com.gardelio.platform.dpframework.outsideInterface;

import com.sap.mw.jco.IFunctionTemplate;
import com.sap.mw.jco.IRepository;
import com.sap.mw.jco.JCO;

import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.io.support.PropertiesLoaderUtils;

public class A1ConnectManager {
	
	private Log log = LogFactory.getLog(getClass());
	
	/**
	 * Set only after init succeeds, so a failed init leaves it null and the next getInstance call
	 * tries again.
	 */
	private static A1ConnectManager instance;

	private static final Object LOCK = new Object();

	/**
	 * Null until getClient runs, and getIFunctionTemplate reads it.
	 */
	public IRepository repository;

	/**
	 * getClient and close both use this name, so it must not change between those calls.
	 */
	public String poolName = "R3";
	
	public String propertiesPath = "config/a1.properties";
	
	private String CLIENT = "";
	private String RFC_USER = "";
	private String RFC_PASS = "";
	private String HOST = "";
	private String SYSNR = "";
	
	public static A1ConnectManager getInstance() {
		synchronized (LOCK) {
			if (instance == null) {
				A1ConnectManager manager = new A1ConnectManager();
				manager.init();
				instance = manager;
			}
		}
		return instance;
	}
	
	private void init(){
		
		Properties properties = new Properties();
		
		try {
			
			properties = PropertiesLoaderUtils.loadAllProperties(propertiesPath);
			
			// A missing key makes getProperty return null and trim throw, and the catch turns that
			// into the same SYS0031W error that a missing file gives.
			CLIENT = properties.getProperty("CLIENT").trim();
			RFC_USER = properties.getProperty("RFC_USER").trim();
			RFC_PASS = properties.getProperty("RFC_PASS").trim();
			HOST = properties.getProperty("HOST").trim();
			SYSNR = properties.getProperty("SYSNR").trim();
			
		} catch (Exception e) {
			throw new OutsideInterfaceException("DP", "SYS0031W","A1",propertiesPath);
		}
	}

	public IFunctionTemplate getIFunctionTemplate(String functionName) {
		if (repository == null)
			throw new OutsideInterfaceException("根据所提供参数CLIENT:"+CLIENT+",RFC_USER:"+RFC_USER+",RFC_PASS:"+"******"+",HOST:"+HOST+",SYSNR:"+SYSNR+",无法取得连接，请检查代码或环境配置（如DLL是否正确注册）。");
		return repository.getFunctionTemplate(functionName);
	}

	public JCO.Client getClient() {

		/*
		 * 创建连接池
		 */
		JCO.addClientPool(poolName/* 连接池名称 */, 10/* 最大连接数 */, CLIENT,
				RFC_USER, RFC_PASS, "ZH", HOST, SYSNR);

		/*
		 * 启动Repository
		 */
		repository = JCO.createRepository("MYRepository", poolName);

		/*
		 * 从连接池中取得一个连接
		 */
		JCO.Client client = JCO.getClientPoolManager().getClient(poolName);
		// A null client falls back to a direct connection outside the pool, opened with the same
		// settings.
		if (client == null) {
			log.debug("从ClientPool中取不到Client对象，重新建立连接！");
			client = JCO.createClient(CLIENT, RFC_USER, RFC_PASS, "ZH", HOST, SYSNR);
			client.connect();
			if(client == null){
				log.debug("2次建立连接失败！");
				JCO.Pool pool = JCO.getClientPoolManager().getPool("R3");
				log.debug("pool.getCurrentPoolSize():"+pool.getCurrentPoolSize());
				log.debug("pool.getMaxConnections():"+pool.getMaxConnections());
				log.debug("pool.getMaxPoolSize():"+pool.getMaxPoolSize());
				log.debug("pool.getMaxUsed():"+pool.getMaxUsed());
			}
		}
		return client;
	}

	/**
	 * 释放连接
	 * 
	 * @param client
	 */
	public void releaseClient(JCO.Client client) {
		JCO.getClientPoolManager().releaseClient(client);
	}

	/**
	 * 关闭A1连接池
	 */
	public void close() {
		JCO.removeClientPool(this.poolName);
	}

}

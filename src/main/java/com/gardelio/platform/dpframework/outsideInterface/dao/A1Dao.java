/*
 * OutsideDao for interface type "1" that maps a business-object bean onto a JCO remote function
 * call. execute is reached directly or through get and save with an OutsideInterface. It checks
 * the configuration and fills the function's configured table from the bean through an
 * IBOAssembler. It then runs the call and turns any "E" rows in IT_BAPIRETURN into one exception.
 * Finally it assembles the returned table back into the bean and may persist the bean.
 * save(Object, String) is a shorter path that skips the return check and persistence.
 * A1ConnectManager supplies clients and templates and is closed after each call.
 */
package com.gardelio.platform.dpframework.outsideInterface.dao;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.dpframework.outsideInterface.A1ConnectManager;
import com.gardelio.platform.dpframework.outsideInterface.OutsideInterfaceCache;
import com.gardelio.platform.dpframework.outsideInterface.OutsideInterfaceException;
import com.gardelio.platform.dpframework.outsideInterface.dao.assemblers.AssembleContext;
import com.gardelio.platform.dpframework.outsideInterface.domain.OutsideInterface;
import com.gardelio.platform.dpframework.outsideInterface.proAssemble.AssemblerFactory;
import com.gardelio.platform.dpframework.outsideInterface.proAssemble.IBOAssembler;
import com.gardelio.platform.dpframework.util.AssertUtil;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.sap.mw.jco.IFunctionTemplate;
import com.sap.mw.jco.JCO;

import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.stereotype.Repository;

@Repository
public class A1Dao implements OutsideDao {
	private Log log = LogFactory.getLog(getClass());



	public void delete(Object boInst,  String methodName) {
		OutsideInterfaceException.notImplementYet();
		
	}

	public Object get(String boName, String id, String methodName) {
		OutsideInterfaceException.notImplementYet();
		return null;
	}

	/**
	 * Uses the interface configured under type "1" for this bean and method, without checking
	 * IT_BAPIRETURN or saving the bean. When no template exists for the function name, nothing is
	 * done.
	 */
	public void save(Object boInst, String methodName) {
		
				
		String boName = boInst.getClass().getSimpleName();
		
		OutsideInterface outsideInterface=OutsideInterfaceCache.getOutsideInterface("1", boName, methodName);
		
		
		String functionName=outsideInterface.getFunctionName();
		
		IFunctionTemplate ftemplate = A1ConnectManager.getInstance().getIFunctionTemplate(functionName);
		JCO.Client client = null;	
		
		if (ftemplate != null) {
			
			JCO.Function function = ftemplate.getFunction();
			// The same named table carries input rows and is read again for output after the call.
			JCO.Table table = function.getTableParameterList().getTable(outsideInterface.getTableName());
			
			BusinessObject businessObject = BusinessObjectService
				.getBusinessObject(boName);
			// The assembler is chosen from the bo name plus fixed type and variant keys.
			IBOAssembler assembler = AssemblerFactory.getBOAssembler("1", boName,"一般", "1");
			
			AssembleContext context = new AssembleContext();
			// Exposes the JCO function itself to the assembler through the context key "function".
			context.set("function", function);
			
			assembler.assembleToOutsideObj(boInst, businessObject, table, outsideInterface, context);
			
			client = A1ConnectManager.getInstance().getClient();
			// Closing in finally releases the connection even when execute throws. The result
			// table is read afterwards from the local function object.
			try {
				client.execute(function);
			} finally {
				A1ConnectManager.getInstance().close();
			}

			JCO.Table returnTable = function.getTableParameterList().getTable(outsideInterface.getTableName());
			
			assembler.assembleToDPObject(boInst, businessObject, returnTable, outsideInterface, context);
			
			context.notifyAfterAssembled();
			
			
			// Rows are cleared only after assembleToDPObject and the after-assembled listeners
			// have used them.
			table.clear();
			returnTable.clear();			
		}	
	}

	public void update(Object boInst, String methodName) {
		OutsideInterfaceException.notImplementYet();
	}

	public void get(Object boInst, OutsideInterface outsideInterface) {
		execute(boInst,outsideInterface);
	}

	public void save(Object boInst, OutsideInterface outsideInterface) {
		execute(boInst, outsideInterface);
	}
	
	/**
	 * Both assertions run before any connection is taken. The interface type must be "1"
	 * (PDO0022W), and the configured bo name must equal the bean's simple class name (PDO0023W).
	 */
	public void execute(Object boInst, OutsideInterface outsideInterface) {
		
		AssertUtil._equals("1", outsideInterface.getInterfaceType(), "PDO0022W", 
				outsideInterface.getInterfaceType(),"A1");
		String boName = boInst.getClass().getSimpleName();
		AssertUtil._equals(boName, outsideInterface.getBoName(), "PDO0023W", boName, 
				outsideInterface.getBoName());		
		
		
		String functionName=outsideInterface.getFunctionName();
		try{	
		// The client is fetched first but checked for null only after input assembly and
		// configuration loading. The finally block closes the manager in every case, including a
		// missing template.
		JCO.Client client = A1ConnectManager.getInstance().getClient();
		
		IFunctionTemplate ftemplate = A1ConnectManager.getInstance().getIFunctionTemplate(functionName);
		
		if (ftemplate != null) {			
					
			
			JCO.Function function = ftemplate.getFunction();
			JCO.Table table = function.getTableParameterList().getTable(outsideInterface.getTableName());
			
			BusinessObject businessObject = BusinessObjectService
					.getBusinessObject(boName);
			
			IBOAssembler assembler = AssemblerFactory.getBOAssembler("1", boName,"一般", "1");
			
			AssembleContext context = new AssembleContext();
			context.set("function", function);
			
			assembler.assembleToOutsideObj(boInst, businessObject, table, outsideInterface, context);
			
			

			// config/a1.properties is loaded from the classpath on every call. A missing file or a
			// missing RFCDEBUG key (trim on null) both surface as SYS0031W.
			Properties properties =  new Properties();
			String rfcDebug = "";
			try {
				properties = PropertiesLoaderUtils.loadAllProperties("config/a1.properties");
				rfcDebug = properties.getProperty("RFCDEBUG").trim();
			} catch (Exception e1) {
				throw new OutsideInterfaceException("DP", "SYS0031W", "A1", 
						"config/a1.properties");
				
			}
			// The "R3" pool is read only to log its sizes at debug level.
			JCO.Pool pool = JCO.getClientPoolManager().getPool("R3");
			
			log.debug("pool.getCurrentPoolSize():"+pool.getCurrentPoolSize());
			log.debug("pool.getMaxConnections():"+pool.getMaxConnections());
			log.debug("pool.getMaxPoolSize():"+pool.getMaxPoolSize());
			log.debug("pool.getMaxUsed():"+pool.getMaxUsed());
			if(client == null) {
				log.debug("client为Null,连接SAP出现问题！");
				throw new OutsideInterfaceException("client为Null,连接SAP出现问题！");
			}
			// RFCDEBUG set to "true" in any case turns on remote debugging for this call through
			// setAbapDebug and setSapGui(1).
			if ("TRUE".equalsIgnoreCase(rfcDebug))
				 { 
				client.setAbapDebug(true);
				 client.setSapGui(1);
			}
			
			
			
			// A JCO.Exception from here, or from anywhere in the outer try, is rethrown as
			// OutsideInterfaceException. Other runtime exceptions pass through unchanged.
			client.execute(function);	
			
			String msgType = null;
			String msg = null;
			StringBuffer sbErrMsg = new StringBuffer();
			boolean isError = false;		
			
			try {			
				
				// Every function run here must return a table named IT_BAPIRETURN, and a failure
				// reading it is reported with that rule. Each row is printed. Rows of TYPE "E"
				// mark the call as failed and add MESSAGE plus a full-width comma to the buffer.
				JCO.Table rt = function.getTableParameterList().getTable(
				"IT_BAPIRETURN");
				for (int i = 0; i < rt.getNumRows(); i++) {
					rt.setRow(i);
					msgType = rt.getString("TYPE");
					
					msg = rt.getString("MESSAGE");
					System.out.println("TYPE:"+msgType);	
					System.out.println("MESSAGE:"+msg);
					System.out.println("PARAMETER:"+rt.getString("PARAMETER"));
					System.out.println("ROW:"+rt.getString("ROW"));
					System.out.println("FIELD:"+rt.getString("FIELD"));
					if("E".equals(msgType)){
						isError = true;
						sbErrMsg.append(msg+"，");
					}				
					
			    	
				}		
			} catch (Exception e) {
				
				throw new OutsideInterfaceException("取得接口返回值异常："+e.getMessage()+",RFC中，系统参数返回table名称必须为：IT_BAPIRETURN，请检查。");
			}	
			
			// Messages "A" and "B" build "A，B，". The last character is cut, so the exception text
			// is "A，B", and the bean is left unassembled.
			if(isError){
				String tempStr = sbErrMsg.toString();
				if(!StringUtils.isNullBlank(tempStr)){
					throw new OutsideInterfaceException(tempStr.substring(0,tempStr.length()-1));
				}else{
					throw new OutsideInterfaceException("执行RFC失败，发生未知错误！请联系系统管理员！");
				}				
			}
			

			
			JCO.Table returnTable = function.getTableParameterList().getTable(outsideInterface.getTableName());
			
			log.debug("向A1接口执行操作结果："+returnTable.toXML());

			// When the assembler returns true, the bean is saved through a Spring bean named after
			// it. For example, "Order" looks up "orderHibernateDao". If no such bean exists,
			// BusinessException PBA0028E is thrown.
			boolean isUpdateBdpObject = assembler.assembleToDPObject(boInst, businessObject, returnTable, outsideInterface, context);
			
			if(isUpdateBdpObject){
				String hibernateDaoName = StringUtils.uncapitalize(boName + "HibernateDao");
			    BaseHibernateDao hibernateDao = (BaseHibernateDao)EasyApplicationContextUtils.getBeanByName(hibernateDaoName);
			    
			    if(hibernateDao == null){				    				    	
			    	throw new BusinessException("DP", "PBA0028E");
			    }else{
			    	hibernateDao.saveOrUpdate(boInst);        		
			    }				
			}
			
			// Listeners run after any persistence and before the tables are cleared.
			context.notifyAfterAssembled();	
			table.clear();
			returnTable.clear();			
		}
		}catch(JCO.Exception ex){
			log.error("<Font clore=red>执行A1RFC发生错误！</font>:"+ex);
			throw new OutsideInterfaceException("执行A1RFC发生错误！"+ex.getMessage());

		}finally{
			A1ConnectManager.getInstance().close();
		}			
		
			
	}
	
}

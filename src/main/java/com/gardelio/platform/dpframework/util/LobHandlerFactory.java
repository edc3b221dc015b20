package com.gardelio.platform.dpframework.util;

import org.springframework.jdbc.support.lob.LobHandler;

/**
 * data load : LobHandler 创建工厂类
 */
public class LobHandlerFactory {

	/**
	 * data load : 根据目标库（target DB）物理类型获取 LOB Handler（源库：sao db ）
	 * 
	 * @param targetDbType				目标库（target DB）物理类型
	 * 
	 * @return		LobHandler 类型实例（注意: 源库：sao db ）
	 */
	public static LobHandler getTargetDbLobHandler(String targetDbType) {
		
		if(targetDbType.equalsIgnoreCase("Oracle")){
			return (LobHandler)EasyApplicationContextUtils.getBeanByName("oracleLobHandler");
		}else{
			return (LobHandler)EasyApplicationContextUtils.getBeanByName("defaultLobHandler");
		}
	}
	
	/**
	  * data load : 获取源库（sao）物理类型 LobHandler 
	  * 
	  * @return				源库（sao）物理类型 LobHandler 
	  */
	public static LobHandler getSourceDbLobHandler() {
		
		if("Oracle".equals(DBTypeUtils.getDbType())){
			return (LobHandler)EasyApplicationContextUtils.getBeanByName("oracleLobHandler");
		}else{	
			return (LobHandler)EasyApplicationContextUtils.getBeanByName("defaultLobHandler");
		}
	}
	
}

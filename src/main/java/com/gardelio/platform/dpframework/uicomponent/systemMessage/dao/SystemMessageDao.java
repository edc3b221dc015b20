/*
 * Reads system message rows from the YSYSTEMMESSAGE table through the inherited JdbcTemplate and
 * copies each row's columns onto a SystemMessage bean. A single message is found by class, number
 * and language, falling back to the ZH row when that language has none. Duplicate rows for one key
 * raise a BusinessException. The two-argument lookup works out the language from the thread's user
 * context and then delegates to the three-argument one.
 */
package com.gardelio.platform.dpframework.uicomponent.systemMessage.dao;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.uicomponent.systemMessage.SysMsgConstants;
import com.gardelio.platform.dpframework.uicomponent.systemMessage.domain.SystemMessage;
import com.gardelio.platform.dpframework.util.ExBeanUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

/***
 * 系统消息Dao层<br/>
 * 
 * 
 */
@Repository
public class SystemMessageDao extends BaseJdbcDao {

	/**
	 * 记录log
	 */
	private Log log = LogFactory.getLog(getClass());


	public SystemMessageDao() {
	}

	/**
	 * 获取所有消息数据列表 
	 */
	public List<SystemMessage> getAllSystemMessage() {
		// An empty table gives an empty list; ExBeanUtils copies each row map onto a fresh bean
		// using its column keys.
		List<SystemMessage> systemMessages = new ArrayList<SystemMessage>();		
		// 生成SQL
		String strSql = "SELECT * FROM YSYSTEMMESSAGE";
		// 执行SQL
		List<Map> rowList = (List) getJdbcTemplate().queryForList(strSql);	
		// 装载数据
		for (Map map : rowList) {
			SystemMessage systemMessage = new SystemMessage();		
			ExBeanUtils.setBeanValueFromMap(systemMessage,map);	
			systemMessages.add(systemMessage);
		}
		return systemMessages;
	}

	/**
	 * 根据语言编码取得消息内容，若查询不到，则从中文语言中取
	 * 
	 * @param messageClass
	 *            消息类别
	 * @param messageNo
	 *            消息编号
	 * @param languageIso
	 *            消息所属语言
	 * @throws BusinessException
	 */
	public SystemMessage getByMessageNo(String messageClass, String messageNo, String languageIso) {
		SystemMessage systemMessage = new SystemMessage();
		// 生成SQL
		String strSql = "SELECT * FROM YSYSTEMMESSAGE WHERE MESSAGENO=? and MESSAGECLASS=? and LANGUAGE=?";
	
		// 执行SQL
		List<Map> rowList = (List) getJdbcTemplate().queryForList(strSql,
				new Object[] { messageNo, messageClass, languageIso });
		// 装载数据
		if (rowList != null && rowList.size() == 1) {
			Map map = rowList.get(0);		
			ExBeanUtils.setBeanValueFromMap(systemMessage,map);	
		} else if (rowList != null && rowList.size() > 1) {
			// Two or more rows for the same number, class and language count as dirty data, and
			// the lookup stops rather than picking one.
			throw new BusinessException(
					SysMsgConstants.MSG_CLASS_DP, SysMsgConstants.FindDirtyData2,
					"YSYSTEMMESSAGE", "消息类别",messageClass,  "消息编号", messageNo);
		} else {
			// When there is no row in the requested language, the lookup retries with ZH. For
			// languageIso EN and a message stored only in ZH, the ZH text is returned; when
			// languageIso is already ZH, the same query simply runs again.
			String strSql1 = "SELECT * FROM YSYSTEMMESSAGE WHERE MESSAGENO=? and MESSAGECLASS=? and LANGUAGE='ZH'";
			List<Map> rowList1 = (List) getJdbcTemplate().queryForList(strSql1,
					new Object[] { messageNo, messageClass });
			if (rowList1 != null && rowList1.size() == 1) {
				Map map = rowList1.get(0);		
			    ExBeanUtils.setBeanValueFromMap(systemMessage,map);
			} else if(rowList1 != null && rowList1.size() > 1){
				throw new BusinessException(
						SysMsgConstants.MSG_CLASS_DP, SysMsgConstants.FindDirtyData2,
						"YSYSTEMMESSAGE", "消息类别", messageClass,  "消息编号", messageNo);	
			} else {
			    log.debug("消息编号不存在:" + messageNo+ ",語言編碼為：" + "ZH");
				// Neither language has the message, so callers get null rather than an empty bean.
				systemMessage = null;
		    }
		}
		// Only the first query's SQL is logged, even when the ZH fallback ran.
		log.debug("取得系统消息SQL:" + strSql);
		// 返回结果
		return systemMessage;
	}
	
	/**
	 * 只根据消息编号，消息类型取消息内容
	 * 取当前环境语言取
	 * @param messageNo
	 * @return
	 */
	public SystemMessage getByMessageNo(String messageClass, String messageNo) {
		
		// 用户语言
		String languageIso = "ZH";
		// 用户环境
		UserContext userContext = null;

		// 取得用户环境
		if (UserContextHolder.getLocalUserContext() != null) {
			// The language stays ZH unless both the holder and its user context exist.
			userContext = UserContextHolder.getLocalUserContext()
					.getUserContext();
		}

		// 判断用户环境是否存在
		if (userContext != null) {
			// 取出用户环境，语言
			languageIso = userContext.getLanguageIso();
		}
		return getByMessageNo(messageClass, messageNo , languageIso);
	}
}

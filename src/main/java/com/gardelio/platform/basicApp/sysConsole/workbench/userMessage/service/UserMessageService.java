/*
 * Builds the SQL fragments that list user messages, and saves, trashes and deletes messages. The
 * box codes are "1" for the inbox, "2" for the outbox, "new" to redisplay a new message, "reply"
 * for a reply row and "3" for trash ordering. _getParameter asks each _get helper for its fragment
 * with the same box code and collects them in a map keyed by fragment name. Table, condition, save
 * and trash methods read the user from the thread-bound user context, so a logged-in context must
 * be present on the calling thread. Persistence goes through the injected DAOs and
 * AddresseeService.
 */
package com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.service;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.basicApp.authManage.domain.UserGroupUser;
import com.gardelio.platform.basicApp.authManage.domain.UserRole;
import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.dao.TrashBoxDao;
import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.dao.UserMessageDao;
import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.dao.UserMessageJdbcDao;
import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.domain.Addressee;
import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.domain.TrashBox;
import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.domain.UserMessage;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.uicomponent.attachement.dao.AttachementJdbcDao;
import com.gardelio.platform.dpframework.uicomponent.attachement.domain.Attachement;
import com.gardelio.platform.dpframework.util.DateUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <li>说明：用户消息的服务类定义文件
 */
@Service
public class UserMessageService extends BaseService{

	/**
	 * Loads, saves and removes UserMessage entities by id.
	 */
	@Autowired
	private UserMessageDao userMessageDao;	

	@Autowired
	private AddresseeService addresseeService;
	
	/**
	 * Used only to flag a comma-separated batch of messages as permanently deleted.
	 */
	@Autowired
	private UserMessageJdbcDao userMessageJdbcDao;

	/**
	 * Receives one TrashBox row per message the current user moves to trash.
	 */
	@Autowired
	private TrashBoxDao trashBoxDao;
	
	/**
	 * Relinks uploaded attachments to a message after it is saved.
	 */
	@Autowired
	private AttachementJdbcDao attachementJdbcDao;
	
	public void setUserMessageDao(UserMessageDao userMessageDao){
		this.userMessageDao = userMessageDao;
	}
	
	public void setAddresseeService(AddresseeService addresseeService){
		this.addresseeService = addresseeService;
	}

	public AddresseeService getAddresseeService() {
		return addresseeService;
	}
	
	public void setUserMessageJdbcDao(UserMessageJdbcDao userMessageJdbcDao) {
		this.userMessageJdbcDao = userMessageJdbcDao;
	}

	public void setTrashBoxDao(TrashBoxDao trashBoxDao) {
		this.trashBoxDao = trashBoxDao;
	}
	
	public void setAttachementJdbcDao(AttachementJdbcDao attachementJdbcDao) {
		this.attachementJdbcDao = attachementJdbcDao;
	}

    /**
     * <li>说明：获取当前的用户上下文信息
     * @return
     */
  	private static UserContext getUserContext() {
  		// The holder is bound to the current thread; its UserContext supplies the user id and
  		// client that scope every query below.
  		UserContextHolder userContextHolder = UserContextHolder.getLocalUserContext();
  		UserContext userContext = userContextHolder.getUserContext();
  		return userContext;
  	}
  	
  	/**
  	 * <li>说明：根据不同的邮箱前台传递的参数，获取相应的where语句
  	 * @param box
  	 * @param type
  	 * @return
  	 */
	public String _getWhereSql(String box, String type){
		// Box codes other than "1", "2" and "new" leave this empty, so trash and reply add no
		// filter here.
		String whereSql = "";
		
		//消息邮箱
		if("1".equals(box)){			
			//排除重复读取的未读消息
			whereSql = " AND T.USERMESSAGEID IS NULL";
			// Read-record rows R must belong to this message or be absent; with the next lines, a
			// row shows when its addressee entry is read, when the user has a read record, or when
			// there is no record and it is unread.
			whereSql += " AND ((R.USERMESSAGEID = M.USERMESSAGEID OR R.USERMESSAGEID IS NULL)";
			// The addressee entry must not be deleted and the message must already be sent.
			whereSql += " AND (D.ISDELETED <> 'Y' AND ISSENDED = 'Y'";
			whereSql += " AND ((ISREADED = 'Y' OR R.USERMESSAGEID = M.USERMESSAGEID) OR R.USERMESSAGEID IS NULL AND ISREADED = 'N')";
			whereSql += "))";
		}
		
		//发件箱
		else if("2".equals(box) || "new".equals(box)){
			whereSql = " AND M.ISDELETED <> 'Y'";
			// type narrows outbox and new views to unsent or sent; any other value keeps both.
			if("unsend".equals(type)){
				//未发送
				whereSql += " AND ISSENDED = 'N'";
			}else if("sended".equals(type)){
				//已发送
				whereSql += " AND ISSENDED = 'Y'";
			}
			
			//发件箱
			if("2".equals(box)){
				// Only the outbox adds the trash exclusion, because the "new" table expression has
				// no T join.
				whereSql = " AND T.USERMESSAGEID IS NULL" + whereSql;
			}
			
		}
		return whereSql;
	}
	
	/**
	 * <li>说明：根据不同的邮箱及前台传递的参数获取相应的where sql语句
	 * @param box
	 * @param user
	 * @param userMessageId
	 * @return
	 */
	public String _getCondition(String box, User user, String userMessageId){		
		String condition = "";
		if(StringUtils.isNotBlank(userMessageId)){
			// Quotes are doubled so the id embeds as a literal, e.g. O'B becomes 'O''B'.
			condition = " AND M.USERMESSAGEID = '" + StringUtils.replace(userMessageId, "'", "''") + "'";
		}
		if("new".equals(box)){
			if(StringUtils.isBlank(userMessageId)){
				// With no id, the "new" view is limited to rows whose id equals the empty string.
				condition += " AND M.USERMESSAGEID = ''";
			}else{
				// For type "1" the same empty-id test is added; combined with the non-blank id
				// equality above, no row can match both.
				UserMessage userMessage = userMessageDao.get(userMessageId);
				if("1".equals(userMessage.getMessageType())){
					condition += " AND M.USERMESSAGEID = ''";
				}
			}
		}
		
		//消息邮箱
		if("1".equals(box)){
			Set<UserGroupUser> userGroupUsers = user.getUserGroupUsers();
			String userGroupIds = "";
			String tag = "";
			// tag is empty before the first item and a comma after it, so groups g1 and g2 give
			// 'g1','g2'.
			for(UserGroupUser userGroupUser : userGroupUsers){
				userGroupIds = userGroupIds + tag + "'" + userGroupUser.getUserGroup().getUserGroupId() + "'";
				tag = ",";
			}
			
			Set<UserRole> userRoles = user.getUserRoles();
			String roleIds = "";
			tag = "";
			for(UserRole userRole : userRoles){
				roleIds = roleIds + tag + "'" + userRole.getRole().getRoleId() + "'";
				tag = ",";
			}
			
			// The parenthesis opened here closes at the end of the inbox branch; addressee type 1
			// is the user, 2 a group and 3 a role.
			condition += " and (ADDRESSEE = '" + user.getUserId() + "' and ADDRESSEETYPE=1";
			
			//角色消息
			if(StringUtils.isNotBlank(roleIds)){
				// A list is only added when non-blank, so an empty one never produces "in ()".
				condition += " or ADDRESSEETYPE=3 and ADDRESSEE in (" + roleIds + ")";
			}			
			//用户组消息
			if(StringUtils.isNotBlank(userGroupIds)){
				condition += " or ADDRESSEETYPE=2 and ADDRESSEE in (" + userGroupIds + ")";
			}
			// Also keeps any message for which the user already has a read record.
			condition += " OR R.USERMESSAGEID = M.USERMESSAGEID )";
		}		
		//发件箱
		if("2".equals(box)){
			condition += " and SENDER = '" + user.getUserId() + "'";
		}
		// Every box is scoped to the current context's client.
		condition += " AND M.MANDT = '" + getUserContext().getClient() + "'";

		return condition;
	}
  	
	/**
	 * <li>说明：根据每个邮箱的具体查询信息，返回相应的表名语句
	 * @param box
	 * @return
	 */
	public String _getTableName(String box){
		// Passes nulls for the reply fields, so only the four-argument form serves the "reply" box
		// properly.
		return _getTableName(box,null,null,null);
	}	
	
	/**
	 * <li>说明：根据每个邮箱的具体查询信息，返回相应的表名语句
	 * @param box
	 * @param addressee
	 * @param addresseeName
	 * @param userMessageId
	 * @return
	 */
	public String _getTableName(String box, String addressee, String addresseeName, String userMessageId){
		// The user is read for every box, including those whose table expression does not use it.
		User user = getUserContext().getUser();
		String tableName = "";
		//消息邮箱
		if("1".equals(box)){
			// The inner join keeps only messages with addressee rows; trash and read-record joins
			// match only the current user, so a null T id means the user has not trashed it.
			tableName = "YUSERMESSAGE M inner join YADDRESSEE D on D.USERMESSAGEID = M.USERMESSAGEID " +
					"left join YTRASHBOX T on M.USERMESSAGEID = T.USERMESSAGEID" +
					" and T.USERID = '" + user.getUserId() + "'" +
					" left join YREADEDMESSAGE R on M.USERMESSAGEID = R.USERMESSAGEID AND R.USERID = '" + user.getUserId() + "'";
		}
		
		//发件箱
		if("2".equals(box)){
			// The outer join keeps outbox messages that have no addressees yet.
			tableName = "YUSERMESSAGE M left outer join YADDRESSEE D ON M.USERMESSAGEID = D.USERMESSAGEID " +
					"left join YTRASHBOX T on M.USERMESSAGEID = T.USERMESSAGEID" +
					" and T.USERID = '" + user.getUserId() + "'";
		}
		
		//新信息回显
		if("new".equals(box)){
			tableName = "YUSERMESSAGE M inner join YADDRESSEE D on M.USERMESSAGEID = D.USERMESSAGEID";
		}
		
		//回复
		if("reply".equals(box)){
			// count(*) without GROUP BY yields exactly one row, so D is a single synthetic
			// addressee carrying the given id, addressee and name with type '1'.
			tableName = "(select count(*),'" + StringUtils.replace(userMessageId, "'", "''") + "' USERMESSAGEID,'' ADDRESSEEID," +
					"'" + StringUtils.replace(addressee, "'", "''") + "' ADDRESSEE,'" + StringUtils.replace(addresseeName, "'", "''") + "' ADDRESSEENAME,'1' ADDRESSEETYPE from YADDRESSEE) D";
		}
		
		return tableName;
	}
	
	/**
	 * <li>说明：根据每个邮箱的具体排列信息，返回相应的排列语句
	 * @param box
	 * @return
	 */
	public String _getOrderBySql(String box){
		// Boxes not listed get an empty ordering.
		String orderBySql = "";
		
		//新信息回显
		if("new".equals(box)){
			orderBySql = " userMessageId";
		}
		
		//消息邮箱
		if("1".equals(box)){
			orderBySql = " sendDate desc";
		}
		
		//发件箱
		if("2".equals(box)){
			orderBySql = " sendDate desc,createTime desc";
		}
		
		//垃圾箱
		if("3".equals(box)){
			orderBySql = " deletedTime desc";
		}
		
		return orderBySql;
	}

	/**
	 * <li>说明：根据每个邮箱的具体的分组语句
	 * @param box
	 * @return
	 */
	public String _getGroupBySql(String box){
		// Only the outbox is grouped, giving one row per message and addressee id; other boxes
		// return empty.
		String groupBySql = "";
		
		//发件箱
		if("2".equals(box)){
			groupBySql = " M.USERMESSAGEID,M.TITLE,M.CREATETIME,M.SENDDATE,M.MESSAGETYPE,D.ADDRESSEEID";
		}
		
		return groupBySql;
	}
	
	/**
	 * <li>说明：根据不同的邮箱及打开的不同状态，获取相应的query参数
	 * @param box
	 * @param type
	 * @param userMessageId
	 * @return
	 */
	public Map<String,String> _getParameter(String box, String type, String userMessageId){
		return _getParameter(box, type, userMessageId, null, null);
	}
	
	/**
	 * <li>说明：根据不同的邮箱及打开的不同状态，获取相应的query参数
	 * @param box
	 * @param type
	 * @param userMessageId
	 * @param addressee
	 * @param addresseeName
	 * @return
	 */
	public Map<String,String> _getParameter(String box, String type, String userMessageId, String addressee, String addresseeName){
		// Each fragment is computed independently from the same box; condition takes its user from
		// the current context.
		UserContext userContext = getUserContext();
		Map<String,String> parameterMap = new HashMap<String,String>();
		parameterMap.put("whereSql", _getWhereSql(box, type));
		parameterMap.put("tableName", _getTableName(box,addressee,addresseeName,userMessageId));
		parameterMap.put("addresseeName", _getAddresseeName(userMessageId));
		parameterMap.put("condition", _getCondition(box, userContext.getUser(), userMessageId));
		parameterMap.put("orderBySql", _getOrderBySql(box));
		parameterMap.put("groupBySql", _getGroupBySql(box));
		return parameterMap;
	}
	
	
	
	/**
	 * <li>说明：获取指定的用户消息的addressee用户
	 * @param userMessageId
	 * @return
	 */
	public String _getAddresseeName(String userMessageId){
		if(StringUtils.isBlank(userMessageId)){
			return "";
		}else{
			// Index 1 of the returned array is used as the name; a null result gives an empty
			// name.
			String[] addresseeInfo = addresseeService._getAddresseeByUserMessage(userMessageId);
			if(addresseeInfo != null){
				return addresseeInfo[1];
			}else{
				return "";
			}			
		}
	}
	
	/**
	 * <li>说明：保存或更新用户消息信息
	 * @param userMessage
	 * @param deleteItems
	 * @param attachements
	 */
	public void _saveOrUpdate(UserMessage userMessage, Set<Addressee> deleteItems, Set<Attachement> attachements){
		// Blank fields get defaults: unsent, not deleted, the current time and the current user as
		// sender.
		if(StringUtils.isBlank(userMessage.getIsSended())){
			userMessage.setIsSended("N");
		}		
		if(StringUtils.isBlank(userMessage.getIsDeleted())){
			userMessage.setIsDeleted("N");
		}
		if(StringUtils.isBlank(userMessage.getCreateTime())){
			userMessage.setCreateTime(DateUtils.getCurrTime(DateUtils.DISPLAY_FORMAT));
		}
		if(StringUtils.isBlank(userMessage.getSender())){
			userMessage.setSender(getUserContext().getUser().getUserId());
		}
		
		//设置默认的用户
		if("1".equals(userMessage.getMessageType())){
			// For type "1", any blank entry in the lookup sets isEmptyAddressee and skips the
			// default; otherwise, including a null or empty result, the addressee set is replaced
			// by one unread type "1" entry with no addressee value set.
			String[] addresseeInfo = addresseeService._getAddresseeByUserMessage(userMessage.getUserMessageId(),true);
			boolean isEmptyAddressee = false;
			if(addresseeInfo != null && addresseeInfo.length > 0){
				for(String addressee : addresseeInfo){
					if(StringUtils.isBlank(addressee)){
						isEmptyAddressee = true;
						break;
					}
				}
			}
			
			//设置默认的用户
			if(!isEmptyAddressee){
				Addressee addressee = new Addressee();
				addressee.setUserMessage(userMessage);
				addressee.setAddresseeType("1");
				addressee.setIsDeleted("N");
				addressee.setIsReaded("N");
				Set<Addressee> addresseeSet = new HashSet<Addressee>();
				addresseeSet.add(addressee);
				userMessage.setAddressee(addresseeSet);
			}		
		}
		// Attachments and deletions follow the save, and attachments are linked with the id read
		// back from the saved message.
		userMessageDao.saveOrUpdate(userMessage);
		if(attachements != null){
			attachementJdbcDao.update(attachements,userMessage.getUserMessageId());		
		}
		if(deleteItems != null){
			addresseeService._deletes(deleteItems);
		}
	}
	
	/**
	 * <li>说明：获取指定的用户消息对象
	 * @param userMessageId
	 * @return
	 */
	public UserMessage _get(String userMessageId){
		return userMessageDao.get(userMessageId);
	}
	
	/**
	 * <li>说明：设置用户消息为已读状态
	 * @param addresseeId
	 */
	public void _setReaded(String addresseeId){
		addresseeService._setReaded(addresseeId);
	}
	
	/**
	 * <li>说明：物理删除
	 * @param userMessageId
	 */
	public void _delete(String userMessageId){
		// Removes the message row itself, whereas _deletes only records trash entries.
		userMessageDao.removeById(userMessageId);
	}
	
	/**
	 * <li>说明：批量移入废纸篓，即设置非永久删除的标志
	 * @param userMessageIds
	 */
	public void _deletes(String userMessageIds){
		// Each comma-separated id gets a trash row with the same timestamp and the current user,
		// and the message row is left untouched; an empty input still splits into one element.
		String[] userMessageIdArray = userMessageIds.split(",");
		String _userMessageIds = "";
		String tag = "";
		String deleteDate = DateUtils.getCurrTime(DateUtils.DISPLAY_FORMAT);
		User user = getUserContext().getUser();
		for(String userMessageId:userMessageIdArray){
			_userMessageIds += tag + "'" + userMessageId + "'";
			tag = ",";
			TrashBox trashBox = new TrashBox();
			trashBox.setUserMessageId(userMessageId);
			trashBox.setDeletedTime(deleteDate);
			trashBox.setUserId(user.getUserId());
			trashBox.setIsDeleted("N");
			trashBoxDao.save(trashBox);
		}
	}
	
	/**
	 * <li>说明：批量永久删除
	 * @param userMessageIds
	 */
	public void _setIsDeleted(String userMessageIds){
		// The raw comma-separated id list is passed straight to the JDBC DAO.
		userMessageJdbcDao.setIsDeleted(userMessageIds);
	}
	

    
}

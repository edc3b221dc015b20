/*
 * Holds the string constants shared across the application. These are the "N"/"Y" flags for the
 * deleted state and the session attribute name under which the logged-in user's context is stored,
 * which HttpSessionContextFilter reads on each request. Nested groups hold "Y"/"N" user flags, the
 * numeric-string type codes of managed objects and the box, send, read and message-type codes of
 * user messages. A value such as "Y" recurs across groups with a different meaning in each, so
 * code must compare against the constant of the right group rather than the bare letter.
 */
package com.gardelio.platform.basicApp;

/**
 *
 * 功能说明：应用系统常量定义
 *
 */
public class Constants {

	/** 
	 * 常量未删除
	 */	
	public static final String UNDELETE = "N";
	
	/** 
	 * 常量已删除
	 */	
	public static final String DELETED = "Y";
	
	/**
	 * 常量用户上下文对象
	 */	
	public static final String USER_CONTEXT_NAME = "fisc_user_context";
	
	/**
	 * Default language as a text code, kept beside DEFAULT_LANGUAGE_CODE so that code working with
	 * either form can fall back to a default.
	 */
	public static final String DEFAULT_LANGUAGE = "ZH";
	
	/**
	 * The same default given in the numeric-string form, stored as a String so it compares
	 * directly with other string codes.
	 */
	public static final String DEFAULT_LANGUAGE_CODE = "1";

	
	/** 
	 * 用户信息
	 */	
	public static class User {
		/** 
		 * 常量用户已锁定
		 */				
		public static final String USER_ISLOCKED = "Y";
		
		/** 
		 * 用户未锁定
		 */				
		public static final String USER_ISUNLOCK = "N";		

		/** 
		 * 常量用户需要初始化密码
		 */				
		public static final String USER_NEED_INITIALPASSWORD = "Y";
		
		/** 
		 * 用户不需要初始化密码
		 */				
		public static final String USER_NOT_NEED_INITIALPASSWORD = "N";	
		
		/** 
		 * 常量用户已经启用
		 */				
		public static final String USER_NEED_ISINITIAL = "Y";
		
		/** 
		 * 常量用户没有启用
		 */				
		public static final String USER_NOT_NEED_ISINITIAL = "N";			
		
		
	}
	
	/** 
	 * 回收中心的内码常量
	 */	
	public static class ManagedObjectType {
		/** 
		 * 用户
		 */	
		public static String managedUser = "1";
		
		/** 
		 * 角色
		 */	
		public static String managedRole = "2";
		
		/** 
		 * 用户组
		 */	
		public static String managedUserGroup = "3";
		
		/** 
		 * 机构
		 */	
		public static String managedOrganization  = "4";
		
		/** 
		 * 预算组织
		 */	
		public static String managedBudgetOrganization = "5"; 				
	}

	/** 
	 * 用户消息箱即消息的类型
	 */	
	public static class UserMessage{
		
		/** 
		 * 收件箱
		 */	
		public static final String INBOX = "1";
		
		/** 
		 * 发件箱
		 */	
		public static final String OUTBOX = "2";
		
		/** 
		 * 废件箱
		 */	
		public static final String TRASHBOX = "3";
		
		/** 
		 * 新邮件
		 */	
		public static final String NEWMAIL = "new";
		
		/** 
		 * 回复
		 */	
		public static final String REPLYMAIL = "reply";
	
		/** 
		 * 未发送
		 */	
		public static final String UNSEND = "N";		
		
		/** 
		 * 消息类型-未发送
		 */	
		public static final String UNSEND_TYPE = "unsend";	
		
		/** 
		 * 已发送
		 */	
		public static final String SENDED = "Y";
		
		/** 
		 * 消息类型-已发送
		 */	
		public static final String SENDED_TYPE = "sended";
		
		/** 
		 * 未从废纸篓中删除
		 */	
		public static final String UNDELETE = "N";
		
		/** 
		 * 已从废纸篓中删除
		 */	
		public static final String DELETED = "Y";
		
		/** 
		 * 未读
		 */	
		public static final String UNREAD = "N";
		
		/** 
		 * 类别-未读
		 */	
		public static final String UNREAD_TYPE = "unread";
		
		/** 
		 * 已读
		 */	
		public static final String READED = "Y";
		
		/** 
		 * 类别-已读
		 */	
		public static final String READED_TYPE = "readed";
		
		/** 
		 * 系统内部消息
		 */	
		public static final String SYSTEM_MESSAGE = "1";
		
		/** 
		 * 正常消息
		 */	
		public static final String NORMAL_MESSAGE = "2";

	}		

		
}

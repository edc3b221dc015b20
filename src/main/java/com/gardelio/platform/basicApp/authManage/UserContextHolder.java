/*
 * Binds the current user's context to the running thread: setCurrentContext wraps a non-null
 * context in a holder and stores it in one static ThreadLocal, and getLocalUserContext reads it
 * back. A value stored on one thread is invisible on every other thread, so each request thread
 * must set its own before reading, and must clear it by passing null when done.
 */
package com.gardelio.platform.basicApp.authManage;

import com.gardelio.platform.basicApp.authManage.domain.UserContext;

/**
 * 
 * 功能说明：用户上下文持有者，将当前HTTP请求（线程）的用户上下文绑定到ThreadLocal中。
 * <p>
 * 由HttpSessionContextFilter在每个请求开始时从Session（fisc_user_context）取出用户上下文放入，
 * 用户登录成功时由UserService放入，注销时置为null。
 * </p>
 * <p>
 * 未登录（没有放入用户上下文）时getLocalUserContext()返回null。
 * </p>
 * 
 */
public class UserContextHolder {

	/**
	 * 当前线程的用户上下文持有者
	 */
	private static final ThreadLocal<UserContextHolder> LOCAL_USER_CONTEXT = new ThreadLocal<UserContextHolder>();

	/**
	 * 用户上下文
	 */
	private final UserContext userContext;

	private UserContextHolder(UserContext userContext) {
		this.userContext = userContext;
	}

	/**
	 * 取得当前线程的用户上下文持有者
	 * 
	 * @return 当前线程的持有者，未登录时为null
	 */
	public static UserContextHolder getLocalUserContext() {
		return LOCAL_USER_CONTEXT.get();
	}

	/**
	 * 设置当前线程的用户上下文，为null时清除当前线程的用户上下文
	 * 
	 * @param userContext 用户上下文
	 */
	public static void setCurrentContext(UserContext userContext) {
		if (userContext == null) {
			// Removing the entry, instead of storing null, leaves a pooled thread that is reused
			// for a later request with no context from the earlier one.
			LOCAL_USER_CONTEXT.remove();
		} else {
			// This is the only place a holder is created, and it is always given a non-null
			// context.
			LOCAL_USER_CONTEXT.set(new UserContextHolder(userContext));
		}
	}

	/**
	 * 取得用户上下文
	 * 
	 * @return 用户上下文，未登录时为null
	 */
	public UserContext getUserContext() {
		return userContext;
	}

}

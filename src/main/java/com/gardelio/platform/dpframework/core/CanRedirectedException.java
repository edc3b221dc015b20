package com.gardelio.platform.dpframework.core;

/**
 * 标记接口,用于标识可跳转处理的异常
 * 
 */
public interface CanRedirectedException {
	
}

package com.gardelio.platform.dpframework.uicomponent.lock.domain;

/**
 * 锁参数（见LockObject.lockParameter、LockParameterDao）
 *
 */
public class LockParameter {

}

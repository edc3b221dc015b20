package com.gardelio.platform.dpframework.uicomponent.lock.domain;

/**
 * 号码段锁（见LockNumberDao、LockJDBCDao.saveLockNumber）
 *
 */
public class LockNumber {

}

/*
 * Common contract: verify checks a BusinessObject's configuration and returns a String.
 */
package com.gardelio.platform.codeGenerator.verifier;

import com.gardelio.platform.bo.domain.BusinessObject;

/**
 * 业务对象配置验证器接口类
 *
 */
public interface IBOConfigValidator {
	public String verify(BusinessObject businessObject);
}

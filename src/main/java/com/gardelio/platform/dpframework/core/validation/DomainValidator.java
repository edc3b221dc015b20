/*
 * Rejects a whole domain object by throwing DataFormatException from validate.
 */
package com.gardelio.platform.dpframework.core.validation;

import com.gardelio.platform.dpframework.core.DataFormatException;

public interface DomainValidator {
	public void validate(Object domain) throws DataFormatException;
}

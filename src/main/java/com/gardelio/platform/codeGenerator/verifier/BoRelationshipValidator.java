/*
 * Relationship validator that checks nothing and always returns an empty string.
 */
package com.gardelio.platform.codeGenerator.verifier;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.bo.domain.Relationship;

import java.util.Set;

public class BoRelationshipValidator implements IBOConfigValidator{

	/**
	 * Both sets have iterator() called on them, so properties and relationships must be non-null
	 * or a NullPointerException escapes.
	 */
	public String verify(BusinessObject businessObject) {
		businessObject.getBoName();
		businessObject.getBoText();
		Set<Property> properties = businessObject.getProperties();
		Set<Relationship> relationships = businessObject.getRelationships();
		
		// no relationship checks are performed; always passes
		relationships.iterator();
		properties.iterator();
		
		return "";
	}
	
}

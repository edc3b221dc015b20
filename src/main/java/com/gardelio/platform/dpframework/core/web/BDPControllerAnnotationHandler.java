/*
 * Lets Spring XML configuration use a "controller-autoload-scan" element, which
 * BDPControllerAutoloadBeanDefinitionParser turns into bean definitions.
 */
package com.gardelio.platform.dpframework.core.web;

import org.springframework.beans.factory.xml.NamespaceHandlerSupport;

public class BDPControllerAnnotationHandler extends NamespaceHandlerSupport {

	public void init() {
		this.registerBeanDefinitionParser("controller-autoload-scan", new BDPControllerAutoloadBeanDefinitionParser());
	}
}

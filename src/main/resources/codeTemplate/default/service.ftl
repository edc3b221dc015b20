package ${beanAttribute.packageName}.service;

import ${beanAttribute.packageNameGen}.service.${beanAttribute.beanNameGen};

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;

/**
* ${beanAttribute.boName}的Service类
*/
@Service
public class ${beanAttribute.beanName} extends ${beanAttribute.beanNameGen}{

    @SuppressWarnings("unused")
	private Log log = LogFactory.getLog(this.getClass());
 
}

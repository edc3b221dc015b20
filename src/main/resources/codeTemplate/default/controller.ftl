package ${beanAttribute.packageName}.web;

import ${beanAttribute.packageNameGen}.web.${beanAttribute.beanNameGen};
import com.gardelio.platform.dpframework.core.annotation.BDPController;

@BDPController(parent="baseMultiActionController")
public class ${beanAttribute.beanName} extends ${beanAttribute.beanNameGen} {

}

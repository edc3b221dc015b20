package ${beanAttribute.packageName}.dao;

import ${beanAttribute.packageName}.domain.${beanAttribute.boName};
import ${beanAttribute.packageNameGen}.dao.${beanAttribute.beanNameGen};

import org.springframework.stereotype.Repository;

@Repository
public class ${beanAttribute.beanName} extends ${beanAttribute.beanNameGen}<${beanAttribute.boName}> {

}

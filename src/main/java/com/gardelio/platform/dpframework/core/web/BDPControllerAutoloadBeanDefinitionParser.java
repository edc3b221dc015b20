/*
 * Spring XML namespace parser that scans the packages named in one element for classes annotated
 * with BDPController. For each class it registers a GenericBeanDefinition that carries only the
 * class name and a parent bean. Definitions go straight into the parser context's registry and
 * nothing is returned. A blank package attribute is reported as a reader error and stops the parse
 * before any scan.
 */
package com.gardelio.platform.dpframework.core.web;

import com.gardelio.platform.dpframework.core.annotation.BDPController;

import java.beans.Introspector;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.GenericBeanDefinition;
import org.springframework.beans.factory.xml.BeanDefinitionParser;
import org.springframework.beans.factory.xml.ParserContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.util.ClassUtils;
import org.springframework.util.StringUtils;
import org.w3c.dom.Element;

/**
 * 解析XML元素 controller-autoload-scan：扫描属性 base-package 指定的包（多个包以逗号、分号或空白分隔），
 * 为每个带 {@link BDPController} 注解的类注册一个控制器Bean。
 * <ul>
 * <li>Bean名称：注解的id；未指定时为类名首字母小写（如PostController -&gt; postController），
 * 与BDPSimpleUrlHandlerMapping按业务对象名查找的控制器名称一致</li>
 * <li>父Bean：注解的parent；未指定时为 baseMultiActionController</li>
 * </ul>
 */
public class BDPControllerAutoloadBeanDefinitionParser implements BeanDefinitionParser {

	protected Log log = LogFactory.getLog(getClass());

	/**
	 * 指定扫描包的属性名
	 */
	public static final String BASE_PACKAGE_ATTRIBUTE = "base-package";

	/**
	 * 缺省的父Bean名称
	 */
	public static final String DEFAULT_PARENT_BEAN = "baseMultiActionController";

	public BeanDefinition parse(Element element, ParserContext parserContext) {
		String basePackage = element.getAttribute(BASE_PACKAGE_ATTRIBUTE);
		String[] basePackages = StringUtils.tokenizeToStringArray(basePackage,
				ConfigurableApplicationContext.CONFIG_LOCATION_DELIMITERS);
		if (basePackages.length == 0) {
			parserContext.getReaderContext().error("controller-autoload-scan 必须指定属性 " + BASE_PACKAGE_ATTRIBUTE,
					element);
			return null;
		}

		BeanDefinitionRegistry registry = parserContext.getRegistry();

		// false turns off the default component filters, so only the BDPController include filter
		// decides what is a candidate.
		ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
		scanner.setResourceLoader(parserContext.getReaderContext().getResourceLoader());
		scanner.addIncludeFilter(new AnnotationTypeFilter(BDPController.class));

		for (String pkg : basePackages) {
			Set<BeanDefinition> candidates = scanner.findCandidateComponents(pkg);
			for (BeanDefinition candidate : candidates) {
				String className = candidate.getBeanClassName();
				String id = null;
				String parent = null;
				// When a candidate carries no annotation metadata, id and parent stay null and the
				// defaults below apply.
				if (candidate instanceof AnnotatedBeanDefinition) {
					Map<String, Object> attributes = ((AnnotatedBeanDefinition) candidate).getMetadata()
							.getAnnotationAttributes(BDPController.class.getName());
					if (attributes != null) {
						id = (String) attributes.get("id");
						parent = (String) attributes.get("parent");
					}
				}
				if (!StringUtils.hasText(id)) {
					// For example, com.x.PostController gives postController. Introspector leaves
					// a name such as URLController unchanged, because its first two letters are
					// capitals.
					id = Introspector.decapitalize(ClassUtils.getShortName(className));
				}
				if (!StringUtils.hasText(parent)) {
					parent = DEFAULT_PARENT_BEAN;
				}

				GenericBeanDefinition beanDefinition = new GenericBeanDefinition();
				// Everything except class and parent, such as the method name resolver, is
				// inherited from the parent definition.
				beanDefinition.setParentName(parent);
				beanDefinition.setBeanClassName(className);
				beanDefinition.setResourceDescription(candidate.getResourceDescription());
				beanDefinition.setSource(parserContext.extractSource(element));
				// If the id already exists, the registry's own rules decide whether the earlier
				// definition is overridden or an error is raised.
				registry.registerBeanDefinition(id, beanDefinition);
				log.debug("注册BDP控制器：" + id + "（" + className + "），父Bean：" + parent);
			}
		}

		// Parsers that register their beans themselves may return null.
		return null;
	}

}

/*
 * Picks an assembler bean from the Spring context by interface type, property type and sub-object
 * relation type. Property types "一般" and "业务对象类型" map to the default assembler of each interface
 * type, while "业务对象" with relation "2" picks a collection variant where one exists. Unknown
 * interface or property types give null, which DefaultBOAssembler turns into PDO0017W.
 */
package com.gardelio.platform.dpframework.outsideInterface.proAssemble;

import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;

public class AssemblerFactory {
	public static IBOAssembler getBOAssembler(String interfaceType, String boName,
			String propertyType, String subBoRelType) {
		// Interface type "1" uses the JCo table assemblers; for example "业务对象" with relation "2"
		// yields A1OneToManyAssembler.
		if ("1".equals(interfaceType)) {
			if ("一般".equals(propertyType) || "业务对象类型".equals(propertyType)) {
				return (A1DefaultAssembler) EasyApplicationContextUtils.getBeanByName("a1DefaultAssembler");
			} else if ("业务对象".equals(propertyType)) {
				if ("2".equals(subBoRelType)) {
					return (A1OneToManyAssembler) EasyApplicationContextUtils.getBeanByName("a1OneToManyAssembler");
				} else {
					return (A1DefaultAssembler) EasyApplicationContextUtils.getBeanByName("a1DefaultAssembler");
				}
			}
		} else if ("3".equals(interfaceType)) {
			if ("一般".equals(propertyType) || "业务对象类型".equals(propertyType)) {
				return (DefaultBOAssembler) EasyApplicationContextUtils.getBeanByName("defaultBOAssembler");
			} else if ("业务对象".equals(propertyType)) {
				if ("2".equals(subBoRelType)) {
					return (IBOAssembler)EasyApplicationContextUtils.getBeanByName("b1DocLinesAssembler");
				} else {
					return (IBOAssembler)EasyApplicationContextUtils.getBeanByName("defaultBOAssembler");
				}
			}
		} else if ("2".equals(interfaceType)) {
			if ("一般".equals(propertyType) || "业务对象类型".equals(propertyType)) {
				return (IBOAssembler)EasyApplicationContextUtils.getBeanByName("defaultBOAssembler");
			} else if ("业务对象".equals(propertyType)) {
				if ("2".equals(subBoRelType)) {
					return (IBOAssembler)EasyApplicationContextUtils.getBeanByName("defaultBOAssembler");
				} else {
					return (IBOAssembler)EasyApplicationContextUtils.getBeanByName("defaultBOAssembler");
				}
			}
		}
		// Reached for any other interface type, or for a property type outside the three handled
		// values.
		return null;
	}

}

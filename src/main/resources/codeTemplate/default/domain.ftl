package ${entityAttribute.packageName}.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;
<#list entityTemp as p><#if (p.dataTypeImport!"")?trim != "">
import ${p.dataTypeImport};
</#if></#list>

import java.util.Set;

import javax.persistence.*;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * <dl>
 * <dt><b>Title:${entityAttribute.boDescription!}实体类${entityAttribute.boName}.java</b></dt>
 * <dd>
 * <dl>
 * <dt>
 * <b>Description:( 对应数据库表${entityAttribute.tableName} )</b>
 * </dt>
 * </dl>
 * </dd>
 * </dl>
 * 
 */
@Entity
@Table(name = "${entityAttribute.tableName}")
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
public class ${entityAttribute.boName} extends BaseObject {
<#list entityTemp as p>

	/**
	 * ${p.fieldText!}
	 * ${p.columnName!}
	 */
<#if (p.jpaAnnotation!"") != "">
	${p.jpaAnnotation}
</#if>
<#if (p.validateRule!"") != "">
	${p.validateRule}
</#if>
	private ${p.javaDataType} ${p.propertyName};
</#list>

	public ${entityAttribute.boName}() {
	}
<#list entityTemp as p>

	public ${p.javaDataType} get${p.propertyName?cap_first}() {
		return ${p.propertyName};
	}

	public void set${p.propertyName?cap_first}(${p.javaDataType} ${p.propertyName}) {
		this.${p.propertyName} = ${p.propertyName};
	}
</#list>
}

/*
 * Static authorization checks that read the current thread's UserContext: operation codes for
 * business-object fields (from BO or workflow-node settings), permission to run methods, URLs and
 * tcodes, a SQL condition string for row filtering, and checks on individual records. Most public
 * checks call checkDpRole first, and a user holding the role named dp-all passes or gets no
 * filter. isAttributePermission splits a "bo.field" resource, loads the BusinessObject and passes
 * it to isBoAttributePermission or isWfAttributePermission, and both of those ask isBoPropertyAuth
 * first. authLogicCheck gathers a record's field values for each configured auth object and passes
 * them to authObjectCheck, which compares them with the user's DataAUTHXobjectValue entries.
 */
package com.gardelio.platform.basicApp.authManage.service;

import com.gardelio.platform.basicApp.authManage.AuthenticationRuleEncode;
import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.AuthResource;
import com.gardelio.platform.basicApp.authManage.domain.DataAUTHXobjectValue;
import com.gardelio.platform.basicApp.authManage.domain.OperationType;
import com.gardelio.platform.basicApp.authManage.domain.PropertyAuth;
import com.gardelio.platform.basicApp.authManage.domain.Role;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.bo.domain.BoAuthorizedField;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.ConfDataAUTHXobject;
import com.gardelio.platform.bo.domain.Method;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.util.AssertUtil;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.engine.WorkflowService;
import com.gardelio.platform.workflow.engine.domain.WfAuthorizedField;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.BeanUtils;

public class AuthenticationService {

	/**
	 * Takes the UserContext bound to the current thread through UserContextHolder; checkDpRole and
	 * isBoPropertyAuth treat a null result as having no user.
	 */
	private static UserContext getUserContext() {
		UserContextHolder userContextHolder = UserContextHolder
				.getLocalUserContext();
		UserContext userContext = userContextHolder.getUserContext();
		return userContext;
	}

	/**
	 * checkResource splits the resource into bo name and field. A resource without a dot gives an
	 * empty bo name and the result "-1". If nodeId is blank or the bo is not found, the BO-level
	 * rules decide, and a null bo also gives "-1". Otherwise the rules of the workflow node
	 * decide. Example: "Order.amount" with a null nodeId becomes isBoAttributePermission(Order,
	 * "amount").
	 */
	public static OperationType isAttributePermission(String resource,String nodeId) {
		OperationType operationType = new OperationType();
		String[] parameter = checkResource(resource, false);
		String boName = parameter[0];
		// 判断是否为空
		if (StringUtils.isNullBlank(boName)) {
			operationType.setOperationType("-1");
		} else {
			BusinessObject businessObject = BusinessObjectService
					.getBusinessObject(parameter[0]);
			if (StringUtils.isBlank(nodeId) || businessObject == null) {
				operationType = isBoAttributePermission(businessObject,
						parameter[1]);
			}
			else
			{
				operationType = isWfAttributePermission(businessObject, parameter[1], nodeId);
			}
		}
		//如果为DP角色设置1为不受权限管控
		if (checkDpRole()) {
			//返回结果不为3时设置为1，当返回结果为3时为特例，不受dp管控
			if(!"3".equals(operationType.getOperationType())){
				operationType.setOperationType("1");
				return operationType;
			}
		} 
		return operationType;
	}
	
	/**
	 * Applies the same dp-all override as the String overload, but to an object that is already
	 * loaded, and always uses the BO-level rules with no workflow node.
	 */
	public static OperationType isAttributePermission(BusinessObject businessObject,String propertyName) {
		OperationType operationType =new OperationType();
		operationType = isBoAttributePermission(businessObject, propertyName);
		//如果为DP角色设置1为不受权限管控
		if (checkDpRole()) {
			//返回结果不为3时设置为1，当返回结果为3时为特例，不受dp管控
			if(!"3".equals(operationType.getOperationType())){
				operationType.setOperationType("1");
				return operationType;
			}
		} 
		return operationType;
		
	}

	/**
	 * 判断是否为DP角色
	 * @return
	 */
	private static boolean checkDpRole(){
		// True only when a user context exists and one of its roles is named exactly "dp-all". No
		// context, a null role set or an empty role set gives false.
		UserContext userContext = getUserContext();
		if(userContext != null){
			Set<Role> userAllRoles = userContext.getUserAllRoles();
			if (userAllRoles != null && userAllRoles.size() > 0) {
				Iterator<Role> iterator = userAllRoles.iterator();
				Role role = null;
				while (iterator.hasNext()) {
					role = iterator.next();
					if ("dp-all".equals(role.getRoleName())) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Checks resource with AssertUtil._notNull, then splits it on literal dots. With fewer than
	 * two parts it returns {"", resource}, so index 0 always holds the bo name and index 1 the
	 * field. For example, "amount" becomes {"", "amount"}. "Order.amount.x" keeps all three parts,
	 * and callers read only the first two.
	 */
	private static String[] checkResource(String resource, boolean isNeedBoName) {

		AssertUtil._notNull(resource, "SYS0008W", "资源名称");

		String[] parameter = resource.split("\\.");
		// 验证长度
		if (parameter.length < 2) {
			return new String[] { "", parameter[0] };
		}
		return parameter;
	}

	/**
	 * Field check with no workflow node, so only the BO-level rules apply.
	 */
	public static OperationType isAttributePermission(String resource) {
		return isAttributePermission(resource, null);
	}

	/**
	 * 进行workflow模块的字段权限
	 * @param businessObject
	 * @param fieldName
	 * @param nodeId
	 * @return
	 */
	public static OperationType isWfAttributePermission(
			BusinessObject businessObject, String fieldName, String nodeId) {
		// The result is "0" when isBoPropertyAuth rejects the field. Otherwise it starts at "-1"
		// and takes the allowed operation type of the first workflow-authorized field whose bo id
		// and trimmed field name match. It stays "-1" when nodeId is blank or nothing matches.
		OperationType operationType = new OperationType();
		
		if(isBoPropertyAuth(businessObject, fieldName))
		{
			operationType.setOperationType("-1");
			if(StringUtils.isNotBlank(nodeId))
			{
				List<WfAuthorizedField> wfAuthrizedFields = null;
				
				// When nodeId contains "|" after its first character, the two parts returned by
				// StringUtils.splitString are used as the process id and the numeric node id. A
				// "|" at position 0 takes the other branch. There, the whole nodeId must parse as
				// a number, because new BigDecimal throws NumberFormatException on any other text.
				if(nodeId.indexOf("|")>0)
				{					
					String extProcessId = StringUtils.splitString(nodeId)[0];
					String jbpmNodeId =StringUtils.splitString(nodeId)[1];
					BigDecimal id = new BigDecimal(jbpmNodeId);
					wfAuthrizedFields = WorkflowService.getWfAuthorizedFieldS(extProcessId,id);
				}
				else
				{
					BigDecimal id = new BigDecimal(nodeId);
					wfAuthrizedFields = WorkflowService.getWfAuthorizedFieldS(id);
				}
				
				if(wfAuthrizedFields != null && wfAuthrizedFields.size()>0)
				{
					Iterator<WfAuthorizedField> iterator = wfAuthrizedFields.iterator();
					WfAuthorizedField wfAuthorizedField = null;
					while (iterator.hasNext()) {
						wfAuthorizedField = iterator.next();
						if (wfAuthorizedField.getBoId().equals(businessObject.getBoId())
								&& wfAuthorizedField.getFieldName().trim().equals(
										fieldName)) {
							operationType.setOperationType(wfAuthorizedField
									.getAllowOperationType());
							break;
						}
					}
				}
			}
		}
		else
		{
			operationType.setOperationType("0");
		}
		return operationType;		
	}
	
	/**
	 * 在BO节点，判断一个属性的权限值
	 * @param businessObject
	 * @param resource
	 * @return
	 */
	public static OperationType isBoAttributePermission(
			BusinessObject businessObject, String resource) {
		// Defaults to "-1", which is also returned for a null bo. The result is "0" when
		// isBoPropertyAuth rejects the field. Otherwise it is the allowed operation type of the
		// first BoAuthorizedField whose trimmed bo name and trimmed field name equal the bo's name
		// and resource. It stays "-1" when no entry matches.
		OperationType operationType = new OperationType();
		operationType.setOperationType("-1");
		if(businessObject == null){
			return operationType;
		}
		if(isBoPropertyAuth(businessObject, resource))
		{
			Set<BoAuthorizedField> boAuthorizedFields = businessObject
					.getBoAuthorizedField();

			if (boAuthorizedFields != null && boAuthorizedFields.size() > 0) {
				Iterator<BoAuthorizedField> iterator = boAuthorizedFields
						.iterator();
				 BoAuthorizedField boAuthorizedField = null;
				while (iterator.hasNext()) {
					boAuthorizedField = iterator.next();
					if (boAuthorizedField.getBoName().trim().equals(
							businessObject.getBoName())
							&& boAuthorizedField.getFieldName().trim().equals(
									resource)) {
						operationType.setOperationType(boAuthorizedField
								.getAllowOperationType());
						break;
					}
				}
			}
			
		}
		else
		{
			operationType.setOperationType("0");
		}
		


		return operationType;
	}
	/**
	 * Returns true for dp-all and false when there is no user context. Otherwise it finds the bo
	 * property named resource and scans the user's PropertyAuth entries. Any entry with this bo id
	 * marks the bo as controlled, and an entry whose property id matches grants access. A
	 * controlled bo returns whether a match was found. Otherwise the result is true, including
	 * when no property is named resource. Example: if the user only has entries for another bo,
	 * none match this bo id and the result is true.
	 */
	public static boolean isBoPropertyAuth(BusinessObject bo, String resource) {
		//判断是否为DP角色
		if (checkDpRole()) {
			return true;
		}
		UserContext userContext = getUserContext();
		if(userContext == null){
			return false;
		}
		Set<PropertyAuth> propertyAuths = userContext.getPropertyAuths();
		Set<Property> properties = bo.getProperties();
		boolean isFound = false;
		boolean isBoHasAuth = false;// 判断BO是否受到控制
		// isBoHasAuth is set only while scanning for the property named resource. So the bo counts
		// as controlled only when that property exists and some entry carries this bo id.
		for (Property pro : properties) {
			if (resource.equals(pro.getPropertyName())) {
				for (PropertyAuth auth : propertyAuths) {
					if (auth.getBoId().equals(bo.getBoId())) {
						isBoHasAuth = true;
					} else {
						continue;
					}
					if (pro.getProId().equals(auth.getPropertyId())) {
						isFound = true;
						break;
					}
				}
				if (isFound) {
					break;
				}
			}

		}
		if (isBoHasAuth) {
			return isFound;
		}
		return true;
	}

	/**
	 * 判断一个方法是否有执行权限
	 * @param resource
	 * @return
	 */
	public static boolean isMethodPermission(String resource) {
		//判断是否为DP角色
		if (checkDpRole()) {
			return true;
		}
		// Combines the user's own resources with the moved resources. If both are null or empty,
		// the answer is false.
		UserContext userContext = getUserContext();
		// 指定资源信息
		Set<AuthResource> myResource = userContext.getMyResource();
		Set<AuthResource> moveResource = userContext.getMoveResource();
		// 如果两者为空则返回false
		if (myResource == null || myResource.size() <= 0) {
			if (moveResource == null || moveResource.size() <= 0) {
				return false;
			}
			myResource = moveResource;
		}
		//如果都不为空则将mesource和moveResource 合并
		else if(moveResource != null && moveResource.size()>0){
			myResource.addAll(moveResource);
		}
		// 判断资源是否合乎要求
		checkResource(resource, true);
		String url = resource;
		
		// The resource counts as a URL when the whole string matches this pattern of URL
		// characters and contains at least one slash. "Order.save" has no slash, so it is treated
		// as a bo method.
		Pattern pattern = Pattern.compile("((/*[0-9a-z_!~\\*'\\(\\)\\.;\\?:@&=\\+\\$,%#-]+)+/?)$", Pattern.CASE_INSENSITIVE);	
		Matcher matcher = pattern.matcher(url);
		boolean isUrl = matcher.matches() && url.indexOf("/") >= 0;
	
		if (isUrl) {
			// 判断资源需要转成页面URL的格式
			if (getUrlFromAuthResource(url)) {
				Iterator<AuthResource> iterator = myResource.iterator();
				AuthResource authResource = null;
				while (iterator.hasNext()) {
					authResource = iterator.next();
					if ((!StringUtils.isNullBlank(authResource.getUrl()))
							&& (url.indexOf(authResource.getUrl()) >= 0)) {
						return true;
					}
				}
			} else {
				return true;
			}
		} else {
			// 如果不为页面url则为bo方法
			Iterator<AuthResource> iterator = myResource.iterator();
			AuthResource authResource = null;
			String userresource = "";
			while (iterator.hasNext()) {
				authResource = iterator.next();
				 userresource = authResource.getObject().trim() + "."
						+ authResource.getMethodName().trim();
				if (userresource.equals(resource)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 判断Tcode是否有权限
	 * @param tcode
	 * @return
	 */
	public static boolean isTcodePermission(String tcode) {
		//判断是否为DP角色
		if (checkDpRole()) {
			return true;
		}
		// Merges own and moved resources the same way as isMethodPermission, then compares tcode
		// case-insensitively with each non-blank resource tcode.
		UserContext userContext = getUserContext();
		Set<AuthResource> myResource = userContext.getMyResource();
		Set<AuthResource> moveResource = userContext.getMoveResource();
		// 如果两者为空则返回false
		if (myResource == null || myResource.size() <= 0) {
			if (moveResource == null || moveResource.size() <= 0) {
				return false;
			}
			myResource = moveResource;
		}
		//如果都不为空则将mesource和moveResource 合并
		else if(moveResource != null && moveResource.size()>0){
			myResource.addAll(moveResource);
		}
		Iterator<AuthResource> iterator = myResource.iterator();
		AuthResource authResource = null;
		while (iterator.hasNext()) {
			authResource = iterator.next();
			if ((!StringUtils.isNullBlank(authResource.getTcode()))
					&& tcode.equalsIgnoreCase(authResource.getTcode())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断资源是否为page的URL
	 * 
	 * @param resource
	 * @return
	 */
	private static boolean getUrlFromAuthResource(String resource) {
		// 提取URL中的资源路径，再查找是否存在对应的授权资源
		String resourceUrl = resource;
		// Blank input returns false. Otherwise the pattern strips an optional leading path segment
		// and the last &name=value pair, because the greedy group 2 keeps the earlier pairs.
		// Example: "/app/page.do?a=1&b=2" becomes "page.do?a=1". Input with no such pair is used
		// unchanged. The method returns true only if AuthResourceService.getIdByUrl gives a
		// non-blank id for the result.
		if (StringUtils.isNotBlank(resourceUrl)) {
			AuthResourceService authResourceService = (AuthResourceService) EasyApplicationContextUtils.getBeanByType(AuthResourceService.class);
			Pattern pattern = Pattern.compile("(/{1,2}\\w+/{1,2})?(\\S+)(&([\\-\\.\\w]+)=([\\-\\.\\w]+))+", Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(resourceUrl);
			// 符合条件进行字符串的提取
			while (matcher.find()) {
				resourceUrl = matcher.group(2);
			}

			// 以resourceUrl作为验证条件进行授权判断
			String authResourceId = authResourceService.getIdByUrl(resourceUrl);
			if (StringUtils.isNotBlank(authResourceId)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Returns an empty string for dp-all, or when the bo has no configured auth objects.
	 * Otherwise, for each user auth value whose field maps to a column through a property's authx
	 * field, it appends one AuthenticationRuleEncode.getSqlCondition on table.column for each
	 * configured auth object with the same name. The conditions are joined by " and ".
	 */
	public static String getDataAuthSql(BusinessObject businessObject) {
		if (checkDpRole()) {
			return "";
		}
		Set<DataAUTHXobjectValue> dataAUTHXobjectValues = getUserContext().getDataAUTHXObjectValue();
		Set<Property> properties = businessObject.getProperties();
		String sql = "";
		String tableName = businessObject.getTableName();
		Set<ConfDataAUTHXobject> confDataAUTHXobjects = businessObject.getConfDataAUTHXobjects();
		if (confDataAUTHXobjects == null || confDataAUTHXobjects.isEmpty()) {
			return sql;
		}

		if (dataAUTHXobjectValues != null && dataAUTHXobjectValues.size() > 0) {
			for (DataAUTHXobjectValue dataAuth : dataAUTHXobjectValues) {

				String relaField = getRealField(properties, dataAuth
						.getDataAUTHField());
				if (relaField == null) {
					continue;
				}
				for (ConfDataAUTHXobject confDataAUTHXobject : confDataAUTHXobjects) {
					if (confDataAUTHXobject.getDataAUTHXobjectName().equals(
							dataAuth.getDataAUTHXobject()
									.getDataAUTHXobjectName())) {
						sql += AuthenticationRuleEncode.getSqlCondition(
								tableName + "." + relaField, dataAuth
										.getValue())
								+ " and ";

					}
				}

			}
		}

		// 去掉末尾的" and "
		if (sql.length() > 0) {
			// The suffix " and " is five characters long. For example, "c1 and c2 and " becomes
			// "c1 and c2".
			sql = sql.substring(0, sql.length() - 5);
		}
		return sql;
	}

	/**
	 * Loads the bo by name through BusinessObjectService, then builds the same condition string as
	 * the overload above.
	 */
	public static String getDataAuthSql(String boName) {

		BusinessObject businessObject = BusinessObjectService
				.getBusinessObject(boName);
		return getDataAuthSql(businessObject);
	}
	

	/**
	 * Returns the column name of the first property whose authx field equals authField. Returns
	 * null when none matches or properties is null or empty. getRealProperty below does the same
	 * search but returns the property name.
	 */
	private static String getRealField(Set<Property> properties,
			String authField) {
		if (properties != null && properties.size() > 0) {
			Iterator<Property> iterator = properties.iterator();
			 Property property = null;
			while (iterator.hasNext()) {
				property = iterator.next();
				if (authField.equals(property.getAuthxField())) {
					return property.getColumnName();
				}
			}
		}
		return null;
	}

	private static String getRealProperty(Set<Property> properties,
			String authField) {
		if (properties != null && properties.size() > 0) {
			Iterator<Property> iterator = properties.iterator();
			 Property property = null;
			while (iterator.hasNext()) {
				property = iterator.next();
				if (authField.equals(property.getAuthxField())) {
					return property.getPropertyName();
				}
			}
		}
		return null;
	}

	/**
	 * Copies authFieldValues so that matched keys can be removed without changing the caller's
	 * map. An empty map or a null name gives false. Each user value for the named auth object that
	 * passes AuthenticationRuleEncode.isValueIn adds one to i and removes its field, so a later
	 * value for that field is tested against null. The check is true only when the count equals
	 * the number of fields supplied. Example: {ACTVT:_edit, F1:x} needs a passing user value for
	 * each of the two fields.
	 */
	public static boolean authObjectCheck(String authObjectName,
			Map<String, String> authFieldValues) {
		if (checkDpRole()) {
			return true;
		}
		Set<DataAUTHXobjectValue> dataAUTHXobjectValues = getUserContext()
				.getDataAUTHXObjectValue();
		
		Map<String,String> authFieldValueMap = new HashMap<String,String>();
		
		if(authFieldValues != null){
			authFieldValueMap.putAll(authFieldValues);
		}
		
		int i = 0;
		int count = authFieldValueMap.size();
		if (authFieldValueMap.isEmpty()
				|| authObjectName == null) {
			return false;
		}
		if (dataAUTHXobjectValues != null && dataAUTHXobjectValues.size() > 0) {
			for (DataAUTHXobjectValue dataAUTHXobjectValue : dataAUTHXobjectValues) {
				if (authObjectName.equals(dataAUTHXobjectValue.getDataAUTHXobject()
						.getDataAUTHXobjectName())) {
					String fieldName = dataAUTHXobjectValue.getDataAUTHField();
					String value = dataAUTHXobjectValue.getValue();
					if (AuthenticationRuleEncode.isValueIn(authFieldValueMap
							.get(fieldName), value)) {
						i++; 
						authFieldValueMap.remove(fieldName);
					} 

				}
			}
		}
		//如果存在行级权限的情况下，则所有的对象级权限都必须满足，故上述判断中只要有一个字段不满足权限，则直接返回false
		if(i == count){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 行级权限判断
	 * 
	 * @param bo
	 * @param boInstance
	 * @param method
	 * @return
	 */
	public static boolean authLogicCheckForXD(BusinessObject bo, Object boInstance,
			Method method) {
		// 多行数据逐行判断
		if (boInstance instanceof List) {
			// An empty list returns true, and the first row that fails stops the loop.
			for (Object row : (List) boInstance) {
				if (!authLogicCheckForXD(bo, row, method)) {
					return false;
				}
			}
			return true;
		}

		// 判断是否符合当前的流程状态
		if (!isWorkflowPermission(boInstance, method)) {
			return false;
		}
		//如果为DP角色则不受权限管控
		if (checkDpRole()) {
			return true;
		} 
		// After the workflow check and the dp-all bypass, records with a blank creator pass. For
		// _edit and _delete, the current user's id or name must equal the creator, and a non-blank
		// processstate then blocks the change. Every other method passes. Example: creator "u1",
		// user id "u1", empty processstate and method _edit give true.
		String recordCreator = getBoInstanceFieldValue(boInstance, "creator");
		String processState = getBoInstanceFieldValue(boInstance, "processstate");
		if (StringUtils.isNullBlank(recordCreator)) {
			return true;
		}
		UserContext userContext = getUserContext();
		String userId = userContext.getUser().getUserId();
		String userName = userContext.getUser().getUserName();
		if ((method.getMethodName().equals("_edit") )
				|| (method.getMethodName().equals("_delete"))) {
			//只有创建人可进行修改、删除操作
			if (!userId.equals(recordCreator) && ! userName.equals(recordCreator)) {
				return false;			
			}
			//已有流程状态的数据不可进行修改、删除操作
			else if(!StringUtils.isNullBlank(processState)){
				return false;
			}

		}
		return true;

	}

	/**
	 * 行级权限判断
	 * 
	 * @param bo
	 * @param boInstance
	 * @param method
	 * @return
	 */
	public static boolean authLogicCheck(BusinessObject bo, Object boInstance,
			Method method) {
		// 多行数据逐行判断
		if (boInstance instanceof List) {
			for (Object row : (List) boInstance) {
				if (!authLogicCheck(bo, row, method)) {
					return false;
				}
			}
			return true;
		}
		// 判断是否符合当前的流程状态
		if (!isWorkflowPermission(boInstance, method)) {
			return false;
		}
		//如果为DP角色则不受权限管控
		if (checkDpRole()) {
				return true;		
		} 
		// For each configured auth object, this collects the record's values of the bo properties
		// mapped from the user's auth fields, keyed by auth field. The first object that yields
		// any value decides the result through authObjectCheck. Objects that yield nothing are
		// skipped, and if none yields anything the record passes.
		Set<ConfDataAUTHXobject> confDataAUTHXobjects = bo
				.getConfDataAUTHXobjects();
		Set<DataAUTHXobjectValue> dataAUTHXobjectValues = getUserContext()
				.getDataAUTHXObjectValue();
		// When there is no configuration or no user values, no row restriction applies.
		if (confDataAUTHXobjects == null || dataAUTHXobjectValues == null) {
			return true;
		}
		for (ConfDataAUTHXobject confDataAUTHXobject : confDataAUTHXobjects) {
			String dataAUTHXobjectName = confDataAUTHXobject
					.getDataAUTHXobjectName();
			Map<String, String> authFieldValues = new HashMap<String, String>();
			for (DataAUTHXobjectValue dataAUTHXobjectValue : dataAUTHXobjectValues) {
				if (dataAUTHXobjectName.equals(dataAUTHXobjectValue
						.getDataAUTHXobject().getDataAUTHXobjectName())) {
					String realField = getRealProperty(bo.getProperties(),
							dataAUTHXobjectValue.getDataAUTHField());
					if (StringUtils.isNotBlank(realField)) {
						authFieldValues.put(dataAUTHXobjectValue
								.getDataAUTHField(), getBoInstanceFieldValue(
								boInstance, realField));
					}

				}
			}

			// 判断权限是否符合，以第一个有取值的权限对象为准
			if (authFieldValues.size() > 0) {
				// ACTVT carries the method name. Because authObjectCheck needs every supplied
				// field to match, the user also needs a value for ACTVT that accepts this method.
				authFieldValues.put("ACTVT", method.getMethodName());
				if (authObjectCheck(dataAUTHXobjectName, authFieldValues))
				{
					return true;
				}
				else
				{
					return false;
				}
			}

		}
		
		return true;

	}

	/**
	 * 判断是否符合流程状态
	 * 
	 * @param boInstance
	 * @param method
	 * @return
	 */
	private static boolean isWorkflowPermission(Object boInstance, Method method) {
		// Reads currentProcessState from the record. A blank value or the literal "新建" allows
		// every method. Any other state blocks _edit, _delete, _deletes and _update and allows the
		// rest. Example: state "approving" with _update gives false.
		String processStateColumn="currentProcessState";
		String processState=getBoInstanceFieldValue(boInstance, processStateColumn);
		if(StringUtils.isNullBlank(processState)||"新建".equals(processState)){
			return true;
		}else{
		if("_edit".equals(method.getMethodName())||"_delete".equals(method.getMethodName())||"_deletes".equals(method.getMethodName())||"_update".equals(method.getMethodName())){
			return false;
		}else{		
			return true;
		}
		}
	}

	/**
	 * Reads fieldName from a List of maps, where the last row with a non-null value wins, from a
	 * single Map, or from a bean through BeanUtils.getProperty. For maps the result is "" when the
	 * key is missing or null. For beans, reflection errors are printed and "" is returned, so
	 * callers see a missing property as a blank value.
	 */
	private static String getBoInstanceFieldValue(Object boInstance,
			String fieldName) {
		String value = "";
		if (boInstance instanceof List) {
			List<Map<String,String>> boInstanceData = (List<Map<String,String>>)boInstance;
			for (int i = 0; i < boInstanceData.size(); i++) {
				Map<String,String> row = boInstanceData.get(i);
				if(row.get(fieldName)!=null){
					value = row.get(fieldName);
				}
			}
			return value;
		}else if(boInstance instanceof Map){
			Map<String,String> row = (Map<String,String>)boInstance;
			if(row.get(fieldName)!=null){
				value = row.get(fieldName);
			}
			return value;
		}else {
			try {
				value = BeanUtils.getProperty(boInstance, fieldName);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			return value;
		}
	}
}

/*
 * Builds HTML link fragments that let a business object's page open related business objects, and
 * fills parameter placeholders in such links. getRelationshipList collects links for the named
 * object with relation type 1, then for each sub-object reachable through its properties with that
 * property's sub relation type, merging them into one de-duplicated list. getRelationshipHtml
 * looks up each relationship's target and asks getHtml for its links; getHtml sorts the owner's
 * relationships, keeps those aimed at the target, and emits one anchor per relation method mapping
 * related properties to mapped properties.
 */
package com.gardelio.platform.dpframework.uicomponent.realtionship.service;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Method;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.bo.domain.Relationship;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.language.LanguageService;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RelationshipService extends BaseService
{
	@Autowired
	private BusinessObjectService businessObjectService;
	
	public void setBusinessObjectService(BusinessObjectService businessObjectService)
	{
		this.businessObjectService = businessObjectService;
	}

	/**
	 * 根据业务对象名称取得不重复的关联链接，并把子业务对象的关联链接添加到该业务对象关联链接列表中
	 * @param boName
	 * @return
	 */
	public List<String> getRelationshipList(String boName)
	{
		BusinessObject businessObject = BusinessObjectService.getBusinessObject(boName);
		
		Set<String> relationshipHtmlSet = getRelationshipHtml(businessObject, "1");
		
		Set<String> subRelationshipHtmlSet = getSubBoRelationshipHtml(boName);
		
		if (subRelationshipHtmlSet.size() > 0)
		{
			relationshipHtmlSet.addAll(subRelationshipHtmlSet);
		}
		
		ArrayList<String> relationshipList = new ArrayList<String>();
		
		// Copying from a HashSet gives a list without duplicates but with no defined order.
		relationshipList.addAll(relationshipHtmlSet);
		
		return relationshipList;
	}
	
	/**
	 * Each query value that is a key of parameterMap is a placeholder replaced by its mapped
	 * value: url /bo/edit.do?id=custId&type=A with map {custId=42} becomes
	 * /bo/edit.do?id=42&type=A; a null mapped value becomes an empty string.
	 */
	public String getBoUrl(String url, Map<String,String> parameterMap)
	{
		// Only values made of letters, digits, underscore, hyphen and dot are matched, so other
		// values are never replaced.
		Pattern pattern = Pattern.compile("[?&]([\\-\\.\\w]+)=([\\-\\.\\w]+)");
		
		try
		{
			url = URLDecoder.decode(url,"UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			// 解码失败时使用原始url
		}
		if (parameterMap == null || parameterMap.isEmpty())
		{
			return url;
		}
		// The matcher scans the url as decoded here; later replacements reassign url but do not
		// change the scanned text.
		Matcher matcher = pattern.matcher(url);
		
		while(matcher.find())
		{
			String parameter = matcher.group(2);
			
			if (parameterMap.containsKey(parameter))
			{
				String value = parameterMap.get(parameter);
				value = value == null ? "" : value;
				
				// Every =placeholder occurrence is replaced, not only the matched one; the
				// lookahead keeps =custId from matching inside =custIdX, and the quoting keeps
				// regex characters literal.
				url = url.replaceAll("=" + Pattern.quote(parameter) + "(?![\\-\\.\\w])", "=" + Matcher.quoteReplacement(value));
			}
		}
		
		return url;
	}
	
	/**
	 * 把业务子对象关联链接列表添加到业务对象关联链接列表中
	 * @param boName
	 * @return
	 */
	private Set<String> getSubBoRelationshipHtml(String boName)
	{
		List<String> relationType = new ArrayList<String>();
		
		Set<BusinessObject> businessObjectSet = getSubBusinessObjects(boName, relationType);
		
		Set<String> relationshipHtmlSet = new HashSet<String>();
		
		// relationType is filled in step with the LinkedHashSet, so the i-th type belongs to the
		// i-th object in iteration order.
		int i = 0;
		
		for (BusinessObject businessObject : businessObjectSet)
		{
			relationshipHtmlSet.addAll(getRelationshipHtml(businessObject, relationType.get(i++)));
		}
		
		return relationshipHtmlSet;
	}
	
	/**
	 * 根据业务对象类型得到业务对象对应链接列表	
	 * @param businessObject
	 * @return
	 */
	private Set<String> getRelationshipHtml(BusinessObject businessObject, String relationType)
	{
		// The owner's full relationship set is passed for each existing target and getHtml keeps
		// only those aimed at it, so repeated targets yield identical strings that the set
		// collapses.
		Set<Relationship> relationshipSet = businessObject.getRelationships();
		
		BusinessObject relBusinessObject = null;
		
		HashSet<String> htmlSet = new HashSet<String>();
		
		for(Relationship relationship : relationshipSet)
        {
			relBusinessObject = BusinessObjectService.getBusinessObject(relationship.getRelateBoName());
			
			if (relBusinessObject != null)
			{
				htmlSet.addAll(getHtml(relBusinessObject, businessObject.getBoName(), businessObject.getRelationships(), relationType));
			}
        }
		
		return htmlSet;
	}
	
	/**
	 * 根据业务子对象类型得到业务子对象所对应业务实体
	 * @param boName
	 * @return
	 */
	private Set<BusinessObject> getSubBusinessObjects(String boName, List<String> relationType)
	{
		Set<BusinessObject> businessObjects = new LinkedHashSet<BusinessObject>();
		
		BusinessObject businessObject = BusinessObjectService.getBusinessObject(boName);
		
		Iterator<Property> iProperties = businessObject.getProperties().iterator();
		
		while (iProperties.hasNext())
		{
			Property properties = iProperties.next();
			
			// Sub relation type 4 is excluded; sub objects that cannot be found are skipped.
			if (!StringUtils.isNullBlank(properties.getSubBoName()) && !"4".equals(properties.getSubBoRelType()))
			{
				BusinessObject subBusinessObject = BusinessObjectService.getBusinessObject(properties.getSubBoName());
				
				// The type is recorded only for a newly added object, keeping relationType aligned
				// when two properties name the same sub object.
				if (subBusinessObject != null && businessObjects.add(subBusinessObject))
				{
					relationType.add(properties.getSubBoRelType());
				}
			}
		}
		
		return businessObjects;
	}
	
	private Set<String> getHtml(BusinessObject bo, String boName, Set<Relationship> relationshipSet)
	{
		return getHtml(bo, boName, relationshipSet, "1");
	}
	
	private TreeSet<Relationship> getTreeSet()
	{
		// Orders by owning object id, then relation method, then relId, ignoring case; the TreeSet
		// keeps only one of any relationships that compare equal.
		TreeSet<Relationship> set = new TreeSet<Relationship>(new Comparator() {
			public int compare(Object arg0, Object arg1) {
				Relationship r1 = (Relationship) arg0;
				Relationship r2 = (Relationship) arg1;

				if (r1.getBusinessObject().getBoId().equals(
						r2.getBusinessObject().getBoId())) {
					if (r1.getRelationMethod().equals(r2.getRelationMethod())) {
						return (r1.getRelId().compareToIgnoreCase(r2.getRelId()));
					}
					return (r1.getRelationMethod()
							.compareToIgnoreCase(r2.getRelationMethod()));
				} else
					return (r1.getBusinessObject().getBoId()
							.compareToIgnoreCase(r2.getBusinessObject().getBoId()));
			}
		});
		
		return set;
	}

	/**
	 * 动态生成业务对象关系链接
	 */
	private Set<String> getHtml(BusinessObject bo, String boName, Set<Relationship> relationshipSet, String subBoRelType)
	{
		String html = "";
		
		String scriptFunction = "getBoRelationShip";
		
		// Type 1 uses getBoRelationShip; any other type uses getBoRelationShipFromGrid.
		if (!"1".equals(subBoRelType))
		{
			scriptFunction = "getBoRelationShipFromGrid";
		}
		
		TreeSet<Relationship> set = getTreeSet();
		
		//对relationshipSet进行排序 按照业务对象、relationMethod和relId
		set.addAll(relationshipSet);
		
		Set<String> htmlSet = new HashSet<String>();
		
		if (relationshipSet.size() < 0)
		{
			htmlSet.add(html);
		}
		
		String methodName = "";
		String methodDesc = "";
		String methodType = "";
		
		int j = 0;
		
		String tag = "&";
		
		Set<Method> methodSet = bo.getMethods();
		
		for (Relationship relationship : set)
		{
			if (!bo.getBoName().equals(relationship.getRelateBoName()))
			{
				continue;
			}
			
			tag = "&";
			
			String _methodName = relationship.getRelationMethod();
			
			if (StringUtils.isNullBlank(_methodName))
			{
				continue;
			}
			
			Method method = getMethod(methodSet, relationship.getRelationMethod());
			
			if (method == null)
			{
				continue;
			}
			
			// A new method first closes the previous anchor with the previous methodType and
			// methodDesc, so those must be updated only after the close.
			if (!methodName.equals(method.getMethodName()))
			{
				if (!"".equals(html))
				{
					html += "','" + boName + "','" + methodType + "','" + BusinessObjectService.getBusinessObjectText(bo) + "')\" title=\"";
					
					html += BusinessObjectService.getBusinessObjectText(bo) + "\" >" + LanguageService.textConcat(methodDesc + BusinessObjectService.getBusinessObjectText(bo)) + "</a></p>";
				}
					
				// With url /bo/edit.do and mappings id to custId and type to kind this builds
				// getBoRelationShip('/bo/edit.do||||?id=custId&type=kind','Order',…) when boName
				// is Order.
				html += "<p><a href=# style='color:blue;' onclick=\"" + scriptFunction + "('" + method.getUrl() + "||||";
				
				j = 0;
				
				methodName = method.getMethodName();
				
				methodDesc = BusinessObjectService.getMethodText(method);
				
				methodType = method.getMethodType();
			}
			
			// The first mapping of each anchor starts with ? unless the method url already has
			// one; later mappings use &.
			if (j++ == 0 && ((method.getUrl().indexOf("?")) < 0))
			{
				tag = "?";
			}
			
			html += tag + relationship.getRelateProperty().trim() + "=" + relationship.getMapProperty().trim();
		}
		
		// Closes the last anchor, since the loop closes one only when the next method starts.
		if (!"".equals(html))
		{
			html += "','" + boName + "','" + methodType + "','" +
				BusinessObjectService.getBusinessObjectText(bo) + "')\" title=\"";
			
			html += BusinessObjectService.getBusinessObjectText(bo) + "\" >" + LanguageService.textConcat(methodDesc + BusinessObjectService.getBusinessObjectText(bo)) + "</a></p>";
		}
		
		// An empty string is added even when nothing matched, so callers can receive "" among the
		// links.
		htmlSet.add(html);
		
		return htmlSet;
	}
	
	private String toFirstLowerCase(String str)
	{
		char[] char1 = str.toCharArray();
		
		if (char1[0] >= 'A' && char1[0] <= 'Z')
		{
			char1[0] += ('a' - 'A');
		}
		
		return new String(char1);
	}
	
	/**
	 * Linear search by exact, case-sensitive name; returns the first match or null.
	 */
	private Method getMethod(Set<Method> methodSet, String methodName)
	{
		Iterator<Method> iMethod = methodSet.iterator();
		
		Method method = null;
		
		while (iMethod.hasNext())
		{
			method = iMethod.next();
			
			if (method.getMethodName().equals(methodName))
			{
				return method;
			}
		}
		
		return null;
	}
}

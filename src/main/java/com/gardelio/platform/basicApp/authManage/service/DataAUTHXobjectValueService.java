/*
 * Builds the data-authority tree for a client and role, and saves edits to its entries.
 * getDataAuthTree first asks the JDBC DAO for the object values granted to the role. It then runs
 * one more query per object value to fetch that value's entries, turning each object value into an
 * expanded folder node and each entry into a leaf. Reads go through the JDBC DAO, while
 * saveOrUpdateOrRemoveDataAUTHXobjectValue writes through the Hibernate DAO.
 */
package com.gardelio.platform.basicApp.authManage.service;

import com.gardelio.platform.basicApp.authManage.dao.DataAUTHXobjectValueHibernateDao;
import com.gardelio.platform.basicApp.authManage.dao.DataAUTHXobjectValueJdbcDao;
import com.gardelio.platform.basicApp.authManage.domain.DataAUTHXobjectValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DataAUTHXobjectValueService {

    @SuppressWarnings("unused")
	private Log log = LogFactory.getLog(this.getClass());

    @Autowired
    private DataAUTHXobjectValueHibernateDao dataAUTHXobjectValueHibernateDao;
    @Autowired
    private DataAUTHXobjectValueJdbcDao dataAUTHXobjectValueJdbcDao;

	/**
	 * @param dataAUTHXobjectValueHibernateDao the dataAUTHXobjectValueHibernateDao to set
	 */
	public void setDataAUTHXobjectValueHibernateDao(
			DataAUTHXobjectValueHibernateDao dataAUTHXobjectValueHibernateDao) {
		this.dataAUTHXobjectValueHibernateDao = dataAUTHXobjectValueHibernateDao;
	}

	/**
	 * @param dataAUTHXobjectValueJdbcDao the dataAUTHXobjectValueJdbcDao to set
	 */
	public void setDataAUTHXobjectValueJdbcDao(
			DataAUTHXobjectValueJdbcDao dataAUTHXobjectValueJdbcDao) {
		this.dataAUTHXobjectValueJdbcDao = dataAUTHXobjectValueJdbcDao;
	}

	/**
	 * Returns the entries for one object value of the role. getDataAuthTree calls it once per
	 * parent node, so a role with 3 object values costs 4 queries in all.
	 */
	public List<DataAUTHXobjectValue> getDataAuthList(String client,String roleId,String ObjValue) {
		return dataAUTHXobjectValueJdbcDao.getDataAuthList(client,roleId,ObjValue);
	}

	/**
	 * Each element is read as a Map keyed by column name; getDataAuthTree relies on the keys
	 * DAUTHXOBJVALUENA and TTEXT being present.
	 */
	public List getDataAuthObjValuesByRoleId(String client,String roleId) {
		return dataAUTHXobjectValueJdbcDao.getDataAuthObjValuesByRoleId(client,roleId);
	}

	 /**
     * 根据角色得到权限树
     */
    public JSONArray getDataAuthTree(Map filterMap) {
    	// Both values are cast straight from the filter map, so a non-String value fails with a
    	// ClassCastException, while a missing key passes null on to the DAO.
    	String client = (String)filterMap.get("client");//client
	    String roleId = (String)filterMap.get("roleId");//roleId

        List treeList = new ArrayList();
        List dataAuthObjValues = getDataAuthObjValuesByRoleId(client,roleId);
    	for(int i=0; i<dataAuthObjValues.size(); i++){
    		Map tree = new HashMap();
    		String ObjValue = (String)((Map)dataAuthObjValues.get(i)).get("DAUTHXOBJVALUENA");//对象名称
    		String tText = (String)((Map)dataAuthObjValues.get(i)).get("TTEXT");//tText
    		List<DataAUTHXobjectValue> dataAuthList = getDataAuthList(client,roleId,ObjValue);

    		List treeChildList = new ArrayList();
    		for (int j = 0; j < dataAuthList.size(); j++) {
    			DataAUTHXobjectValue dataAUTHXobjectValue = dataAuthList.get(j);
    			Map treeChild = new HashMap();
    			// Each leaf carries the entry's fields twice: flat on the node for the column
    			// display, and again inside entityAttributes as a nested JSON object.
    			treeChild.put("leaf", true); //是否是叶子节点
    			treeChild.put("cls", "master-task") ;
    			treeChild.put("iconCls", "icon-user-edit"); // 树叶子的图标
    			treeChild.put("uiProvider", "col");//设置CustomTreeNodeUIxp的参数
				treeChild.put("dataAUTHXobjectValueId", dataAUTHXobjectValue.getDataAUTHXobjectValueId());
				treeChild.put("dataAuthxObjectName", dataAUTHXobjectValue.getDataAuthxObjectName());
				treeChild.put("dataAUTHField", dataAUTHXobjectValue.getDataAUTHField());
				tree.put("tText", "");
				treeChild.put("value", dataAUTHXobjectValue.getValue());
				treeChild.put("dataAUTHText", dataAUTHXobjectValue.getDataAUTHText());

				Map entityAttributes = new HashMap();
				entityAttributes.put("dataAUTHXobjectValueId", dataAUTHXobjectValue.getDataAUTHXobjectValueId());
				entityAttributes.put("dataAuthxObjectName", dataAUTHXobjectValue.getDataAuthxObjectName());
				entityAttributes.put("dataAUTHField", dataAUTHXobjectValue.getDataAUTHField());
				entityAttributes.put("value", dataAUTHXobjectValue.getValue());
				entityAttributes.put("dataAUTHText", dataAUTHXobjectValue.getDataAUTHText());

    			treeChild.put("entityAttributes", JSONObject.fromObject(entityAttributes)); //EntityAttributes
    			treeChildList.add(treeChild);
    		}
    		// The parent's id is the object value name, so names are expected to be unique per
    		// role. The name also fills dataAuthxObjectName and dataAUTHField, so the parent shows
    		// in the same columns as its leaves.
    		tree.put("id",ObjValue); //id号
            tree.put("leaf",false);//是否是叶子节点
            tree.put("uiProvider","col"); //设置CustomTreeNodeUIxp的参数
            tree.put("checked",false); //是否选上
            tree.put("cls","master-task") ; //节点的css
            tree.put("iconCls","task-folder"); //图标
            tree.put("expanded",true);//是否展开
            tree.put("children", JSONArray.fromObject(treeChildList));

			tree.put("dataAuthxObjectName", ObjValue);
			tree.put("dataAUTHField", ObjValue);
			tree.put("tText", tText);
			tree.put("value", "");

            treeList.add(tree);
    	}

        // treeList is always created above, so this returns an array, which is empty when the role
        // has no object values.
        if (null != treeList) {
            return JSONArray.fromObject(treeList);
        }
        return null;
    }

    /**
     * Every modified entry is saved before any deletion runs, so an entry present in both sets
     * ends up removed. Deletion uses only the entry's id, and both sets must be non-null.
     */
    public void saveOrUpdateOrRemoveDataAUTHXobjectValue(Set<DataAUTHXobjectValue> modifyValues,Set<DataAUTHXobjectValue> deleteValues){
    	Iterator<DataAUTHXobjectValue> iter = modifyValues.iterator();
    	while(iter.hasNext()){
    		DataAUTHXobjectValue dataAUTHXobjectValue = iter.next();
    		dataAUTHXobjectValueHibernateDao.saveOrUpdate(dataAUTHXobjectValue);
    	}
    	Iterator<DataAUTHXobjectValue> iter1 = deleteValues.iterator();
    	while(iter1.hasNext()){
    		DataAUTHXobjectValue dataAUTHXobjectValue = iter1.next();
    		dataAUTHXobjectValueHibernateDao.removeById(dataAUTHXobjectValue.getDataAUTHXobjectValueId());
    	}
    }
}

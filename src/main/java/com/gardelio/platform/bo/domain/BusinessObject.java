/*
 * Persistent metadata record for one business object: its table, module and audit columns, plus
 * eagerly joined sets of properties, methods, relationships, form and grid columns, toolbars and
 * authorization fields. Most methods derive views from those sets, such as lookups by name, id or
 * column, an ORDER BY clause for the grid, two-column form layouts, search-condition lists and the
 * split of sub objects into tab and group layouts. Several getters cache their result in a
 * transient field on first use (propertyMap, primaryKeyProperty, subBoTabLayOut, subBoGroupLayOut,
 * parentBoAttributesNotWith and the sub object lists), so later changes to the sets they read are
 * not seen unless the cached field is replaced. Other getters, such as the form column lists and
 * the search columns, rebuild on every call and ignore what their setters stored. Parent objects,
 * sub objects and display texts are resolved through static BusinessObjectService calls.
 */
package com.gardelio.platform.bo.domain;

import com.gardelio.platform.bo.BoConstants;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.codeGenerator.compositor.DatatypeRule;
import com.gardelio.platform.codeGenerator.domain.BeanAttribute;
import com.gardelio.platform.codeGenerator.domain.BusinessObjectAttribute;
import com.gardelio.platform.codeGenerator.domain.TemplateConfig;
import com.gardelio.platform.dpframework.core.domain.BaseObject;
import com.gardelio.platform.dpframework.core.web.ViewText;
import com.gardelio.platform.dpframework.language.LanguageService;
import com.gardelio.platform.dpframework.util.AssertUtil;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

@Entity
@Table(name = "YBUSINESSOBJECT")
public class BusinessObject extends BaseObject {

	/**
	 * 业务对象ID
	 */
	@Id
	@Column(name = "BOID")
	private String boId;

	/**
	 * 业务对象名称（类名）
	 */
	@Column(name = "BONAME")
	private String boName;

	/**
	 * app模块名
	 */
	@Column(name = "APPMODEL")
	private String appModel;

	/**
	 * 数据表名
	 */
	@Column(name = "TABNAME")
	private String tableName;

	/**
	 * 描述
	 */
	@Column(name = "DESCRIPTION")
	private String description;

	/**
	 * Display texts are not mapped to the table here and stay null until setBusinessObjectTexts is
	 * called.
	 */
	@Transient
	private Set<BusinessObjectText> businessObjectTexts;

	@Column(name = "boTypeId")
	private String boTypeId;

	/**
	 * getBoType works from boTypeId and does not read this field.
	 */
	@Transient
	private String boType;

	/**
	 * Falls back to BoConstants.CommonObjectType when boTypeId is null or blank; the fallback is
	 * not stored, so it is applied on every call.
	 */
	public String getBoType() {
		if (StringUtils.isNullBlank(boTypeId)) {
            return BoConstants.CommonObjectType;
        }
		return boTypeId;
	}

	/**
	 * Scans every property and matches the name case-insensitively, returning the name as stored,
	 * for example "processState". The loop does not stop at a match, so the last match in set
	 * order wins, and with no match the result is the empty string. Requires properties to be
	 * loaded.
	 */
	public String getProcessStateFieldName() {
		String fieldName = "";

		for (Property pro : this.properties) {
			if (pro.getPropertyName().equalsIgnoreCase("ProcesSstate")) {
				fieldName = pro.getPropertyName();
			}
		}

		return fieldName;
	}

	/**
	 * Resolves the parent by name through BusinessObjectService on every call and overwrites the
	 * cached field, so a value passed to setParentBusinessObject is replaced on the next read; a
	 * blank parent name yields null.
	 */
	public BusinessObject getParentBusinessObject() {
		if (StringUtils.isNotBlank(parentBusinessObjectName)) {
			parentBusinessObject = BusinessObjectService.getBusinessObject(parentBusinessObjectName);
		} else {
			parentBusinessObject = null;
		}
		return parentBusinessObject;
	}

	public void setParentBusinessObject(BusinessObject parentBusinessObject) {
		this.parentBusinessObject = parentBusinessObject;
	}

	/**
	 * 输出方式(预留字段)：Outside_Gettdata
	 */
	@Column(name = "OUTSIDEGETDATA")
	private String outsideGetData;

	/**
	 * 输出方式(预留字段)：OUTSIDE(P)-->0 1 2
	 */
	@Column(name = "OUTSIDEP")
	private String outsidePersistence;

	/**
	 * memo
	 */
	@Column(name = "MEMO")
	private String memo;

	/**
	 * 模板
	 */
	@Column(name = "UITEMPLATE")
	private String uiTemplate;

	/**
	 * javaPath
	 */
	@Column(name = "JAVAPATH")
	private String javaPath;

	/**
	 * 创建者
	 */
	@Column(name = "CREATOR")
	private String creator;

	/**
	 * 创建时间
	 */
	@Column(name = "CREATETIME")
	private String createTime;

	/**
	 * 最新修改者
	 */
	@Column(name = "LASTMODIFYOR")
	private String lastModifyor;

	/**
	 * 最新修改时间
	 */
	@Column(name = "LASTMODIFYTIME")
	private String lastModifyTime;
	
	
	/**
	 * 数据表名或视图
	 */
	@Column(name = "TABLEORVIEW")
	private String tableOrView;
	
	
	@Column(name = "LOCKOBJECTID")
	private String lockObjectId;

	

	
	/**
	 * Owned by the FlashChart side through its businessObject field and loaded eagerly together
	 * with this object.
	 */
	@OneToOne(mappedBy = "businessObject", cascade = CascadeType.REFRESH, fetch = FetchType.EAGER)
	private FlashChart flashChart;

	public FlashChart getFlashChart() {
		return flashChart;
	}

	public void setFlashChart(FlashChart flashChart) {
		this.flashChart = flashChart;
	}

	public String getLockObjectId() {
		return lockObjectId;
	}

	public void setLockObjectId(String lockObjectId) {
		this.lockObjectId = lockObjectId;
	}

	@Transient
	private BeanAttribute beanAttribute;

	/**
	 * Name of the parent object in the current context; it drives getParentBusinessObject and
	 * decides which entries getParentBoAttributesNotWith filters out.
	 */
	@Transient
	private String parentBusinessObjectName;

	@Transient
	private BusinessObject parentBusinessObject;

	/**
	 * getProcessStateFieldName derives its value from properties and does not read this field.
	 */
	@Transient
	private String processStateFieldName;

    /**
     * Normalizes a null or blank name to the empty string and stores that back, so callers can
     * compare the result without a null check.
     */
    public String getParentBusinessObjectName() {
    	if(StringUtils.isBlank(parentBusinessObjectName)){
    		parentBusinessObjectName="";
    	}
        return parentBusinessObjectName;
    }

    public void setParentBusinessObjectName(String parentBusinessObjectName) {
        this.parentBusinessObjectName = parentBusinessObjectName;
    }

    

    

    /**
	 * @return the beanAttribute
	 */
	public BeanAttribute getBeanAttribute() {
		return beanAttribute;
	}

	/**
	 * @param beanAttribute
	 *            the beanAttribute to set
	 */
	public void setBeanAttribute(BeanAttribute beanAttribute) {
		this.beanAttribute = beanAttribute;
	}

	/**
	 * @return the boTreeConfig
	 */
	public BoTreeConfig getBoTreeConfig() {
		return boTreeConfig;
	}

	/**
	 * @param boTreeConfig
	 *            the boTreeConfig to set
	 */
	public void setBoTreeConfig(BoTreeConfig boTreeConfig) {
		this.boTreeConfig = boTreeConfig;
	}

	/**
	 * getBoText asks BusinessObjectService each time and does not read this field, so setBoText
	 * has no effect on what it returns.
	 */
	@Transient
	private String boText;

	/**
	 * Plain lookup in protertyColumnMaps, which is not loaded from the database;
	 * setProtertyColumnMaps must be called first, and an unknown name returns null.
	 */
	public ProtertyColumnMaping getProtertyColumnMaping(String protertyName) {
		ProtertyColumnMaping protertyColumnMaping = protertyColumnMaps.get(protertyName);

		return protertyColumnMaping;
	}
	
	
	public String getTableOrView() {
		return tableOrView;
	}

	public void setTableOrView(String tableOrView) {
		this.tableOrView = tableOrView;
	}
	
	/**
	 * The name must have a mapping: a missing entry leaves protertyColumnMaping null and the
	 * getColumnName call throws NullPointerException.
	 */
	public String getProtertyColumnName(String protertyName) {

		String columnName = "";
		ProtertyColumnMaping protertyColumnMaping = getProtertyColumnMaping(protertyName);
		columnName = protertyColumnMaping.getColumnName();

		return columnName;
	}

	/**
	 * Reverse lookup from a column name to a property name, compared case-insensitively, so
	 * "order_no" matches a column stored as "ORDER_NO". A null or blank argument, or no match,
	 * returns the empty string, never null.
	 */
	public String getProtertyName(String protertyColumnName) {

		Iterator<Property> itProperty = properties.iterator();
		Property property;
		String columnName;

		if (!StringUtils.isNullBlank(protertyColumnName)) {

			while (itProperty.hasNext()) {

				property = itProperty.next();
				// String concatenation turns a null column name into the text "null", so the
				// comparison below does not throw on a property without a column.
				columnName = property.getColumnName() + "";

				if (protertyColumnName.equalsIgnoreCase(columnName)) {
					return property.getPropertyName();
				}
			}
		}

		return "";
	}

	/**
	 * Builds a name-to-property map on the first call and answers later calls from it. The map is
	 * never rebuilt, so properties replaced afterwards through setProperties are not seen, and
	 * when two properties share a name the later one in set order wins. Lookup is case-sensitive.
	 */
	public Property getPropertyByName(String proName) {
		if (propertyMap == null) {
			propertyMap = new HashMap<String, Property>();
			for (Property pro : getProperties()) {
				propertyMap.put(pro.getPropertyName(), pro);
			}
		}
		return propertyMap.get(proName);
	}

	/**
	 * Linear scan returning the first property whose id equals the argument, or null when none
	 * does.
	 */
	public Property getPropertyById(String propertyId) {
		for (Property pro : getProperties()) {
			if (pro.getProId().equals(propertyId)) {
				return pro;
			}
		}
		return null;
	}

	/**
	 * Linear scan by exact, case-sensitive method name; returns the first match or null.
	 */
	public Method getMethodByName(String methodName) {
		for (Method method : getMethods()) {
			if (method.getMethodName().equals(methodName)) {
				return method;
			}
		}
		return null;
	}

	/**
	 * Returns null for a null or blank id and for a missing or empty method set; otherwise returns
	 * the first method whose getMedId equals the id. Because equals is called on the argument, a
	 * method with a null id is simply skipped.
	 */
	public Method getMethodById(String methodId) {

		Method me;
		Method methodRet = null;
		Iterator iterator;

		if (StringUtils.isNullBlank(methodId)) {
			methodRet = null;
		} else {

			Set<Method> methods = getMethods();
			if (null != methods) {
				if (methods.size() > 0) {

					iterator = methods.iterator();

					while (iterator.hasNext()) {

						me = (Method) iterator.next();
						if (methodId.equals(me.getMedId())) {
							methodRet = me;
							break;
						}
					}
				}
			}
		}

		return methodRet;
	}

	public Map<String, ProtertyColumnMaping> getProtertyColumnMaps() {
		return protertyColumnMaps;
	}

	public void setProtertyColumnMaps(Map<String, ProtertyColumnMaping> protertyColumnMaps) {
		this.protertyColumnMaps = protertyColumnMaps;
	}

	/**
	 * Starts at -1 and keeps that value until getTabsSize finds a tab layout list or setTabsSize
	 * stores a count.
	 */
	@Transient
	private Integer tabsSize = -1;

	/**
	 * Counts the tabs a form shows: one per sub object in tab layout, plus one more when the form
	 * has any non-header columns. For example, two tab sub objects and a non-empty tab column list
	 * give 3. With no tab layout list, the stored value (-1 by default) is the base, so tab
	 * columns alone give 0. The sub object count is written back into tabsSize, and
	 * getFormColumnListTab rebuilds its list on each of its two calls.
	 */
	public Integer getTabsSize() {
		Integer size = this.tabsSize;
		if (this.getSubBoTabLayOut() != null) {
			tabsSize = this.getSubBoTabLayOut().size();
			size = tabsSize;
		}
		if (this.getFormColumnListTab() != null && this.getFormColumnListTab().size() > 0) {
			size = size + 1;
		}
		return size;
	}

	public void setTabsSize(Integer tabsSize) {
		this.tabsSize = tabsSize;
	}

	@Transient
	private TemplateConfig templateConfig;

	public TemplateConfig getTemplateConfig() {
		return templateConfig;
	}

	public void setTemplateConfig(TemplateConfig templateConfig) {
		this.templateConfig = templateConfig;
	}

	/**
	 * Property-to-column mappings supplied by callers through setProtertyColumnMaps; nothing in
	 * this class fills it.
	 */
	@Transient
	private Map<String, ProtertyColumnMaping> protertyColumnMaps;

	/**
	 * Cache for getPropertyByName, built on first use and never cleared.
	 */
	@Transient
	private Map<String, Property> propertyMap;

	/**
	 * 属性
	 */
	@OneToMany(mappedBy = "businessObject", cascade = CascadeType.REFRESH, fetch = FetchType.EAGER)
	@Fetch(FetchMode.JOIN)
	@NotFound(action = NotFoundAction.IGNORE)
	@OrderBy("keyFlag DESC")
	private Set<Property> properties;

	/**
	 * Optional: an object without a tree config row leaves this null.
	 */
	@OneToOne(mappedBy = "businessObject", cascade = CascadeType.REFRESH, fetch = FetchType.EAGER, optional = true)
	private BoTreeConfig boTreeConfig;

	/**
	 * 方法
	 */
	@OneToMany(mappedBy = "businessObject", cascade = CascadeType.REFRESH, fetch = FetchType.EAGER)
	@NotFound(action = NotFoundAction.IGNORE)
	@Fetch(FetchMode.JOIN)
	private Set<Method> methods;

	/**
	 * 关系结构
	 */
	@OneToMany(mappedBy = "businessObject", cascade = CascadeType.REFRESH, fetch = FetchType.EAGER)
	@NotFound(action = NotFoundAction.IGNORE)
	@Fetch(FetchMode.JOIN)
	private Set<Relationship> relationships;

	/**
	 * 表单
	 */
	@OneToMany(mappedBy = "businessObject", cascade = CascadeType.REFRESH, fetch = FetchType.EAGER)
	@OrderBy("rowNo,columnNo")
	@Fetch(FetchMode.JOIN)
	@NotFound(action = NotFoundAction.IGNORE)
	private Set<FormColumn> formColumns;

	/**
	 * 表格的字段
	 */

	@OneToMany(mappedBy = "businessObject", cascade = CascadeType.REFRESH, fetch = FetchType.EAGER)
	@OrderBy("columnNo")
	@Fetch(FetchMode.JOIN)
	@NotFound(action = NotFoundAction.IGNORE)
	private Set<GridColumn> gridColumns;

	/**
	 * 表格的工具栏
	 */
	@OneToMany(mappedBy = "businessObject", cascade = CascadeType.REFRESH, fetch = FetchType.EAGER)
	@OrderBy("orderNo")
	@Fetch(FetchMode.JOIN)
	@NotFound(action = NotFoundAction.IGNORE)
	private Set<GridToolbar> gridToolbars;

	/**
	 * 表单的工具栏
	 */
	@OneToMany(mappedBy = "businessObject", cascade = CascadeType.REFRESH, fetch = FetchType.EAGER)
	@OrderBy("orderNo")
	@Fetch(FetchMode.JOIN)
	@NotFound(action = NotFoundAction.IGNORE)
	private Set<FormToolbar> formToolbars;

	/**
	 * 授权字段
	 */
	@OneToMany(mappedBy = "businessObject", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@NotFound(action = NotFoundAction.IGNORE)
	@Fetch(FetchMode.JOIN)
	private Set<ConfDataAUTHXobject> confDataAUTHXobjects;

	/**
	 * 子对象授权字段
	 */
	@OneToMany(mappedBy = "businessObject", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@NotFound(action = NotFoundAction.IGNORE)
	@Fetch(FetchMode.JOIN)
	private Set<BoAuthorizedField> boAuthorizedField;

	/**
	 * getGridOrderBySql recomputes its result from gridColumns and never reads this field, so
	 * setGridOrderBySql has no effect on it.
	 */
	@Transient
	private String gridOrderBySql;

	/**
	 * Builds the body of an ORDER BY clause from grid columns whose orderBy is asc or desc in any
	 * case, qualifying each column with the table name; other values are ignored. For table ORD
	 * with column A set to asc and B to desc, the buffer becomes "ORD.A ,ORD.B desc," and the
	 * trailing comma is cut, giving "ORD.A ,ORD.B desc". No sorted column yields the empty string.
	 * Each sorted grid column needs a non-null property.
	 */
	public String getGridOrderBySql() {
		String strSql = "";

		Iterator<GridColumn> it;
		GridColumn gridColumn;

		String orderBy;
		StringBuffer sb = new StringBuffer();

		if (this.gridColumns != null) {
			if (this.gridColumns.size() > 0) {

				it = gridColumns.iterator();
				while (it.hasNext()) {
					gridColumn = it.next();

					orderBy = gridColumn.getOrderBy();
					if (!StringUtils.isNullBlank(orderBy)) {

						if (orderBy.equalsIgnoreCase("asc")) {
							sb.append(this.getTableName() + "." + gridColumn.getProperty().getColumnName() + " ,");
						} else if (orderBy.equalsIgnoreCase("desc")) {
							sb.append(this.getTableName() + "." + gridColumn.getProperty().getColumnName() + " desc,");
						}
					}
				}
			}
		}

		// Removes the final comma left by the last appended term.
		if (sb != null)
			if (sb.length() > 1)
				strSql = sb.substring(0, sb.length() - 1);

		return strSql;
	}

	public void setGridOrderBySql(String gridOrderBySql) {
		this.gridOrderBySql = gridOrderBySql;
	}

	/**
	 * Type codes understood by getFormClumn and pintFormColumns: all columns, header columns only,
	 * or tab-page columns only. They are compared with equals, and getFormClumn treats any other
	 * code like ALLFORMCLUMN.
	 */
	public static String ALLFORMCLUMN = "0";
	public static String HEARDERFORMCLUMN = "1";
	public static String TABFORMCLUMN = "2";

	/**
	 * type 定义返回字段的类型 type ：0 全部字段 1 表单字段 2 表格页字段
	 * 
	 * @param type
	 * @return
	 */
	private List<FormColumn> getFormClumn(String type) {
		// formColumnList0 holds the filtered clones after classification, formColumnList1 the same
		// columns after missing positions are filled in, and formColumnListResult the final layout
		// with placeholder cells.
		List<FormColumn> formColumnList0 = new ArrayList<FormColumn>();
		List<FormColumn> formColumnList1 = new ArrayList<FormColumn>();
		List<FormColumn> formColumnListResult = new ArrayList<FormColumn>();

		Iterator<FormColumn> itFormColumns = formColumns.iterator();
		FormColumn formColumn;
		FormColumn newformColumn;
		Integer fristRowNO = 0;
		Integer count = 0;
		// Pass one classifies each column: uiType "13" or a false visibility makes it HIDDEN,
		// complete row and column numbers make it 1X, and anything else makes it 2X. The header
		// flag then decides whether the column belongs to the requested type.
		while (itFormColumns.hasNext()) {
			formColumn = itFormColumns.next();
			newformColumn = null;

			// Every later change in this method, including the propertyType, row and column
			// numbers, is made on the object returned by clone rather than on the member of
			// formColumns.
			newformColumn = formColumn.clone();

			if (newformColumn.getUiType().equals("13") || (!StringUtils.transformToBoolean(newformColumn.getVisibility()))) {
				newformColumn.setPropertyType("HIDDEN");
			} else {
				if (newformColumn.getRowNo() != null && newformColumn.getColumnNo() != null
						&& StringUtils.isNotBlank(newformColumn.getRowNo().trim()) && StringUtils.isNotBlank(newformColumn.getColumnNo().trim())) {
					newformColumn.setPropertyType("1X");// 1X 标识行列号正常的0
				} else {
					newformColumn.setPropertyType("2X");// 2X 标识确少行列号的
				}
			}

			if (type.equals(ALLFORMCLUMN)) {
				formColumnList0.add(newformColumn);
			} else if (type.equals(HEARDERFORMCLUMN)) {
				if (StringUtils.transformToBoolean(newformColumn.getIsHeader())) {
					formColumnList0.add(newformColumn);
				}
			} else if (type.equals(TABFORMCLUMN)) {
				if (!StringUtils.transformToBoolean(newformColumn.getIsHeader())) {
					formColumnList0.add(newformColumn);
				}
			} else {
				formColumnList0.add(newformColumn);
			}

		}

		FormColumn formColumnNew;
		Integer n = 1;
		Integer rowNO1 = 0;
		// Pass two places 2X columns, which lack positions, in new rows numbered after the total
		// count of formColumns (not the filtered count), two per row, while n tracks whether the
		// next one fills column 1 or column 2. With five form columns and three 2X columns a, b
		// and c: a gets row 6 column 1, b gets row 6 column 2, and c gets row 8 column 1, because
		// count rises once per 2X column.
		count = this.formColumns.size();
		for (int i = 0; i < formColumnList0.size(); i++) {
			formColumn = null;
			formColumn = formColumnList0.get(i);
			Integer columnNO = 0;
			if (formColumn.getPropertyType().equals("2X")) {
				count = count + 1;
				if (n == 1) {

					rowNO1 = count;
					formColumn.setRowNo(rowNO1.toString());
					formColumn.setColumnNo(n.toString());

					n = 2;
				} else {

					// A uiType "12" column that would land in column 2 instead takes a row of its
					// own in column 1, and the next 2X column again starts a new row.
					if (formColumn.getUiType().equals("12")) {
						formColumn.setRowNo(count.toString());
						formColumn.setColumnNo("1");
						n = 1;
					} else {
						formColumn.setRowNo(rowNO1.toString());
						formColumn.setColumnNo(n.toString());
						n = 1;
					}

				}

			} else if (formColumn.getPropertyType().equals("HIDDEN")) {
				// Hidden columns get a single-space row number, so in pass three their row never
				// equals a visible neighbour's row and they end that row.
				formColumn.setRowNo(" ");
			}

			formColumnList1.add(formColumn);
		}

		// Pass three pads every visible row to two cells. A column that ends its row alone in
		// position 1 is followed by a placeholder in column 2, and a column alone in position 2 is
		// preceded by a placeholder in column 1. Placeholders are new FormColumn objects with
		// visibility X and propertyType XX. Hidden and uiType "12" columns pass through unpadded.
		for (int i = 0; i < formColumnList1.size(); i++) {
			formColumn = null;
			formColumn = formColumnList1.get(i);
			Integer columnNO = 0;

			if ((formColumn.getPropertyType().equals("HIDDEN"))) {
				formColumnListResult.add(formColumn);
				continue;
			}

			if (formColumn.getUiType().equals("12")) {
				formColumnListResult.add(formColumn);
				continue;
			}

			FormColumn formColumnN = null;
			if ((i + 1) < formColumnList1.size()) {
				formColumnN = formColumnList1.get(i + 1);
			}

			// The row ends at this column when the next column has a different row number. For
			// example, a column at row 3 in position 1 followed by one in row 4 yields the column,
			// then a placeholder at row 3 column 2, then the next column.
			if (formColumnN != null) {
				// 不是同一行
				if (!formColumnN.getRowNo().equals(formColumn.getRowNo())) {

					formColumnNew = new FormColumn();
					if (formColumn.getFormColumnNo() == 1) {

						formColumnNew.setRowNo(formColumn.getRowNo());
						formColumnNew.setColumnNo("2");
						formColumnNew.setVisibility("X");
						formColumnNew.setPropertyType("XX");

						formColumnListResult.add(formColumn);
						formColumnListResult.add(formColumnNew);
					} else if (formColumn.getFormColumnNo() == 2) {

						// A placeholder for column 1 is only added when the previous column is in
						// another row; the first entry of the list never gets one, because there
						// is no previous column to compare.
						if (i >= 1) {
							FormColumn formColumnU = formColumnList1.get(i - 1);

							if (!formColumnU.getRowNo().equals(formColumn.getRowNo())) {

								formColumnNew.setRowNo(formColumn.getRowNo());
								formColumnNew.setColumnNo("1");
								formColumnNew.setVisibility("X");
								formColumnNew.setPropertyType("XX");
								formColumnListResult.add(formColumnNew);

							}
						}

						formColumnListResult.add(formColumn);

					}
				} else {
					formColumnListResult.add(formColumn);
				}
			} else {
				// The last column in the list always ends its row. Here column 1 is recognised by
				// its columnNo text "1", whereas the other branches use getFormColumnNo.
				formColumnNew = new FormColumn();
				if (formColumn.getColumnNo().equals("1")) {

					formColumnNew.setRowNo(formColumn.getRowNo());
					formColumnNew.setColumnNo("2");
					formColumnNew.setVisibility("X");
					formColumnNew.setPropertyType("XX");

					formColumnListResult.add(formColumn);
					formColumnListResult.add(formColumnNew);
				} else if (formColumn.getFormColumnNo() == 2) {

					if (i >= 1) {
						FormColumn formColumnU = formColumnList1.get(i - 1);

						if (!formColumnU.getRowNo().equals(formColumn.getRowNo())) {

							formColumnNew.setRowNo(formColumn.getRowNo());
							formColumnNew.setColumnNo("1");
							formColumnNew.setVisibility("X");
							formColumnNew.setPropertyType("XX");
							formColumnListResult.add(formColumnNew);

						}
					}

					formColumnListResult.add(formColumn);

				}

			}

		}

		if (formColumnListResult.size() < 0) {
			formColumnListResult = null;
		}

		return formColumnListResult;
	}

	/**
	 * 表单字段 return List<FormColumn>
	 */

	@Transient
	private List<FormColumn> formColumnListHeader;

	/**
	 * Values stored by this setter, by setFormColumnListTab and by setFormColumnList are
	 * overwritten by the matching getter, which rebuilds the list each time.
	 */
	public void setFormColumnListHeader(List<FormColumn> formColumnListHeader) {
		this.formColumnListHeader = formColumnListHeader;
	}

	public void setFormColumnListTab(List<FormColumn> formColumnListTab) {
		this.formColumnListTab = formColumnListTab;
	}

	@Transient
	private List<FormColumn> formColumnListTab;

	/**
	 * Rebuilds the layout of non-header columns on every call, creating new placeholder objects
	 * each time, and stores it in formColumnListTab.
	 */
	public List<FormColumn> getFormColumnListTab() {
		formColumnListTab = getFormClumn(TABFORMCLUMN);
		return formColumnListTab;
	}

	/**
	 * 表单页的字段 return List<FormColumn>
	 */

	public List<FormColumn> getFormColumnListHeader() {
		// Rebuilds the layout of header columns on every call and stores it.
		formColumnListHeader = getFormClumn(HEARDERFORMCLUMN);
		return formColumnListHeader;
	}

	/**
	 * Lays out all form columns regardless of the header flag.
	 */
	public List<FormColumn> getFormColumnList() {
		formColumnList = getFormClumn(ALLFORMCLUMN);
		return this.formColumnList;
	}

	/**
	 * Writes the computed layout for one type code to standard output, one block per entry, with
	 * property details when the column has a property. For a code other than the three constants
	 * the list stays empty and only the surrounding lines print.
	 */
	public void pintFormColumns(String type) {

		System.out.println("BusinessObject.java，当前业务对象:" + this.boName);
		FormColumn formColumn11;
		List<FormColumn> list = new ArrayList<FormColumn>();
		Integer n22 = 1;

		if (type.equals(TABFORMCLUMN)) {
			list = getFormClumn(TABFORMCLUMN);
		} else if (type.equals(ALLFORMCLUMN)) {
			list = getFormClumn(ALLFORMCLUMN);
		} else if (type.equals(HEARDERFORMCLUMN)) {
			list = getFormClumn(HEARDERFORMCLUMN);
		} else {
			AssertUtil.notNull(type, "type");
		}

		Iterator<FormColumn> itTemp = list.iterator();

		System.out.println("BusinessObject.java，" + this.boName + ",当前业务对象下的所有表单元素formColumns:" + this.formColumns.size());
		System.out.println("BusinessObject.java，" + type + " ,开始打印打印" + this.boName + " ," + type + "类别下的数据:" + list.size());

		while (itTemp.hasNext()) {
			System.out.println("第" + n22.toString() + " 笔 formColumns ：");
			formColumn11 = itTemp.next();
			System.out.println("formColumn.getFproId:" + formColumn11.getFproId());
			System.out.println("formColumn.getCaNote:" + formColumn11.getCaNote());
			System.out.println("formColumn.getRowNo:" + formColumn11.getRowNo());
			System.out.println("formColumn.getFormRowNo:" + formColumn11.getFormRowNo());
			System.out.println("formColumn.getColumnNo:" + formColumn11.getColumnNo());
			System.out.println("formColumn.getVisibility:" + formColumn11.getVisibility());
			System.out.println("formColumn.getNullable:" + formColumn11.getNullable());
			System.out.println("formColumn.getPropertyName:" + formColumn11.getPropertyName());
			System.out.println("formColumn.getPropertyType:" + formColumn11.getPropertyType());

			if (formColumn11.getProperty() != null) {
				System.out.println("formColumn.getProperty().getDicTableName():" + formColumn11.getProperty().getDicTableName());
				System.out.println("formColumn.getProperty().getDataType():" + formColumn11.getProperty().getDataType());
				System.out.println("formColumn.getProperty().getFieldText():" + formColumn11.getProperty().getFieldText());
				System.out.println("formColumn.getProperty().getProId():" + formColumn11.getProperty().getProId());
				System.out.println("formColumn.getProperty().getPropertyName():" + formColumn11.getProperty().getPropertyName());
				System.out.println("formColumn.getProperty().getRollName():" + formColumn11.getProperty().getRollName());
				System.out.println("formColumn.getProperty().getTableName():" + formColumn11.getProperty().getTableName());

			}
			n22 = n22 + 1;
		}

		System.out.println("BusinessObject.java，" + type + " ,结束打印打印formColumns:");

	}

	/**
	 * Writes the persisted formColumns as loaded, before any classification, numbering or
	 * placeholders, so its output can be compared with the one-argument version.
	 */
	public void pintFormColumns() {
		System.out.println("BusinessObject.java，当前业务对象:" + this.boName);
		FormColumn formColumn11;

		Integer n22 = 1;
		Iterator<FormColumn> itTemp = this.formColumns.iterator();

		System.out.println("BusinessObject.java，" + this.boName + ",当前业务对象下的所有表单元素formColumns:" + this.formColumns.size());
		System.out.println("BusinessObject.java，" + "开始打印打印" + this.boName + ".formColumns:");
		while (itTemp.hasNext()) {

			System.out.println("第" + n22.toString() + " 笔 formColumns ：");
			formColumn11 = itTemp.next();
			System.out.println("formColumn.getFproId:" + formColumn11.getFproId());
			System.out.println("formColumn.getCaNote:" + formColumn11.getCaNote());
			System.out.println("formColumn.getRowNo:" + formColumn11.getRowNo());
			System.out.println("formColumn.getFormRowNo:" + formColumn11.getFormRowNo());
			System.out.println("formColumn.getColumnNo:" + formColumn11.getColumnNo());
			System.out.println("formColumn.getVisibility:" + formColumn11.getVisibility());
			System.out.println("formColumn.getNullable:" + formColumn11.getNullable());
			System.out.println("formColumn.getPropertyName:" + formColumn11.getPropertyName());
			System.out.println("formColumn.getPropertyType:" + formColumn11.getPropertyType());

			if (formColumn11.getProperty() != null) {
				System.out.println("formColumn.getProperty().getDicTableName():" + formColumn11.getProperty().getDicTableName());
				System.out.println("formColumn.getProperty().getDataType():" + formColumn11.getProperty().getDataType());
				System.out.println("formColumn.getProperty().getFieldText():" + formColumn11.getProperty().getFieldText());
				System.out.println("formColumn.getProperty().getProId():" + formColumn11.getProperty().getProId());
				System.out.println("formColumn.getProperty().getPropertyName():" + formColumn11.getProperty().getPropertyName());
				System.out.println("formColumn.getProperty().getRollName():" + formColumn11.getProperty().getRollName());
				System.out.println("formColumn.getProperty().getTableName():" + formColumn11.getProperty().getTableName());

			}
			n22 = n22 + 1;
		}

		System.out.println("BusinessObject.java，" + "结束打印打印formColumns:");

	}

	/**
	 * 全部表单字段 return List<FormColumn>
	 */
	@Transient
	private List<FormColumn> formColumnList;

	public void setFormColumnList(List<FormColumn> formColumnList) {
		this.formColumnList = formColumnList;
	}

	/**
	 * Public cache for getPrimaryKeyProperty; assigning it directly makes the getter return that
	 * value without scanning.
	 */
	@Transient
	public Property primaryKeyProperty;

	/**
	 * Returns "Y" or "N" for whether the class for bo declares a field with exactly this name. The
	 * class name is the package from bo's beanAttribute plus ".dao." plus bo's name, so package
	 * com.x and name Order load com.x.dao.Order. Only fields declared on that class count, not
	 * inherited ones. A blank name on this object (not on bo) or a blank property name gives "N",
	 * a class that cannot be found gives "Y", and bo's beanAttribute must be set.
	 */
	public String getIsHaveThisProperty(BusinessObject bo, String propertyName) {
		String isHaveThisProperty = "N";
		if (StringUtils.isBlank(this.getBoName())) {
			isHaveThisProperty = "N";
		} else if (StringUtils.isBlank(propertyName)) {
			isHaveThisProperty = "N";
		} else {
			String classPackage = bo.beanAttribute.getPackageName() + ".dao.";
			try {
				Class entityClass = Class.forName(classPackage + bo.getBoName());
				Field field = null;
				if (entityClass != null) {
					Field[] fieldList = entityClass.getDeclaredFields();
					int i = fieldList.length;

					String fieldName;

					if (i > 0) {
						for (int n = 0; n < i; n++) {
							fieldName = fieldList[n].getName();
							if (fieldName.equals(propertyName)) {
								isHaveThisProperty = "Y";
								break;
							}
						}

					}
				}
			} catch (ClassNotFoundException e) {

				isHaveThisProperty = "Y";
			}
		}
		return isHaveThisProperty;
	}

	/**
	 * Scans properties on the first call and caches the first key property that is not the client
	 * column, meaning column MANDT together with property name CLIENT in any case; a key property
	 * matching only one of those two names still qualifies. When no key property is found the
	 * field stays null and the scan repeats on the next call.
	 */
	public Property getPrimaryKeyProperty() {

		if (primaryKeyProperty == null) {

			Iterator<Property> it = properties.iterator();
			Property property = null;
			while (it.hasNext()) {
				property = it.next();

				// 支持多个主键，返回第一个主键字段
				if (StringUtils.transformToBoolean(property.getKeyFlag())) {
					// 排除多租户字段
					if (!(property.getColumnName().toUpperCase().equals("MANDT") && property.getPropertyName().toUpperCase().equals("CLIENT"))) {
						primaryKeyProperty = property;
						break;
					}
				}
			}
		}

		return primaryKeyProperty;
	}

	/**
	 * 获取对应的有相同的子业务对象，且子业务对象相对于其他父业务不同的backObjectAttribute
	 */
	@Transient
	private BusinessObjectAttribute subBoAttribute;

	public BusinessObjectAttribute getSubBoAttribute() {
		return subBoAttribute;
	}

	public void setSubBoAttribute(BusinessObjectAttribute subBoAttribute) {
		this.subBoAttribute = subBoAttribute;
	}

	@Transient
	private List<BusinessObjectAttribute> parentBoAttributes;

	public List<BusinessObjectAttribute> getParentBoAttributes() {
		return parentBoAttributes;
	}

	public void setParentBoAttributes(List<BusinessObjectAttribute> parentBoAttributes) {
		this.parentBoAttributes = parentBoAttributes;
	}

	/**
	 * 获取同子业务而不同父业务对象的
	 * 
	 * @return
	 */
	public List<BusinessObjectAttribute> getParentBoAttributesNotWith() {
		// Built once and cached, even when empty. Only when more than one parent attribute exists
		// does it keep those whose parent name differs from parentBusinessObjectName; for parents
		// A, B and C with current parent A, it returns B and C. If parentBusinessObjectName is
		// null, equals returns false for every entry and all are kept.
		if (parentBoAttributesNotWith == null) {
			parentBoAttributesNotWith = new ArrayList<BusinessObjectAttribute>();
			if (parentBoAttributes != null && parentBoAttributes.size() > 1) {
				for (BusinessObjectAttribute boAttribute : parentBoAttributes) {
					if (!boAttribute.getParentBusinessObjectName().equals(parentBusinessObjectName)) {
						parentBoAttributesNotWith.add(boAttribute);
					}
				}

			}
		}
		return parentBoAttributesNotWith;
	}

	public void setParentBoAttributesNotWith(List<BusinessObjectAttribute> parentBoAttributesNotWith) {
		this.parentBoAttributesNotWith = parentBoAttributesNotWith;
	}

	@Transient
	private List<BusinessObjectAttribute> parentBoAttributesNotWith;

	/**
	 * 对象的查询条件字段
	 */
	@Transient
	private List<GridColumn> formSearchColumn;

	/**
	 * 对象的查询范围字段
	 */
	@Transient
	private List<GridColumn> formSearchColumnRange;

	/**
	 * 对象的子对象
	 */
	@Transient
	private List<BusinessObject> subBusinessObject;

	/**
	 * Cache for getSubBusinessObject(String), kept apart from subBusinessObject so the filtered
	 * and unfiltered lists do not replace each other.
	 */
	@Transient
	private List<BusinessObject> subBusinessObject2;

	/**
	 * 对象是否有流程
	 */
	@Transient
	private boolean haveProcess;

	/**
	 * 对象是否有关系
	 */
	@Transient
	private boolean haveRelationship;

	/**
	 * Computed on each call from properties by a case-insensitive match on processState; the
	 * haveProcess field and setHaveProcess do not affect the result.
	 */
	public boolean isHaveProcess() {
		boolean result = false;
		Iterator<Property> itProperties = properties.iterator();
		Property property;

		while (itProperties.hasNext()) {
			property = itProperties.next();
			if (property.getPropertyName().equalsIgnoreCase("processState")) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * True when this object has relationships, or otherwise when any already-loaded sub object has
	 * some. It reads the subBusinessObject field rather than calling getSubBusinessObject, so sub
	 * objects are only checked if they were loaded earlier.
	 */
	public boolean isHaveRelationship() {
		boolean result = false;
		Set<Relationship> relationships = getRelationships();
		if (relationships != null && relationships.size() > 0) {
			result = true;
		}

		// 本对象没有关系时，检查子对象
		if (subBusinessObject != null && !result) {
			for (int i = 0; i < subBusinessObject.size(); i++) {
				BusinessObject bo = subBusinessObject.get(i);
				Set<Relationship> rela = bo.getRelationships();
				if (rela != null && rela.size() > 0) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

	public void setHaveProcess(boolean haveProcess) {
		this.haveProcess = haveProcess;
	}

	/**
	 * 单身，缩身
	 */
	@Transient
	private List<BusinessObject> subBoTabLayOut;

	////////////////////////////////////////////////////// 布局///////////////////////////////////////////////////

	/**
	 * 单身
	 */
	public List<BusinessObject> getSubBoTabLayOut() {
		// Built once from the subBusinessObject field, not from getSubBusinessObject, so it
		// returns null until sub objects are loaded and also when there are none. Sub objects
		// whose attribute gives layout type blank or 1 go here, and each sub object must have its
		// subBoAttribute set. The cached list is not rebuilt when setSubBusinessObject changes the
		// sub objects.
		if (subBoTabLayOut == null) {
			if (subBusinessObject != null) {
				if (subBusinessObject.size() > 0) {
					subBoTabLayOut = new ArrayList<BusinessObject>();
					Iterator<BusinessObject> it = subBusinessObject.iterator();
					BusinessObject bo;
					String subBoLayoutType;

					while (it.hasNext()) {

						bo = it.next();
						subBoLayoutType = bo.getSubBoAttribute().getSubBoLayoutType();
						if (StringUtils.isNullBlank(subBoLayoutType) || subBoLayoutType.equalsIgnoreCase("1")) {

							subBoTabLayOut.add(bo);
						}
					}

				}
			}
		}
		return subBoTabLayOut;
	}

	/**
	 * 缩身
	 */
	public List<BusinessObject> getSubBoGroupLayOut() {
		// Same rules as getSubBoTabLayOut, but keeps only layout type 2; a sub object with any
		// type other than blank, 1 or 2 appears in neither list.
		if (subBoGroupLayOut == null) {
			if (subBusinessObject != null) {
				if (subBusinessObject.size() > 0) {

					subBoGroupLayOut = new ArrayList<BusinessObject>();
					Iterator<BusinessObject> it = subBusinessObject.iterator();
					BusinessObject bo;
					String subBoLayoutType;

					while (it.hasNext()) {

						bo = it.next();
						subBoLayoutType = bo.getSubBoAttribute().getSubBoLayoutType();
						if (subBoLayoutType != null && subBoLayoutType.equalsIgnoreCase("2")) {

							subBoGroupLayOut.add(bo);
						}
					}

				}
			}
		}
		return subBoGroupLayOut;
	}

	public void setSubBoTabLayOut(List<BusinessObject> subBoTabLayOut) {
		this.subBoTabLayOut = subBoTabLayOut;
	}

	public void setSubBoGroupLayOut(List<BusinessObject> subBoGroupLayOut) {
		this.subBoGroupLayOut = subBoGroupLayOut;
	}

	@Transient
	private List<BusinessObject> subBoGroupLayOut;

	/**
	 * 获取对象的子对象集合
	 * 
	 * @return subBusinessObject
	 */
	public List<BusinessObject> getSubBusinessObject() {
		// Loaded once through BusinessObjectService; a null result is fetched again on the next
		// call.
		if (subBusinessObject == null) {
			subBusinessObject = BusinessObjectService.getSubBusinessObjectList(this);
		}
		return subBusinessObject;
	}

	/**
	 * 获取对象的子对象集合
	 * 
	 * @return
	 */
	public List<BusinessObject> getSubBusinessObject(String ingoreSubBusinessObject) {
		// The argument only matters on the first call: the list is cached in subBusinessObject2,
		// and later calls with a different value return that same cached list.
		if (subBusinessObject2 == null) {
			subBusinessObject2 = BusinessObjectService.getSubBusinessObjectList(this, ingoreSubBusinessObject);
		}
		return subBusinessObject2;
	}

	/**
	 * Does not reset subBoTabLayOut or subBoGroupLayOut, which stay as built from the previous
	 * list.
	 */
	public void setSubBusinessObject(List<BusinessObject> subBusinessObject) {
		this.subBusinessObject = subBusinessObject;
	}

	/**
	 * 获取对像的查询范围条件字段列表
	 * 
	 * @return
	 */
	public List<GridColumn> getFormSearchColumnRange() {

		// Returns a new list on each call but numbers and retypes the grid column objects from
		// gridColumns themselves. Every condition column marked as a range gets rowNo 1, 2, ... in
		// set order, plus a data type mapped by DatatypeRule from its property's type.
		// getFormSearchColumn numbers only the non-range condition columns, so the two methods
		// never overwrite each other's numbering. For columns A (range), B (plain) and C (range),
		// this gives A 1 and C 2.
		List<GridColumn> formSearchColumnRange = new ArrayList<GridColumn>();

		Iterator<GridColumn> itGridColumnRange = this.gridColumns.iterator();

		int rowNo = 1;

		while (itGridColumnRange.hasNext()) {
			String dataType = "";
			GridColumn gridColumn = itGridColumnRange.next();

			if (StringUtils.transformToBoolean(gridColumn.getIsCondition())) {
				if (StringUtils.transformToBoolean(gridColumn.getIsRange())) {

					String mateDataDataType = "";
					mateDataDataType = gridColumn.getProperty().getDataType();

					gridColumn.setRowNo(rowNo);
					dataType = DatatypeRule.getQueryConditionDataType(mateDataDataType);
					gridColumn.setDataType(dataType);
					formSearchColumnRange.add(gridColumn);
					rowNo++;
				}
			}

		}

		return formSearchColumnRange;
	}

	/**
	 * 获取对像的查询条件字段列表
	 * 
	 * @return
	 */
	public List<GridColumn> getFormSearchColumn() {

		// Same as getFormSearchColumnRange, but for condition columns that are not ranges; in the
		// A, B, C example above, B gets rowNo 1.
		List<GridColumn> formSearchColumn = new ArrayList<GridColumn>();

		Iterator<GridColumn> itGridColumns = this.gridColumns.iterator();

		int rowNo = 1;

		while (itGridColumns.hasNext()) {
			String fieldText = "";
			String dataType = "";
			GridColumn gridColumn = itGridColumns.next();

			if (StringUtils.transformToBoolean(gridColumn.getIsCondition())) {
				if (!StringUtils.transformToBoolean(gridColumn.getIsRange())) {

					String mateDataDataType = "";
					mateDataDataType = gridColumn.getProperty().getDataType();

					dataType = DatatypeRule.getQueryConditionDataType(mateDataDataType);
					gridColumn.setRowNo(rowNo);
					gridColumn.setDataType(dataType);
					formSearchColumn.add(gridColumn);
					rowNo++;

				}
			}

		}

		return formSearchColumn;
	}

	/**
	 * @return the boId
	 */
	public String getBoId() {
		return boId;
	}

	/**
	 * @param boId
	 *            the boId to set
	 */
	public void setBoId(String boId) {
		this.boId = boId;
	}

	/**
	 * @return the boName
	 */
	public String getBoName() {
		return boName;
	}

	/**
	 * @param boName
	 *            the boName to set
	 */
	public void setBoName(String boName) {
		this.boName = boName;
	}

	/**
	 * @return the appModel
	 */
	public String getAppModel() {
		return appModel;
	}

	/**
	 * @param appModel
	 *            the appModel to set
	 */
	public void setAppModel(String appModel) {
		this.appModel = appModel;
	}

	/**
	 * @return the tableName
	 */
	public String getTableName() {
		return tableName;
	}

	/**
	 * @param tableName
	 *            the tableName to set
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the outsideGetData
	 */
	public String getOutsideGetData() {
		return outsideGetData;
	}

	/**
	 * @param outsideGetData
	 *            the outsideGetData to set
	 */
	public void setOutsideGetData(String outsideGetData) {
		this.outsideGetData = outsideGetData;
	}

	/**
	 * @return the outsidePersistence
	 */
	public String getOutsidePersistence() {
		return outsidePersistence;
	}

	/**
	 * @param outsidePersistence
	 *            the outsidePersistence to set
	 */
	public void setOutsidePersistence(String outsidePersistence) {
		this.outsidePersistence = outsidePersistence;
	}

	/**
	 * @return the memo
	 */
	public String getMemo() {
		return memo;
	}

	/**
	 * @param memo
	 *            the memo to set
	 */
	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * @return the uiTemplate
	 */
	public String getUiTemplate() {
		return uiTemplate;
	}

	/**
	 * @param uiTemplate
	 *            the uiTemplate to set
	 */
	public void setUiTemplate(String uiTemplate) {
		this.uiTemplate = uiTemplate;
	}

	/**
	 * @return the creator
	 */
	public String getCreator() {
		return creator;
	}

	/**
	 * @param creator
	 *            the creator to set
	 */
	public void setCreator(String creator) {
		this.creator = creator;
	}

	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime
	 *            the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the lastModifyor
	 */
	public String getLastModifyor() {
		return lastModifyor;
	}

	/**
	 * @param lastModifyor
	 *            the lastModifyor to set
	 */
	public void setLastModifyor(String lastModifyor) {
		this.lastModifyor = lastModifyor;
	}

	/**
	 * @return the lastModifyTime
	 */
	public String getLastModifyTime() {
		return lastModifyTime;
	}

	/**
	 * @param lastModifyTime
	 *            the lastModifyTime to set
	 */
	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	/**
	 * @return the properties
	 */
	public Set<Property> getProperties() {
		return properties;
	}

	/**
	 * @param properties
	 *            the properties to set
	 */
	public void setProperties(Set<Property> properties) {
		// Replacing the set does not clear propertyMap or primaryKeyProperty, so getPropertyByName
		// and getPrimaryKeyProperty may still answer from the previous properties.
		this.properties = properties;
	}

	/**
	 * @return the methods
	 */
	public Set<Method> getMethods() {
		return methods;
	}

	/**
	 * @param methods
	 *            the methods to set
	 */
	public void setMethods(Set<Method> methods) {
		this.methods = methods;
	}

	/**
	 * @return the relationships
	 */
	public Set<Relationship> getRelationships() {
		return relationships;
	}

	/**
	 * @param relationships
	 *            the relationships to set
	 */
	public void setRelationships(Set<Relationship> relationships) {
		this.relationships = relationships;
	}

	/**
	 * @return the formColumns
	 */
	public Set<FormColumn> getFormColumns() {
		return formColumns;
	}

	/**
	 * @param formColumns
	 *            the formColumns to set
	 */
	public void setFormColumns(Set<FormColumn> formColumns) {
		this.formColumns = formColumns;
	}

	/**
	 * @return the gridColumns
	 */
	public Set<GridColumn> getGridColumns() {
		return gridColumns;
	}

	/**
	 * @param gridColumns
	 *            the gridColumns to set
	 */
	public void setGridColumns(Set<GridColumn> gridColumns) {
		this.gridColumns = gridColumns;
	}

	/**
	 * @return the gridToolbars
	 */
	public Set<GridToolbar> getGridToolbars() {
		return gridToolbars;
	}

	/**
	 * @param gridToolbars
	 *            the gridToolbars to set
	 */
	public void setGridToolbars(Set<GridToolbar> gridToolbars) {
		this.gridToolbars = gridToolbars;
	}

	/**
	 * @return the confDataAUTHXobjects
	 */
	public Set<ConfDataAUTHXobject> getConfDataAUTHXobjects() {
		return confDataAUTHXobjects;
	}

	/**
	 * @param confDataAUTHXobjects
	 *            the confDataAUTHXobjects to set
	 */
	public void setConfDataAUTHXobjects(Set<ConfDataAUTHXobject> confDataAUTHXobjects) {
		this.confDataAUTHXobjects = confDataAUTHXobjects;
	}

	/**
	 * @return the boAuthorizedField
	 */
	public Set<BoAuthorizedField> getBoAuthorizedField() {
		return boAuthorizedField;
	}

	/**
	 * @param boAuthorizedField
	 *            the boAuthorizedField to set
	 */
	public void setBoAuthorizedField(Set<BoAuthorizedField> boAuthorizedField) {
		this.boAuthorizedField = boAuthorizedField;
	}

	/**
	 * @return the javaPath
	 */
	public String getJavaPath() {
		return javaPath;
	}

	/**
	 * @param javaPath
	 *            the javaPath to set
	 */
	public void setJavaPath(String javaPath) {
		this.javaPath = javaPath;
	}

	/**
	 * @return the formToolbars
	 */
	public Set<FormToolbar> getFormToolbars() {
		return formToolbars;
	}

	/**
	 * @param formToolbars
	 *            the formToolbars to set
	 */
	public void setFormToolbars(Set<FormToolbar> formToolbars) {
		this.formToolbars = formToolbars;
	}

	/**
	 * Delegates to BusinessObjectService with this object and the property name.
	 */
	public String getBoPropertyText(String propertyName) {
		return BusinessObjectService.getBoPropertyText(this, propertyName);
	}

	public Set<BusinessObjectText> getBusinessObjectTexts() {
		return businessObjectTexts;
	}

	public void setBusinessObjectTexts(Set<BusinessObjectText> businessObjectTexts) {
		this.businessObjectTexts = businessObjectTexts;
	}

	public String getBoTypeId() {
		return boTypeId;
	}

	public void setBoTypeId(String boTypeId) {
		this.boTypeId = boTypeId;
	}

	/**
	 * Fetched through BusinessObjectService on every call.
	 */
	public String getBoText() {
		return BusinessObjectService.getBusinessObjectText(this);
	}

	public void setBoText(String boText) {
		this.boText = boText;
	}

	@Transient
	private List<ViewText> viewTextList = new ArrayList<ViewText>();

	/**
	 * Creates a new ViewText on each call for this object in the current language, passing both
	 * the language ISO and the language code from LanguageService.
	 */
	public ViewText getViewText() {
		String langIso = LanguageService.getCurrentLangIso();
		String langCode = LanguageService.getCurrentLangCode();
		ViewText viewText = null;
		viewText = ViewText.createViewText(this, langIso, langCode);

		return viewText;
	}

}

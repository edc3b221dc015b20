/*
 * A JPA entity for table YPROPERTIES that describes one property of a business object: its link to
 * the owning BusinessObject through BOID, its table and column, its length and decimals, its key
 * and not-null flags, and its search-help, dictionary and sub-object settings. Transient fields
 * hold values that are not stored, such as the Java type, the Java column name, the validation
 * rule, the import and the annotation text, and they must be filled by the caller after loading.
 * Several getters for these turn a blank value into an empty string. The number object name is
 * looked up through a DAO instead of being read from a field. FormColumn and GridColumn refer back
 * to this entity through their own property field, and both are loaded eagerly.
 */
package com.gardelio.platform.bo.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;
import com.gardelio.platform.dpframework.uicomponent.number.dao.NumberObjectJdbcDao;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;

import java.math.BigDecimal;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;

/**
 * 业务对象属性类<br> {@link #proId}主键<br> {@link #businessObject}
 * 业务对象部分属性通过此类与数据字典关联<br> {@link #dataElement}关联的数据元素<br>
 * {@link #rollName}当前属性的数据元素名<br> {@link #propertyName} 属性名称<br>
 * {@link #subBoName}关联的子业务对象<br> {@link #subBoRelType}子业务对象关联类型<br>
 * {@link #relationBoName} 属性关联的业务对象<br> {@link #relationBoMethod} 属性关联的业务对象方法<br>
 * {@link #searchHelp} 属性搜索帮助<br> {@link #helpIndex}搜索帮助索引<br>
 * {@link #authxField}权限字段<br>
 */
@Entity
@Table(name = "YPROPERTIES")
public class Property extends BaseObject {

	/**
	 * 属性ID
	 */
	@Id()
	@Column(name = "PROID")
	private String proId;

	/**
	 * 业务对象
	 */
	@ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH })
	@JoinColumn(name = "BOID")
	private BusinessObject businessObject;

	/**
	 * 属性名称
	 */
	@Column(name = "PRONAME")
	private String propertyName;

	/**
	 * 属性类型
	 */
	@Column(name = "PROTYPE")
	private String propertyType;

	/**
	 * 表名称
	 */
	@Column(name = "TABNAME")
	private String tableName;

	/**
	 * 字段名称
	 */
	@Column(name = "COLNAME")
	private String columnName;

	/**
	 * 数据元素
	 */
	@Transient
	private DataElement dataElement;

	/**
	 * Only the data element's name is persisted here, because dataElement is transient, so after a
	 * load dataElement stays null unless other code sets it.
	 */
	@Column(name = "ROLLNAME")
	private String rollName;

	/**
	 * 字段长度
	 */
	@Column(name = "LENGTH")
	private BigDecimal length;

	/**
	 * 字段的小数位数
	 */
	@Column(name = "DECIMALS")
	private BigDecimal decimals;

	/**
	 * 字段描述
	 */
	@Column(name = "FIELDTEXT")
	private String fieldText;

	/**
	 * 主键标识
	 */
	@Column(name = "KEYFLAG")
	private String keyFlag;

	/**
	 * This flag is transient and separate from the persisted keyFlag, and nothing in this class
	 * derives one from the other.
	 */
	@Transient
	private boolean primaryKey;

	/**
	 * 非空标识
	 */
	@Column(name = "NOTNULL")
	private String notNull;

	/**
	 * 数据类型
	 */
	@Column(name = "DATATYPE")
	private String dataType;

	/**
	 * 子业务对象
	 */
	@Column(name = "SUBBONAME")
	private String subBoName;

	/**
	 * 子业务对象关联类型
	 */
	@Column(name = "SUBBORELTYPE")
	private String subBoRelType;

	/**
	 * 关联的业务对象的名称
	 */
	@Column(name = "RELBONAME")
	private String relationBoName;

	/**
	 * 关联的业务对象的方法
	 */
	@Column(name = "RELBOMETHOD")
	private String relationBoMethod;

	/**
	 * 搜索帮助
	 */
	@Column(name = "SEARCHHELP")
	private String searchHelp;

	/**
	 * 搜索帮助索引
	 */
	@Column(name = "HELPINDEX")
	private String helpIndex;

	/**
	 * 权限字段
	 */
	@Column(name = "AUTHXFIELD")
	private String authxField;
	/**
	 * These four search-help and dictionary names are stored as plain strings with no mapped
	 * relation, so JPA does not check them against any table.
	 */
	@Column(name = "DICTABLENAME")
	private String dicTableName;
	@Column(name = "SHTEXTCOLUMN")
	private String shTextColumn;
	@Column(name = "SHSOURCECOLUMN")
	private String shSourceColumn;
	@Column(name = "SHTABLE")
	private String shTable;
	/**
	 * 子业务对象关联属性
	 */
	@Column(name = "SUBBORELPRO")
	private String subBoRelPro;

	/**
	 * Persisted as a plain string, and no method in this class reads or interprets it.
	 */
	@Column(name = "DICTGROUPVALUE")
	private String dictGroupValue;

	/**
	 * Java类型
	 */
	@Transient
	private String javaDataType;
	/**
	 * java列名
	 */
	@Transient
	private String columnJavaName;

	/**
	 * Not persisted, and getValidateRule returns an empty string while it is blank.
	 */
	@Transient
	private String validateRule;

	/**
	 * Not persisted, and getDataTypeImport returns an empty string while it is blank.
	 */
	@Transient
	private String dataTypeImport;

	/**
	 * 新增jpa注解
	 */
	@Transient
	private String jpaAnnotation;

	/**
	 * Only the id is stored, and getNumberObjectName derives the display name from it.
	 */
	@Column(name = "NUMBEROBJECTID")
	private String numberObjectId;
	/**子业务对象编辑方式*/
	@Column(name = "subBoLayoutType")
	private String subBoLayoutType;
	
	@Transient
	private String numberObjectName;
	
	/**
	 * Held as a String, not a boolean, and it is not persisted.
	 */
	@Transient
	private String isCalendar;
	
    /**列*/
    @OneToOne(mappedBy = "property",cascade=CascadeType.REFRESH,fetch = FetchType.EAGER,optional = true)
    private FormColumn formColumn;
    
    /**
     * This is the inverse side, so the join column lives in GridColumn. Only REFRESH cascades, so
     * saving a Property does not save its grid or form column.
     */
    @OneToOne(mappedBy = "property",cascade=CascadeType.REFRESH,fetch = FetchType.EAGER,optional = true)
    private GridColumn gridColumn;
	
	

	/**
	 * @return the dictGroupValue
	 */
	public String getDictGroupValue() {
		return dictGroupValue;
	}

	/**
	 * @param dictGroupValue the dictGroupValue to set
	 */
	public void setDictGroupValue(String dictGroupValue) {
		this.dictGroupValue = dictGroupValue;
	}

	public String getSubBoLayoutType() {
		return subBoLayoutType;
	}

	public void setSubBoLayoutType(String subBoLayoutType) {
		this.subBoLayoutType = subBoLayoutType;
	}

	public String getNumberObjectId() {
		return numberObjectId;
	}

	public void setNumberObjectId(String numberObjectId) {
		this.numberObjectId = numberObjectId;
	}

	/**
	 * The ManyToOne mapping cascades PERSIST, MERGE and REFRESH, so persisting or merging this
	 * Property also persists or merges the BusinessObject set here.
	 */
	public void setBusinessObject(BusinessObject businessObject) {
		this.businessObject = businessObject;
	}

	/**
	 * 根据编号对象ID查询编号对象名称
	 */
	public String getNumberObjectName() {
		// Returned unchanged when the id is null or blank, so callers get an empty string rather
		// than null in that case.
		String tempNumberObjectName = "";
		// The DAO is fetched from the application context before the id is checked, so every call
		// needs that context to be available, even when no query follows.
		NumberObjectJdbcDao numberObjectJdbcDao = (NumberObjectJdbcDao) EasyApplicationContextUtils
				.getBeanByType(NumberObjectJdbcDao.class);
		// The null check has to come first because trim() would fail on null. For example, an id
		// of three spaces trims to an empty string and the method returns the empty string.
		if (numberObjectId != null && StringUtils.isNotBlank(numberObjectId.trim())) {
			// The untrimmed id is passed, so an id with surrounding spaces is queried with those
			// spaces. A query runs on every call because the result is not cached.
			tempNumberObjectName = numberObjectJdbcDao
					.getNumberObjectNameById(numberObjectId);
		}
		return tempNumberObjectName;
	}

	public void setNumberObjectName(String numberObjectName) {
		this.numberObjectName = numberObjectName;
	}

	public String getJpaAnnotation() {
		// A blank value is normalised to an empty string and written back to the field, so after
		// this call a stored value of spaces becomes an empty string.
		if (StringUtils.isBlank(jpaAnnotation)) {
			jpaAnnotation = "";
		}

		return jpaAnnotation;
	}

	public void setJpaAnnotation(String jpaAnnotation) {
		this.jpaAnnotation = jpaAnnotation;
	}

	public String getIsCalendar() {
		return isCalendar;
	}

	public void setIsCalendar(String isCalendar) {
		this.isCalendar = isCalendar;
	}

	public GridColumn getGridColumn() {
		return gridColumn;
	}

	public void setGridColumn(GridColumn gridColumn) {
		this.gridColumn = gridColumn;
	}

	public FormColumn getFormColumn() {
		return formColumn;
	}

	public void setFormColumn(FormColumn formColumn) {
		this.formColumn = formColumn;
	}

	/**
	 * 返回数据元素导入包类, 只是对导入包类的描述,例如datatype=number是对应导入包import bigdecimal;
	 */
	public String getDataTypeImport() {
		// A blank value is written back as an empty string, so text built from this value never
		// contains the word null.
		if (StringUtils.isBlank(dataTypeImport)) {
			dataTypeImport = "";
		}
		return dataTypeImport;
	}

	public void setDataTypeImport(String dataTypeImport) {
		this.dataTypeImport = dataTypeImport;
	}

	public String getValidateRule() {
		// This uses the same write-back normalisation, so after one call the field is never blank,
		// only empty or holding text.
		if (StringUtils.isBlank(validateRule)) {
			validateRule = "";
		}
		return validateRule;
	}

	public void setValidateRule(String validateRule) {
		this.validateRule = validateRule;
	}

	public String getColumnJavaName() {
		return columnJavaName;
	}

	public void setColumnJavaName(String columnJavaName) {
		this.columnJavaName = columnJavaName;
	}

	public String getJavaDataType() {
		return javaDataType;
	}

	public void setJavaDataType(String javaDataType) {
		this.javaDataType = javaDataType;
	}

	public String getShTextColumn() {
		return shTextColumn;
	}

	public void setShTextColumn(String shTextColumn) {
		this.shTextColumn = shTextColumn;
	}

	public String getShSourceColumn() {
		return shSourceColumn;
	}

	public void setShSourceColumn(String shSourceColumn) {
		this.shSourceColumn = shSourceColumn;
	}

	public BusinessObject getBusinessObject() {
		return businessObject;
	}

	public void setProId(String proId) {
		this.proId = proId;
	}

	public String getProId() {
		return proId;
	}

	public String getRollName() {
		return rollName;
	}

	public void setRollName(String rollName) {
		this.rollName = rollName;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyType() {
		return propertyType;
	}

	public void setPropertyType(String propertyType) {
		this.propertyType = propertyType;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getSubBoName() {
		return subBoName;
	}

	public void setSubBoName(String subBoName) {
		this.subBoName = subBoName;
	}

	public String getSubBoRelType() {
		return subBoRelType;
	}

	public void setSubBoRelType(String subBoRelType) {
		this.subBoRelType = subBoRelType;
	}

	public String getRelationBoName() {
		return relationBoName;
	}

	public void setRelationBoName(String relationBoName) {
		this.relationBoName = relationBoName;
	}

	public String getRelationBoMethod() {
		return relationBoMethod;
	}

	public void setRelationBoMethod(String relationBoMethod) {
		this.relationBoMethod = relationBoMethod;
	}

	public String getSearchHelp() {
		return searchHelp;
	}

	public void setSearchHelp(String searchHelp) {
		this.searchHelp = searchHelp;
	}

	public String getHelpIndex() {
		return helpIndex;
	}

	public void setHelpIndex(String helpIndex) {
		this.helpIndex = helpIndex;
	}

	public String getAuthxField() {
		return authxField;
	}

	public void setAuthxField(String authxField) {
		this.authxField = authxField;
	}

	public DataElement getDataElement() {
		return dataElement;
	}

	public void setDataElement(DataElement dataElement) {
		this.dataElement = dataElement;
	}

	public BigDecimal getLength() {
		return length;
	}

	public void setLength(BigDecimal length) {
		this.length = length;
	}

	public BigDecimal getDecimals() {
		return decimals;
	}

	public void setDecimals(BigDecimal decimals) {
		this.decimals = decimals;
	}

	public String getFieldText() {
		return fieldText;
	}

	public void setFieldText(String fieldText) {
		this.fieldText = fieldText;
	}

	public String getKeyFlag() {
		return keyFlag;
	}

	public void setKeyFlag(String keyFlag) {
		this.keyFlag = keyFlag;
	}

	public String getNotNull() {
		return notNull;
	}

	public void setNotNull(String notNull) {
		this.notNull = notNull;
	}

	public void setDicTableName(String dicTableName) {
		this.dicTableName = dicTableName;
	}

	public String getDicTableName() {
		return dicTableName;
	}

	public String getShTable() {
		return shTable;
	}

	public void setShTable(String shTable) {
		this.shTable = shTable;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public boolean isPrimaryKey() {
		return primaryKey;
	}

	/**
	 * Only the transient flag changes, and keyFlag, which is the persisted value, stays as it was.
	 */
	public void setPrimaryKey(boolean isPrimaryKey) {
		this.primaryKey = isPrimaryKey;
	}

	public String getSubBoRelPro() {
		return subBoRelPro;
	}

	public void setSubBoRelPro(String subBoRelPro) {
		this.subBoRelPro = subBoRelPro;
	}

	
	
}

/*
 * Builds the grouped aggregate query for chart data on Oracle by overriding how the grid queryer
 * fills the query condition. Each property that is a chart dimension becomes a SUM column aliased
 * to its column name. The property matching the chart's X dimension becomes a mapped column and
 * the GROUP BY column. The column list, the bare table name as table SQL and the existing where
 * SQL are written back into the GridQueryCondition, which must already hold a table name.
 */
package com.gardelio.platform.dpframework.uicomponent.chart;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Dimension;
import com.gardelio.platform.bo.domain.FlashChart;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.dpframework.uicomponent.grid.data.GridQueryCondition;
import com.gardelio.platform.dpframework.uicomponent.grid.data.OracleDataQueryer;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.Iterator;
import java.util.Set;

import org.springframework.stereotype.Repository;

@Repository
public class ChartOracleDataQueryer extends OracleDataQueryer {
	@Override
	public void setQueryCondition(BusinessObject businessObject, GridQueryCondition gridQueryCondition) {
		Set<Property> properties = businessObject.getProperties();

		StringBuffer columnsSql = new StringBuffer();

		FlashChart flashChart = businessObject.getFlashChart();
		Set<Dimension> dimensions = flashChart.getDimensions();

		gridQueryCondition.getTableSql();

		businessObject.getGridColumns();

		for (Property property : properties) {
			// The dimension check comes first, so a property that is both a dimension and the X
			// dimension is summed rather than grouped.
			if (inDimensions(dimensions, property)) {
				columnsSql.append(getSumColumnSql(property));
				continue;
			}

			if (property.getProId().equals(flashChart.getXdimensionProId())) {
				columnsSql.append(getPropertyColumnMappingSql(property));

				// Grouping by the X-dimension column makes each SUM a total per X value.
				gridQueryCondition.setGroupBySql(property.getColumnName());
			}
		}

		String commonColumnsSql = "";
		// Drops the final character, which for a sum fragment is its trailing comma. For example,
		// 'SUM(T.A) AS A,' becomes 'SUM(T.A) AS A'. With no columns the list stays empty.
		if (columnsSql.length() > 0) {
			commonColumnsSql = columnsSql.substring(0, columnsSql.length()-1);
		}

		gridQueryCondition.setColumns(commonColumnsSql);

		// Whatever table SQL was set is replaced by the table name alone, so the query reads
		// straight from the business object's table.
		String tablesql = gridQueryCondition.getTableName();
		gridQueryCondition.setTableSql(tablesql);

		String whereSql = gridQueryCondition.getWhereSql();

		gridQueryCondition.setWhereSql(whereSql);
	}

	/**
	 * Matches each dimension's property id against the property's id; an empty set gives false.
	 */
	private boolean inDimensions(Set<Dimension> dimensions, Property pro) {
		for (Iterator iterator = dimensions.iterator(); iterator.hasNext();) {
			Dimension d = (Dimension) iterator.next();
			if (d.getDimensionProId().equals(pro.getProId())) {
				return true;
			}
		}
		return false;
	}

	private String getSumColumnSql(Property property) {
		StringBuffer sb = new StringBuffer();
		String columnName = property.getColumnName();
		// A property without a column name adds nothing to the column list.
		if(StringUtils.isNullBlank(columnName)){
			return "";
		}

		String propertyName = columnName;
		// Table T and column AMOUNT give 'SUM(T.AMOUNT) AS AMOUNT,'. The alias keeps the result
		// key equal to the column name.
		sb.append("SUM(").append(property.getTableName()).append(".").append(property.getColumnName()).append(")");
		sb.append(" AS ");
		sb.append(propertyName);

		sb.append(",");
		return sb.toString();
	}
}

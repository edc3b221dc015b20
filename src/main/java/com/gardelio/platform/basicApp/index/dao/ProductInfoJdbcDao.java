/*
 * Fetches the product information record with the latest CREATETIME from YPRODUCTINFO and maps it
 * through the inner row mapper into a ProductInfo, returning null when the table has no rows.
 */
package com.gardelio.platform.basicApp.index.dao;

import com.gardelio.platform.basicApp.index.domain.ProductInfo;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 系统信息 的主页上快速链接上的下拉菜单里的系统信息dao.
 * </pre>
 *
 */
@Repository
public class ProductInfoJdbcDao extends BaseJdbcDao {
	/**
	 * 获取创建时间最新的产品信息.
	 *
	 * @return ProductInfo
	 */
	public ProductInfo getProductInfo() {
		List<ProductInfo> list = new ArrayList<ProductInfo>();
		// The subquery finds the greatest CREATETIME, compared in the column's own type, and the
		// outer query returns every row with that value; when several rows tie, only the first in
		// the result list is used.
		String strSql = "SELECT * FROM YPRODUCTINFO WHERE CREATETIME =(SELECT MAX(CREATETIME) CREATETIME FROM YPRODUCTINFO)";
		list = getJdbcTemplate().query(strSql, new ProductInfoMapper());
		ProductInfo value;
		if (list.size() > 0) {
			value = list.get(0);
		} else {
			value = null;
		}
		return value;
	}
	
	/**
	 * 行映射器类.
	 */
	protected class ProductInfoMapper implements RowMapper {

		/**
		 * 重写mapRow方法.
		 * 
		 * @param rs
		 *            ResultSet
		 * @param rowNum
		 *            int
		 * @return Object
		 * @throws SQLException
		 */
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			// Every column, including dates and times, is read as a string and copied unchanged
			// into the bean.
			ProductInfo productInfo = new ProductInfo();
			productInfo.setBuildDate(rs.getString("BUILDDATE"));
			productInfo.setCreateTime(rs.getString("CREATETIME"));
			productInfo.setLicenseno(rs.getString("LICENSENO"));
			productInfo.setLicenseToCompany(rs.getString("LICENSETOCOMPANY"));
			productInfo.setPermitDateEnd(rs.getString("PERMITDATEEND"));
			productInfo.setProductDesc(rs.getString("PRODUCTDESC"));
			productInfo.setProductInfoId(rs.getString("PRODUCTINFOID"));
			productInfo.setVerNo(rs.getString("VERNO"));
			return productInfo;
		}
	}
	
}

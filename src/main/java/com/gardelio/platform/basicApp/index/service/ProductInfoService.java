/*
 * Returns the product information record by delegating to its JDBC DAO. The DAO can also be set by
 * hand through the setter.
 */
package com.gardelio.platform.basicApp.index.service;

import com.gardelio.platform.basicApp.index.dao.ProductInfoJdbcDao;
import com.gardelio.platform.basicApp.index.domain.ProductInfo;
import com.gardelio.platform.dpframework.core.service.BaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductInfoService extends BaseService {
	@Autowired
	private ProductInfoJdbcDao productInfoJdbcDao;
	
	/**
	 * @param productInfoJdbcDao the productInfoJdbcDao to set
	 */
	public void setProductInfoJdbcDao(ProductInfoJdbcDao productInfoJdbcDao) {
		this.productInfoJdbcDao = productInfoJdbcDao;
	}

	/**
	 * 获取产品信息
	 * @return ProductInfo
	 */
	public ProductInfo getProductInfo(){
		
		 // The result is passed through unchanged, with no caching or null handling here.
		 return this.productInfoJdbcDao.getProductInfo();
		
	}
	
}

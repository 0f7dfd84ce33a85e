/*
 * Holds one stock record for a device model at a shop and area, with every value, price and stock
 * count included, kept as a string. LeaseUtil.findStockValue searches a list of these by shop name
 * and area.
 */
package com.galnelix.smartbox.lease;

/**
 * 租赁设备库存信息
 *
 */
public class LeaseStock {

    /**
     * 该记录唯一标识
     */
	private String id;
    /**
     * 设备型号
     */
	private String model;
    /**
     * 设备单价
     */
	private String price;
    /**
     * 设备所在区域
     */
	private String area;
    /**
     * 设备所在店铺名称
     */
	private String shopName;
    /**
     * 设备的库存数量
     */
	private String stockValue;
    /**
     * 设备种类
     */
	private String type;
    /**
     * 设备按什么单位计数
     */
	private String unit;
    /**
     * 该记录备注
     */
	private String remark;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * findStockValue compares this field for exact equality with its parameter named getDate.
	 */
	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * findStockValue returns this value as stored, so a matching record with no stock value yields
	 * null rather than the "0" default.
	 */
	public String getStockValue() {
		return stockValue;
	}

	public void setStockValue(String stockValue) {
		this.stockValue = stockValue;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}

/*
 * Describes one supplier-salesperson relationship: supplier and service provider ids and names,
 * level, contract window, deposit, settlement terms, and a list of sales districts. Every field is
 * read-only through getters. The codes billType and currency sit beside the companion fields
 * billTypeNum and currencyNum. The nested SellDistrictBean models each district with its region
 * names, owning ids and an integer status.
 */
package com.velvilin.jxbfield.beans;

import java.util.List;

/**
 * <p>
 * 供应商和业务员关系信息Bean
 * </p>
 * 
 */

public class SupplierRelationBean extends BaseBean{

    /**
     * Numeric row id, separate from the String supplierId and the int relationId.
     */
    private int id;
    private String supplierId; //供应商id
    private int relationId;
    private String supplierName; //供应商名称
    private String serviceCode; //服务商编号
    private String serviceName; //服务商名称
    private String level; //等级编号
    private String levelName; //等级名字
    private int compact;
    /**
     * Deposit, first batch and both contract dates are Strings, so amounts and dates need parsing
     * before any arithmetic or comparison.
     */
    private String cashDeposit; //保证金
    private String firstBatch; //首批数量
    private String contractStart; //合同周期开始
    private String contractEnd; //合同周期结束
    private String billType; //结算方式编号
    private String billTypeNum;
    private String currency; //结算币种编号
    private String currencyNum;
    private String remark; //备注
    /**
     * Null when no districts were supplied, so check it before iterating.
     */
    private List<SellDistrictBean> sellDistrict; //销售区域

    public int getId() {
        return id;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public int getRelationId() {
        return relationId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getCompact() {
        return compact;
    }

    public String getCashDeposit() {
        return cashDeposit;
    }

    public String getFirstBatch() {
        return firstBatch;
    }

    public String getContractStart() {
        return contractStart;
    }

    public String getContractEnd() {
        return contractEnd;
    }

    public String getBillType() {
        return billType;
    }

    public String getBillTypeNum() {
        return billTypeNum;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencyNum() {
        return currencyNum;
    }

    public String getRemark() {
        return remark;
    }

    public List<SellDistrictBean> getSellDistrict() {
        return sellDistrict;
    }

    /**
     * Declared static, so district objects can be created without an enclosing
     * SupplierRelationBean.
     */
    public static class SellDistrictBean extends BaseBean{
        private int id;
        private String province; //省名
        private String city; //市名
        private String state; //国家
        private String district; //区
        private String merchantId; //vip客户
        private String supplierId; //供应商id
        /**
         * Defaults to 0 when never populated, which reads as the disabled value.
         */
        private int status; //状态,0=禁用，1=正常

        public int getId() {
            return id;
        }

        public String getState() {
            return state;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public int getStatus() {
            return status;
        }
    }
}

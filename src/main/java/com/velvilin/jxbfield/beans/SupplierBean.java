/*
 * Groups one supplier's id and name with the list of products linked to it, each product a nested
 * bean of int codes and a name. Both levels have setters, so a JSON mapper can fill the whole
 * tree.
 */
package com.velvilin.jxbfield.beans;

import java.util.List;

/** 客户的一个供应商及其授权产品。 */
public class SupplierBean extends BaseBean {
    private String supplierId;
    private String supplierName;
    /**
     * Null when the JSON has no product key and an empty list when the array is empty, so callers
     * must handle both.
     */
    private List<ProductBean> product;

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public void setProduct(List<ProductBean> product) {
        this.product = product;
    }

    /** 供应商下的一个产品。 */
    public static class ProductBean extends BaseBean {
        /**
         * id and productId are two separate ints; as primitives each reads 0 when absent, so 0
         * cannot tell a missing id from a real one.
         */
        private int id;
        private int productId;
        private String name;
        /**
         * productType and type are independent int codes; this bean limits neither to any range,
         * and both read 0 when absent.
         */
        private int productType;
        private int type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

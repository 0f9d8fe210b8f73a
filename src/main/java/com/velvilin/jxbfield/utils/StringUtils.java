package com.velvilin.jxbfield.utils;

/**
 * 字符串常量与枚举
 */
public class StringUtils {

    /**
     * 库存上报单据类型：0 库存上报（与进入时的数据对比后提交），1 终端库存上报
     */
    public enum InventoryReportEnum {
        INVENTORY_REPORT(0),
        TERMINAL_INVENTORY_REPORT(1);

        private final int value;

        InventoryReportEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static InventoryReportEnum getByValue(int value) {
            for (InventoryReportEnum item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return INVENTORY_REPORT;
        }
    }
}

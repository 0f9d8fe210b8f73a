/*
 * Models the workbench summary as a tree. WorkBenchBean holds a merchant change total, one
 * MerchantChangeInfoBean, one TaskInfoBean and one ScheduleCountBean. TaskInfoBean holds one
 * DeliveryBrandInfoBean, which holds a list of BrandsBean. Every numeric field is a boxed Integer
 * and every part can be replaced through setters, so any level may be null and callers should
 * null-check each step as they walk down.
 */
package com.velvilin.jxbfield.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike its nested classes, this class does not implement Serializable, so Java serialization of
 * the whole object throws NotSerializableException. The nested beans can still be serialized on
 * their own.
 */
public class WorkBenchBean {

    /**
     * Boxed Integer, so it is null when absent, and unboxing it into an int throws
     * NullPointerException. Compare it against null first.
     */
    private Integer merchantChangeCount;
    private MerchantChangeInfoBean merchantChangeInfo;
    private TaskInfoBean taskInfo;
    private ScheduleCountBean scheduleCount;

    public Integer getMerchantChangeCount() {
        return merchantChangeCount;
    }

    public void setMerchantChangeCount(Integer merchantChangeCount) {
        this.merchantChangeCount = merchantChangeCount;
    }

    public MerchantChangeInfoBean getMerchantChangeInfo() {
        return merchantChangeInfo;
    }

    /**
     * Stores the given object without copying it, so later changes to that object show through
     * this bean. The same holds for the other setters.
     */
    public void setMerchantChangeInfo(MerchantChangeInfoBean merchantChangeInfo) {
        this.merchantChangeInfo = merchantChangeInfo;
    }

    public TaskInfoBean getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(TaskInfoBean taskInfo) {
        this.taskInfo = taskInfo;
    }

    public ScheduleCountBean getScheduleCount() {
        return scheduleCount;
    }

    public void setScheduleCount(ScheduleCountBean scheduleCount) {
        this.scheduleCount = scheduleCount;
    }

    /**
     * Five merchant change tallies (new, closed, stopped, transferred and renewed), each a
     * nullable Integer. No relation to merchantChangeCount is enforced here.
     */
    public static class MerchantChangeInfoBean implements Serializable {

        private Integer newCount;
        private Integer closeCount;
        private Integer stopCount;
        private Integer transferCount;
        private Integer renewCount;

        public Integer getNewCount() {
            return newCount;
        }

        public void setNewCount(Integer newCount) {
            this.newCount = newCount;
        }

        public Integer getCloseCount() {
            return closeCount;
        }

        public void setCloseCount(Integer closeCount) {
            this.closeCount = closeCount;
        }

        public Integer getStopCount() {
            return stopCount;
        }

        public void setStopCount(Integer stopCount) {
            this.stopCount = stopCount;
        }

        public Integer getTransferCount() {
            return transferCount;
        }

        public void setTransferCount(Integer transferCount) {
            this.transferCount = transferCount;
        }

        public Integer getRenewCount() {
            return renewCount;
        }

        public void setRenewCount(Integer renewCount) {
            this.renewCount = renewCount;
        }
    }

    /**
     * Identifies a task by number, title and creation time, all Strings, and links the task's
     * delivery statistics.
     */
    public static class TaskInfoBean implements Serializable {

        private String taskNum;
        private String title;
        /**
         * Kept as a String, so date comparison or sorting needs parsing first.
         */
        private String createTime;
        /**
         * Null when the task has no delivery statistics, and getDeliveryBrandInfo then returns
         * null.
         */
        private DeliveryBrandInfoBean deliveryBrandInfo;

        public String getTaskNum() {
            return taskNum;
        }

        public void setTaskNum(String taskNum) {
            this.taskNum = taskNum;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public DeliveryBrandInfoBean getDeliveryBrandInfo() {
            return deliveryBrandInfo;
        }

        public void setDeliveryBrandInfo(DeliveryBrandInfoBean deliveryBrandInfo) {
            this.deliveryBrandInfo = deliveryBrandInfo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Aggregate delivery progress for one user: overall, system, plan and manual totals plus a
         * completion percentage, broken down per brand in brands.
         */
        public static class DeliveryBrandInfoBean implements Serializable{

            /**
             * Integer code whose values are not defined in this class. It is null when absent.
             */
            private Integer statisticalType;
            private Integer total;
            private Integer systemTotal;
            private Integer planTotal;
            private Integer manualTotal;
            /**
             * A String, not a number, so parse it before any arithmetic or comparison.
             */
            private String completePercent;
            private String userId;
            private String userName;
            /**
             * Per-brand rows. The list is null or empty when no breakdown is present, so iterate
             * only after a null check.
             */
            private List<BrandsBean> brands;

            public Integer getSystemTotal() {
                return systemTotal;
            }

            public void setSystemTotal(Integer systemTotal) {
                this.systemTotal = systemTotal;
            }

            public Integer getPlanTotal() {
                return planTotal;
            }

            public void setPlanTotal(Integer planTotal) {
                this.planTotal = planTotal;
            }

            public Integer getManualTotal() {
                return manualTotal;
            }

            public void setManualTotal(Integer manualTotal) {
                this.manualTotal = manualTotal;
            }
            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public Integer getStatisticalType() {
                return statisticalType;
            }

            public void setStatisticalType(Integer statisticalType) {
                this.statisticalType = statisticalType;
            }

            public Integer getTotal() {
                return total;
            }

            public void setTotal(Integer total) {
                this.total = total;
            }

            public String getCompletePercent() {
                return completePercent;
            }

            public void setCompletePercent(String completePercent) {
                this.completePercent = completePercent;
            }

            public List<BrandsBean> getBrands() {
                return brands;
            }

            /**
             * Stores the list reference as given, so changes made to the caller's list are visible
             * through getBrands.
             */
            public void setBrands(List<BrandsBean> brands) {
                this.brands = brands;
            }

            /**
             * One brand's share of the task. num, systemNum, planNum and manualNum mirror total,
             * systemTotal, planTotal and manualTotal above, but no sum between them is computed or
             * checked here.
             */
            public static class BrandsBean implements Serializable{

                private String brandCode;
                private String brandName;
                private Integer systemNum;
                private Integer num;
                private Integer planNum;
                private Integer manualNum;
                /**
                 * Per-brand percentage, a String like its aggregate counterpart.
                 */
                private String completePercent;

                public String getBrandCode() {
                    return brandCode;
                }

                public void setBrandCode(String brandCode) {
                    this.brandCode = brandCode;
                }

                public String getBrandName() {
                    return brandName;
                }

                public void setBrandName(String brandName) {
                    this.brandName = brandName;
                }

                public Integer getSystemNum() {
                    return systemNum;
                }

                public void setSystemNum(Integer systemNum) {
                    this.systemNum = systemNum;
                }

                public Integer getNum() {
                    return num;
                }

                public void setNum(Integer num) {
                    this.num = num;
                }

                public Integer getPlanNum() {
                    return planNum;
                }

                public void setPlanNum(Integer planNum) {
                    this.planNum = planNum;
                }

                public Integer getManualNum() {
                    return manualNum;
                }

                public void setManualNum(Integer manualNum) {
                    this.manualNum = manualNum;
                }

                public String getCompletePercent() {
                    return completePercent;
                }

                public void setCompletePercent(String completePercent) {
                    this.completePercent = completePercent;
                }
            }
        }
    }

    /**
     * Schedule counts with the same four names as in VisitPlanListBean, but boxed, so a missing
     * value stays null instead of becoming 0.
     */
    public static class ScheduleCountBean implements Serializable {

        private Integer totalSchedule;
        private Integer noVisit;
        private Integer visited;
        private Integer loseVisit;

        /**
         * Returns null when no total was provided, and unboxing that result directly throws
         * NullPointerException.
         */
        public Integer getTotalSchedule() {
            return totalSchedule;
        }

        public void setTotalSchedule(Integer totalSchedule) {
            this.totalSchedule = totalSchedule;
        }

        public Integer getVisited() {
            return visited;
        }

        public void setVisited(Integer visited) {
            this.visited = visited;
        }

        public Integer getNoVisit() {
            return noVisit;
        }

        public void setNoVisit(Integer noVisit) {
            this.noVisit = noVisit;
        }

        public Integer getLoseVisit() {
            return loseVisit;
        }

        public void setLoseVisit(Integer loseVisit) {
            this.loseVisit = loseVisit;
        }
    }
}

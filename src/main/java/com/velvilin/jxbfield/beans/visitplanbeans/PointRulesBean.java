/*
 * Wraps one RuleBean, which holds point and maxPoint as doubles; the outer bean holds a null rule
 * until one is set.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;
import java.io.Serializable;

/**
 * 物料积分规则的一档。
 */
public class PointRulesBean extends BaseBean {
    private RuleBean rule;

    public RuleBean getRule() {
        return rule;
    }

    public void setRule(RuleBean rule) {
        this.rule = rule;
    }

    /**
     * Implements Serializable so the rule can go through Java serialization; nothing here checks
     * that point stays at or below maxPoint.
     */
    public static class RuleBean implements Serializable {
        private double point;
        private double maxPoint;

        public double getPoint() {
            return point;
        }

        public void setPoint(double point) {
            this.point = point;
        }

        public double getMaxPoint() {
            return maxPoint;
        }

        public void setMaxPoint(double maxPoint) {
            this.maxPoint = maxPoint;
        }
    }
}

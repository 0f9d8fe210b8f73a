/*
 * Models a campaign as an id and a name with a list of sub-entries. Each sub-entry carries its own
 * id, number, name, status, requirement strings, an example-photo list and a list of
 * ActivePhotoBean items. Both classes expose only getters and no method here assigns a field, so
 * numbers read 0 and strings and lists read null until populated.
 */
package com.velvilin.jxbfield.beans.activebean;

import com.velvilin.jxbfield.beans.BaseBean;

import java.util.List;

public class ActiveListBean extends BaseBean {
    private int campaignId;
    private String campaignName;
    private List<CampaignSubListBean> campaignSubList;

    public int getCampaignId() {
        return campaignId;
    }

    public String getCampaignName() {
        return campaignName;
    }

    /**
     * Returns the stored list reference, so a caller that changes the list changes this bean.
     */
    public List<CampaignSubListBean> getCampaignSubList() {
        return campaignSubList;
    }

    /**
     * Static nested, so it can be created without an ActiveListBean instance.
     * SupplierActiveListBean extends it.
     */
    public static class CampaignSubListBean extends BaseBean {
        private int id;
        private String num;
        private String name;
        /**
         * Repeats the parent's campaign id and name, so a sub-entry carries them without a
         * reference to its parent.
         */
        private int campaignId;
        private String campaignName;
        private int campaignSubStatus;
        private String requireItemSubRequired;
        private String requireItemSub;
        private String requirement;
        private List<String> examplePhotoList;

        private List<ActivePhotoBean> campaignPhotoSubs;

        public int getId() {
            return id;
        }

        public String getNum() {
            return num;
        }

        public int getCampaignId() {
            return campaignId;
        }

        public String getCampaignName() {
            return campaignName;
        }

        public String getName() {
            return name;
        }

        public int getCampaignSubStatus() {
            return campaignSubStatus;
        }

        public String getRequireItemSubRequired() {
            return requireItemSubRequired;
        }

        public String getRequirement() {
            return requirement;
        }

        /**
         * The getter name differs from the field examplePhotoList. It returns the list itself, not
         * a copy.
         */
        public List<String> getExamplePhoto() {
            return examplePhotoList;
        }

        public String getRequireItemSub() {
            return requireItemSub;
        }

        public List<ActivePhotoBean> getCampaignPhotoSubs() {
            return campaignPhotoSubs;
        }
    }
}

/*
 * Models a nested request body: credentials at the top, then a list of actions, each carrying one
 * record of process fields plus a list of customer entries. The nesting runs from
 * WebsiteApplyRequestParamBean to DataBeanX to DataBean to CustomerBean. A caller builds it
 * bottom-up by setting each level's fields and attaching that level to its parent through the
 * matching setter. Each class only stores and returns values; nothing here validates, copies or
 * fills defaults, so unset fields stay null.
 */
package com.velvilin.jxbfield.beans;

import java.util.List;

public class WebsiteApplyRequestParamBean extends BaseBean {


    /**
     * access_key and secret sit once at the top level, beside the action list, and are not
     * repeated per action.
     */
    private String access_key;
    private String secret;
    /**
     * The list reference is stored and returned as is, so changes a caller makes to it after
     * setData are seen through getData; null is stored unchanged.
     */
    private List<DataBeanX> data;

    public String getAccess_key() {
        return access_key;
    }

    public void setAccess_key(String access_key) {
        this.access_key = access_key;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    /**
     * One entry of the data list: an action name, an index string and a single DataBean payload.
     * actionIndex is held as a String, so comparing two indexes here is textual, for example "10"
     * sorts before "9".
     */
    public static class DataBeanX extends BaseBean {

        private String action;
        private String actionIndex;
        /**
         * The field name data repeats at this level with a different type from the outer one, so
         * getData on the outer bean returns a List while getData here returns one DataBean.
         */
        private DataBean data;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getActionIndex() {
            return actionIndex;
        }

        public void setActionIndex(String actionIndex) {
            this.actionIndex = actionIndex;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Per-action payload whose field names are upper case with underscores. The getters and
         * setters mirror those names exactly (getBIZ_ID, setIN_USER), so callers must use these
         * spellings.
         */
        public static class DataBean extends BaseBean {

            private String CREATE_BY;
            private String GROUP_PROCESS;
            private String BIZ_ID;
            private String IN_USER;
            private String REASON;
            private String PROCESSTITLE;
            private String TYPE;
            /**
             * Customers are nested per payload, so one request can carry several actions, each
             * with its own customer list; this list is stored by reference like the outer one.
             */
            private List<CustomerBean> customer;

            public String getBIZ_ID() {
                return BIZ_ID;
            }

            public void setBIZ_ID(String BIZ_ID) {
                this.BIZ_ID = BIZ_ID;
            }

            public String getPROCESSTITLE() {
                return PROCESSTITLE;
            }

            public void setPROCESSTITLE(String PROCESSTITLE) {
                this.PROCESSTITLE = PROCESSTITLE;
            }

            public String getCREATE_BY() {
                return CREATE_BY;
            }

            public void setCREATE_BY(String CREATE_BY) {
                this.CREATE_BY = CREATE_BY;
            }

            public String getTYPE() {
                return TYPE;
            }

            public void setTYPE(String TYPE) {
                this.TYPE = TYPE;
            }

            public String getIN_USER() {
                return IN_USER;
            }

            public void setIN_USER(String IN_USER) {
                this.IN_USER = IN_USER;
            }

            public String getREASON() {
                return REASON;
            }

            public void setREASON(String REASON) {
                this.REASON = REASON;
            }

            public String getGROUP_PROCESS() {
                return GROUP_PROCESS;
            }

            public void setGROUP_PROCESS(String GROUP_PROCESS) {
                this.GROUP_PROCESS = GROUP_PROCESS;
            }

            public List<CustomerBean> getCustomer() {
                return customer;
            }

            public void setCustomer(List<CustomerBean> customer) {
                this.customer = customer;
            }

            /**
             * One customer entry. All eight fields are Strings, including TEL and IMG_URI, so no
             * format or length is enforced here.
             */
            public static class CustomerBean extends BaseBean {

                private String CUSTOMER_ID;
                private String IMG_URI;
                private String CUSTOMER_TYPE;
                private String SERVICE_CODE;
                private String NAME;
                private String TEL;
                private String ADDRESS;
                private String CUSTOMER_CODE;

                public String getNAME() {
                    return NAME;
                }

                public void setNAME(String NAME) {
                    this.NAME = NAME;
                }

                public String getIMG_URI() {
                    return IMG_URI;
                }

                public void setIMG_URI(String IMG_URI) {
                    this.IMG_URI = IMG_URI;
                }

                public String getTEL() {
                    return TEL;
                }

                public void setTEL(String TEL) {
                    this.TEL = TEL;
                }

                public String getADDRESS() {
                    return ADDRESS;
                }

                public void setADDRESS(String ADDRESS) {
                    this.ADDRESS = ADDRESS;
                }

                public String getCUSTOMER_ID() {
                    return CUSTOMER_ID;
                }

                public void setCUSTOMER_ID(String CUSTOMER_ID) {
                    this.CUSTOMER_ID = CUSTOMER_ID;
                }

                public String getCUSTOMER_CODE() {
                    return CUSTOMER_CODE;
                }

                public void setCUSTOMER_CODE(String CUSTOMER_CODE) {
                    this.CUSTOMER_CODE = CUSTOMER_CODE;
                }

                public String getCUSTOMER_TYPE() {
                    return CUSTOMER_TYPE;
                }

                public void setCUSTOMER_TYPE(String CUSTOMER_TYPE) {
                    this.CUSTOMER_TYPE = CUSTOMER_TYPE;
                }

                public String getSERVICE_CODE() {
                    return SERVICE_CODE;
                }

                public void setSERVICE_CODE(String SERVICE_CODE) {
                    this.SERVICE_CODE = SERVICE_CODE;
                }
            }
        }
    }
}

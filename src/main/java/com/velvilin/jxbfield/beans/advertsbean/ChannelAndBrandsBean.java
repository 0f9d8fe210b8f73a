/*
 * Pairs one channel name with the brand names listed under it for a customer, as read by fastjson.
 * brands is null if its key is absent, and nothing here removes duplicate names.
 */
package com.velvilin.jxbfield.beans.advertsbean;

import com.velvilin.jxbfield.beans.BaseBean;
import java.util.List;

/** 客户的一个渠道及该渠道下的品牌（fastjson 读入）。 */
public class ChannelAndBrandsBean extends BaseBean {
    private String channel;
    private List<String> brands;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public List<String> getBrands() {
        return brands;
    }

    public void setBrands(List<String> brands) {
        this.brands = brands;
    }
}

// Stand-in for ConvenientBanner's holder factory (com.bigkoo.convenientbanner, not served): the banner
// asks it for one holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}

/*
 * Carries one SCShopBean reference in Shop, stored as given by the constructor or setShop and
 * returned unchanged by getShop.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCShopBean;

//选择店铺
public class SCSelectShopEvent {
    private SCShopBean Shop;

    public SCSelectShopEvent(SCShopBean shop){
        Shop = shop;
    }

    public SCShopBean getShop() {
        return Shop;
    }

    public void setShop(SCShopBean shop) {
        Shop = shop;
    }
}

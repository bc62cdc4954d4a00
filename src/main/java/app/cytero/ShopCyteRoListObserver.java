/*
 * Stores each emitted shop list in the owning view model, marks it as loaded and asks the model to
 * refresh; the cast assumes every emission is a List.
 */
package app.cytero;

import java.util.List;

import app.rx.BaseObserver;

public class ShopCyteRoListObserver extends BaseObserver {
    public final CyteRoListViewModel owner;

    public ShopCyteRoListObserver(CyteRoListViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(Object o) {
        List shopCyteRoList = (List) o;
        CyteRoListViewModel owner = this.owner;
        owner.shopCyteRoList = shopCyteRoList;
        owner.shopCyteRoLoaded = true;
        owner.refresh();
    }
}

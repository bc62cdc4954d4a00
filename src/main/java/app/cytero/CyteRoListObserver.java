/*
 * Stores each emitted list in the owning view model, marks that list as loaded and asks the model
 * to refresh; the cast assumes every emission is a List.
 */
package app.cytero;

import java.util.List;

import app.rx.BaseObserver;

public class CyteRoListObserver extends BaseObserver {
    public final CyteRoListViewModel owner;

    public CyteRoListObserver(CyteRoListViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(Object o) {
        List cyteroList = (List) o;
        CyteRoListViewModel owner = this.owner;
        owner.cyteroList = cyteroList;
        owner.cyteroLoaded = true;
        owner.refresh();
    }
}

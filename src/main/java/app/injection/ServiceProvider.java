package app.injection;

import java.util.Objects;

import op.Provider;
import pb.ServiceOne;
import pb.ServiceTwo;

/**
 * Creates a new service object on each get() call, choosing the type by the index set at
 * construction: index 0 yields a ServiceOne and every other index yields a ServiceTwo.
 */
public final class ServiceProvider implements Provider {
    public final int index;
    public final AppComponent dependency;

    public ServiceProvider(AppComponent dependency, int index) {
        this.index = index;
        switch (index) {
            case 0:
            default:
                this.dependency = dependency;
                break;
            case 1:
                this.dependency = dependency;
                break;
        }
    }

    @Override
    public Object get() {
        switch (this.index) {
            case 0:
                AppComponent dependency = this.dependency;
                // Throws NullPointerException when the provider was built with a null component,
                // even though the object created next is not given it.
                Objects.requireNonNull(dependency);
                return new ServiceOne();
            default:
                dependency = this.dependency;
                Objects.requireNonNull(dependency);
                return new ServiceTwo();
        }
    }
}

/*
 * Defers a blocking call until subscription. Each subscriber runs the call again, and a thrown
 * exception or a null result arrives as onError.
 */
package r0;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import y.GraphQlResponse;

/** Turns a request client's call into an Observable of its answer. */
public final class GraphQlRx {
    public static <T> Observable<GraphQlResponse<T>> toObservable(Callable<GraphQlResponse<T>> call) {
        return Observable.fromCallable(call);
    }
}

package r0;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import y.o_2;

/** Turns a request client's call into an Observable of its answer. */
public final class a_2 {
    public static <T> Observable<o_2<T>> a(Callable<o_2<T>> call) {
        return Observable.fromCallable(call);
    }
}

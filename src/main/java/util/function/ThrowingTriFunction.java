package util.function;

import io.reactivex.annotations.NonNull;

/**
 * An interface for working with three parameters that may throw an {@link Exception}.
 *
 * @param <T1> type of first argument.
 * @param <T2> type of second argument.
 * @param <T3> type of third argument.
 * @param <R>  return type.
 */
public interface ThrowingTriFunction<T1, T2, T3, R> {

	/**
	 * Any Exception may escape to the caller, and all three arguments and the result are non-null.
	 */
	@NonNull
	R apply(@NonNull T1 t1, @NonNull T2 t2, @NonNull T3 t3) throws Exception;

}

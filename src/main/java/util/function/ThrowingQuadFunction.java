package util.function;

import io.reactivex.annotations.NonNull;

/**
 * An interface for working with four parameters that may throw an {@link Exception}.
 *
 * @param <T1> type of first argument.
 * @param <T2> type of second argument.
 * @param <T3> type of third argument.
 * @param <T4> type of fourth argument.
 * @param <R>  return type.
 */
public interface ThrowingQuadFunction<T1, T2, T3, T4, R> {

	/**
	 * Callers must handle Exception; all four arguments and the returned value are annotated
	 * non-null.
	 */
	@NonNull
	R apply(@NonNull T1 t1, @NonNull T2 t2, @NonNull T3 t3, @NonNull T4 t4) throws Exception;

}

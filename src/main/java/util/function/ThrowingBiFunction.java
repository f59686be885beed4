package util.function;

import io.reactivex.annotations.NonNull;

/**
 * An interface for working with two parameters that may throw an {@link Exception}.
 *
 * @param <T1> type of first argument.
 * @param <T2> type of second argument.
 * @param <R>  return type.
 */
public interface ThrowingBiFunction<T1, T2, R> {

	/**
	 * Unlike BiFunction, may throw a checked Exception; the result and both arguments must be
	 * non-null.
	 */
	@NonNull
	R apply(@NonNull T1 t1, @NonNull T2 t2) throws Exception;

}

package util.function;

import io.reactivex.annotations.NonNull;

/**
 * An interface for working with two parameters that may throw an {@link Exception}.
 *
 * @param <T1> type of first argument.
 * @param <T2> type of second argument.
 */
public interface ThrowingBiPredicate<T1, T2> {

	/**
	 * May throw a checked Exception instead of returning; both arguments must be non-null.
	 */
	boolean test(@NonNull T1 t1, @NonNull T2 t2) throws Exception;

}

package util.function;

import io.reactivex.annotations.NonNull;

/**
 * An interface for working with a single parameter that may throw an {@link Exception}.
 *
 * @param <T> type of argument.
 */
public interface ThrowingPredicate<T> {

	/**
	 * Any Exception from the test reaches the caller; the argument must be non-null.
	 */
	boolean test(@NonNull T t) throws Exception;

}

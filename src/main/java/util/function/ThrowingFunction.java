package util.function;

import io.reactivex.annotations.NonNull;

/**
 * An interface for working with a single parameter that may throw an {@link Exception}.
 *
 * @param <T> type of argument.
 * @param <R> return type.
 */
public interface ThrowingFunction<T, R> {

	/**
	 * Unlike the multi-argument forms, the result carries no non-null annotation; only the
	 * argument must be non-null.
	 */
	R apply(@NonNull T t) throws Exception;

}

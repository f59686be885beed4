package util.function;

import io.reactivex.annotations.NonNull;

/**
 * An interface for working with a single int parameter that may throw an {@link Exception}.
 *
 * @param <T> type of result.
 */
public interface ThrowingIntFunction<T> {

	/**
	 * The int argument cannot be null; the result must be non-null, and Exception may escape.
	 */
	@NonNull
	T apply(int param) throws Exception;

}

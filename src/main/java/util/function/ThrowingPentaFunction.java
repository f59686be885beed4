package util.function;

import io.reactivex.annotations.NonNull;

/**
 * An interface for working with five parameters that may throw an {@link Exception}.
 *
 * @param <T1> type of first argument.
 * @param <T2> type of second argument.
 * @param <T3> type of third argument.
 * @param <T4> type of fourth argument.
 * @param <T5> type of fifth argument.
 * @param <R>  return type.
 */
public interface ThrowingPentaFunction<T1, T2, T3, T4, T5, R> {

	/**
	 * Checked exceptions pass straight through to the caller; none of the five arguments nor the
	 * result may be null.
	 */
	@NonNull
	R apply(@NonNull T1 t1, @NonNull T2 t2, @NonNull T3 t3, @NonNull T4 t4, @NonNull T5 t5) throws Exception;

}

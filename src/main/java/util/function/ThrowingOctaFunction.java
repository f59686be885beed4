package util.function;

import io.reactivex.annotations.NonNull;

/**
 * An interface for working with eight parameters that may throw an {@link Exception}.
 *
 * @param <T1> type of first argument.
 * @param <T2> type of second argument.
 * @param <T3> type of third argument.
 * @param <T4> type of fourth argument.
 * @param <T5> type of fifth argument.
 * @param <T6> type of sixth argument.
 * @param <T7> type of seventh argument.
 * @param <T8> type of eighth argument.
 * @param <R>  return type.
 */
public interface ThrowingOctaFunction<T1, T2, T3, T4, T5, T6, T7, T8, R> {

	/**
	 * Checked exceptions are not wrapped and go straight to the caller; all eight arguments and
	 * the value returned are annotated non-null, so none may be null.
	 */
	@NonNull
	R apply(@NonNull T1 t1, @NonNull T2 t2, @NonNull T3 t3, @NonNull T4 t4, @NonNull T5 t5, @NonNull T6 t6, @NonNull T7 t7,
	        @NonNull T8 t8) throws Exception;

}

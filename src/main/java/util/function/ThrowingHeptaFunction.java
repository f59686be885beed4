package util.function;

import io.reactivex.annotations.NonNull;

/**
 * An interface for working with seven parameters that may throw an {@link Exception}.
 *
 * @param <T1> type of first argument.
 * @param <T2> type of second argument.
 * @param <T3> type of third argument.
 * @param <T4> type of fourth argument.
 * @param <T5> type of fifth argument.
 * @param <T6> type of sixth argument.
 * @param <T7> type of seventh argument.
 * @param <R>  return type.
 */
public interface ThrowingHeptaFunction<T1, T2, T3, T4, T5, T6, T7, R> {

	/**
	 * Callers must be ready for any Exception; each of the seven arguments and the result carry
	 * the non-null annotation and must not be null.
	 */
	@NonNull
	R apply(@NonNull T1 t1, @NonNull T2 t2, @NonNull T3 t3, @NonNull T4 t4, @NonNull T5 t5, @NonNull T6 t6, @NonNull T7 t7)
	throws Exception;

}

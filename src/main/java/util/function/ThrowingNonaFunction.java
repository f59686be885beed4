package util.function;

import io.reactivex.annotations.NonNull;

/**
 * An interface for working with nine parameters that may throw an {@link Exception}.
 *
 * @param <T1> type of first argument.
 * @param <T2> type of second argument.
 * @param <T3> type of third argument.
 * @param <T4> type of fourth argument.
 * @param <T5> type of fifth argument.
 * @param <T6> type of sixth argument.
 * @param <T7> type of seventh argument.
 * @param <T8> type of eighth argument.
 * @param <T9> type of ninth argument.
 * @param <R>  return type.
 */
public interface ThrowingNonaFunction<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> {

	/**
	 * Any Exception escapes unchanged to the caller; each of the nine arguments and the result are
	 * annotated non-null, so passing or returning null breaks the contract.
	 */
	@NonNull
	R apply(@NonNull T1 t1, @NonNull T2 t2, @NonNull T3 t3, @NonNull T4 t4, @NonNull T5 t5, @NonNull T6 t6, @NonNull T7 t7,
	        @NonNull T8 t8, @NonNull T9 t9) throws Exception;

}

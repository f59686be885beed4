/*
 * Declares a one-argument function type that converts a P1 value into R.
 */
package app.functional

/**
 * 转换器。将P1类型的值转换成R类型的值
 */
interface Converter<in P1, out R> : Function<R> {

    operator fun invoke(p1: P1): R

}

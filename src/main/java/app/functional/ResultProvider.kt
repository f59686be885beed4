/*
 * Declares a zero-argument function type that produces an R value when invoked.
 */
package app.functional

/**
 * 无参数、返回R类型值的函数
 */
interface ResultProvider<out R> : Function<R> {

    operator fun invoke(): R

}

/*
 * NestedMarker extends BaseMarker directly, not ParentMarker, so it is a sibling subtype.
 */
package app.type

/**
 * 只有嵌套子接口
 */
interface ParentMarker : BaseMarker {
    interface NestedMarker : BaseMarker
}

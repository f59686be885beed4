package app.type

/**
 * 另一个分支的接口
 */
interface OtherMarker : BaseMarker

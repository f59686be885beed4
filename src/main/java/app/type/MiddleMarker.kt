/*
 * Empty marker directly under BaseMarker, root of the ExtendedMarker branch.
 */
package app.type

interface MiddleMarker : BaseMarker

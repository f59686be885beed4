/*
 * Empty marker interface at the root of this hierarchy; it declares no members.
 */
package app.type

interface BaseMarker

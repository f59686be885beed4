/*
 * Empty marker that sits below MiddleMarker through ExtendedMarker.
 */
package app.type

interface DeepMarker : ExtendedMarker

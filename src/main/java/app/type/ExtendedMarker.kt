/*
 * Empty marker extending MiddleMarker, and the parent of DeepMarker and LeafMarker.
 */
package app.type

interface ExtendedMarker : MiddleMarker

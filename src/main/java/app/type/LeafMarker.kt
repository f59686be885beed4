/*
 * Empty marker extending ExtendedMarker, sibling of DeepMarker.
 */
package app.type

interface LeafMarker : ExtendedMarker

/*
 * Result of an image check: whether readable, whether cut short.
 */
package it.lamba.utils

data class ImageData(val isImage:Boolean, val isTruncated:Boolean = false)

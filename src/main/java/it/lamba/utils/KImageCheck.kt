/*
 * Decides whether a file holds a decodable image and whether that image looks cut short. The Path
 * and File extension functions and analyzeImage(Path) all end in analyzeImage(File). It opens the
 * file, takes the first ImageIO reader that recognises the stream and decodes image 0, and for
 * JPEG it also checks the two bytes before the reader's stop position. Known decode failures
 * become ImageData results instead of exceptions.
 */
@file:JvmName("KImageCheck")

package it.lamba.utils

import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.nio.file.Path
import javax.imageio.IIOException
import javax.imageio.ImageIO

fun Path.getImageData(): ImageData = analyzeImage(this)

fun File.getImageData(): ImageData = analyzeImage(this)

fun analyzeImage(path:Path): ImageData = analyzeImage(path.toFile())

fun analyzeImage(file:File): ImageData {
    return try {
        FileInputStream(file).use { fileStream ->
            ImageIO.createImageInputStream(fileStream).use { imageStream ->
                with(ImageIO.getImageReaders(imageStream)) {
                    // No reader recognises the stream, so the file is not an image.
                    if (!hasNext()) {
                        return ImageData(false)
                    }

                    // Only the first reader is tried, and the finally block disposes it on every
                    // exit, early returns included.
                    with(next()) { try {
                        setInput(imageStream)

                        // A null decode counts as not an image rather than truncated.
                        with(read(0)) {
                            if(this == null) {
                                return ImageData(false,false)
                            }

                            flush()
                        }

                        // A complete JPEG ends with the EOI marker FF D9
                        if (formatName == "JPEG") {
                            with(imageStream) {
                                // Steps back from where decoding stopped, so the bytes compared
                                // are the last two the reader consumed.
                                seek(streamPosition - 2)
                                val bytes = ByteArray(2)
                                imageStream.read(bytes)
                                if (bytes[0] != 0xff.toByte() || bytes[1] != 0xd9.toByte()) {
                                    return ImageData(true, true)
                                }
                            }
                        }
                    } finally { dispose() } }
                }
            }
            ImageData(true)
        }
    }
    catch (e: IndexOutOfBoundsException) {
        // An index error while decoding counts as an image with missing data.
        ImageData(true, true)
    }
    catch (e: IIOException) {
        // Any other decode failure still counts as an image, and it is marked truncated only when
        // the cause is end of file.
        ImageData(true, e.cause is EOFException)
    }
    catch (e: FileNotFoundException) {
        // A missing or unopenable file counts as not an image, and other exceptions propagate.
        ImageData(false)
    }
}

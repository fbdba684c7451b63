package com.veltera.compiler;

import java.io.File;

/**
 * Maps a file name to a File; the result may be null.
 */
public interface FileFinder {
	File findFile(String fileName);
}

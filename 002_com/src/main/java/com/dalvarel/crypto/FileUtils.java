/*
 * Reads, overwrites or appends whole text files by path, using FileReader and FileWriter with the
 * platform default charset. readFile rebuilds the text line by line.
 */
package com.dalvarel.crypto;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {
    public static String readFile(String sfile) throws IOException {
        FileReader fileReader = new FileReader(sfile);
        BufferedReader bufferedReader = new BufferedReader(fileReader);
        StringBuilder builder = new StringBuilder();
        
        String line;
        // readLine strips "\n" or "\r\n", and each line gets "\n" back, so an empty file yields ""
        // and the result always ends with "\n" otherwise.
        while ((line = bufferedReader.readLine()) != null) {
            builder.append(line);
            builder.append("\n");
        }
        bufferedReader.close();
        fileReader.close();
        return builder.toString();
    }

    
    public static boolean writeFile(String fileName,String content) throws IOException
    {
    	// Becomes true only after both closes succeed; an IOException propagates rather than
    	// returning false.
    	boolean result = false;
    	FileWriter fileWriter = new FileWriter(fileName);
    	BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
    	bufferedWriter.write(content);
    	bufferedWriter.close();
        fileWriter.close();
        result = true;
    	return result;
    }
    
    public static void appendFile(String fileName,String content) throws IOException
    {
    	// The true flag opens in append mode, creating the file if it is absent.
    	FileWriter fileWriter = new FileWriter(fileName,true);
    	BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
    	bufferedWriter.write(content);
    	bufferedWriter.close();
        fileWriter.close();
    }
}

package com.torneno.environments.client;

import com.google.common.io.ByteStreams;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages the unzipping of files. Any IOExceptions are caught, logged and reported
 * through the boolean result.
 */
public class UnzipUtils {

	private final static String WORKING_FOLDER_NAME = "TMP";
	private static final Logger LOG = LoggerFactory.getLogger(UnzipUtils.class.getName());

	private UnzipUtils() {
		//static holder intentional
	}

	/**
	 * Unzips a file and moves all of the files to the destinationFolderName
	 * 
	 * In the event of failure, no files will be moved to the destination folder
	 * 
	 * @param resourceStream Stream of the zip archive to unzip
	 * @param absoluteParentDestinationFolderPath Path to where the zipped files will be added
	 * @param destinationFolderName The name of the folder that the zipped files, returned as an inputStream, will be copied to
	 * 
	 * @return true if the files were unzipped into the destination folder, otherwise false
	 */
	public static boolean unzip(InputStream resourceStream, String absoluteParentDestinationFolderPath,
			String destinationFolderName) {

		// Entries are extracted into TMP first and swapped in afterwards, so a failure during
		// extraction leaves the destination folder untouched.
		try (ZipInputStream zipInputStream = new ZipInputStream(resourceStream);){
			File absoluteParentDestinationFolder = new File(absoluteParentDestinationFolderPath);
			File workingFolder = setupWorkingFolder(absoluteParentDestinationFolder);

			File destinationFolder = new File(absoluteParentDestinationFolder, destinationFolderName);
			
			copyZipFiles(zipInputStream, workingFolder);
			syncDestinationFolder(workingFolder, destinationFolder);
			
			return true;
		} catch (IOException e) {
			LOG.error("Could not unzip to {} inside {}", destinationFolderName, absoluteParentDestinationFolderPath, e);
		}
				
		return false;
	}
	
	/**
	 * TMP sits beside the destination; any leftover from an earlier run is removed first. A false
	 * mkdirs result aborts the unzip.
	 */
	private static File setupWorkingFolder(File absoluteParentDestinationFolder) throws IOException {
		File workingFolder = new File(absoluteParentDestinationFolder, WORKING_FOLDER_NAME);
		
		safeDeleteFolder(workingFolder);
		boolean result = workingFolder.mkdirs();
		if (!result) {
			throw new IOException("Failed creating working folder.");
		}
		
		return workingFolder;
	}

	private static void copyZipFiles(
			ZipInputStream zipInputStream, File workingFolder) throws IOException {
		try {
			ZipEntry entry = null;
			while ((entry = zipInputStream.getNextEntry()) != null) {

			  String name = entry.getName();
			  // The check below compares canonical paths, and the appended separator keeps a
			  // sibling such as TMP2 from passing as inside TMP.
			  File temp = new File(workingFolder, name);
			  // reject entries whose names point outside the working folder
			  if (!temp.getCanonicalPath().startsWith(workingFolder.getCanonicalPath() + File.separator)) {
			    throw new IOException("Zip entry is outside of the working folder: " + name);
			  }
			  if (entry.isDirectory()) {
			    if (!temp.isDirectory() && !temp.mkdirs()) {
			      throw new IOException("Failed creating folder for zip entry: " + name);
			    }
			  } else {
			    Files.createParentDirs(temp);
			    writeEntryToFile(temp, zipInputStream);
			  }

			  // Closing the entry moves the stream on to the next one.
			  zipInputStream.closeEntry();
			}
		} catch (IOException e) {
			// The partial working folder is removed before rethrowing, so the caller only has to
			// log.
			safeDeleteFolder(workingFolder);
			throw new IOException("Error while copying zip files", e);
		}
	}
	
	/**
	 * The destination is deleted first because renameTo can fail when the target already exists.
	 */
	private static void syncDestinationFolder(File workingFolder, File destinationFolderName) throws IOException {
		//rewrite the contents of the destination folder
		safeDeleteFolder(destinationFolderName);
		boolean result = workingFolder.renameTo(destinationFolderName);
		if (!result) {
			safeDeleteFolder(workingFolder);
			throw new IOException("Error when renaming working folder");
		}
	}

	/**
	 * Does nothing when the folder is missing; sub folders are deleted with their contents.
	 * Results of the individual deletes are not checked.
	 */
	private static void safeDeleteFolder(File folder) {
		if(folder.exists()) {
			if (folder.isDirectory()) {
				for (File f: folder.listFiles()) {
					safeDeleteFolder(f);
				}
			}
			folder.delete();
		}
	}

	private static void writeEntryToFile(final File absoluteDestinationFile, ZipInputStream zis) throws IOException {
		// Reads only up to the end of the current entry, not the whole archive, then writes it in
		// one go, replacing any existing file.
		byte[] data = ByteStreams.toByteArray(zis);
		Files.asByteSink(absoluteDestinationFile).write(data);
	}

}

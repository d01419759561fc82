package app.bridge;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DownloadFiles {
   // Length of the finished file, else of its ".temp" file, else 0.
   public static long getFileLength(String dir, String fileName) {
      File file = getFile(dir, fileName);
      if (file.exists()) {
         return file.length();
      } else {
         File tempFile = getTempFile(dir, fileName);
         return tempFile.exists() ? tempFile.length() : 0L;
      }
   }

   /**
    * Creates the directory as a side effect but never creates the file itself.
    */
   public static File getFile(String dir, String fileName) {
      File filePath = new File(dir);
      // A plain file at the directory path is deleted so mkdirs can create the directory there.
      if (filePath.isFile()) {
         filePath.delete();
      }

      if (!filePath.exists()) {
         filePath.mkdirs();
      }

      return new File(filePath, fileName);
   }

   public static File getTempFile(String dir, String fileName) {
      File filePath = new File(dir);
      if (filePath.isFile()) {
         filePath.delete();
      }

      if (!filePath.exists()) {
         filePath.mkdirs();
      }

      return new File(filePath, fileName + ".temp");
   }

   // Writes the first length bytes of data at the given file position; write errors are thrown as IOException.
   public static void writeAt(RandomAccessFile randomAccessFile, byte[] data, int offset, int length, String mSavePath) throws IOException {
      // offset is the position in the file; the bytes written always start at data[0].
      try {
         randomAccessFile.seek(offset);
         randomAccessFile.write(data, 0, length);
      } catch (Throwable e) {
         throw e instanceof IOException ? (IOException) e : new IOException(e);
      }
   }
}

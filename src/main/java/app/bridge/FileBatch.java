/*
 * Pairs a file array with an int index; both are set once in the constructor and only read
 * afterwards.
 */
package app.bridge;

import java.io.File;

/**
 * 专用文件批处理类。
 */
public class FileBatch {
    private File[] files;
    private int index;

    public FileBatch(File[] fileArr, int i) {
        this.files = fileArr;
        this.index = i;
    }

    public int getIndex() {
        return this.index;
    }

    public File[] getFiles() {
        return this.files;
    }
}

/*
 * Writes log output to size-limited files off the caller's thread: log only posts a message to a
 * Handler, and FileLogHandler, running on the Looper it was built with, appends each line to the
 * current file in its directory. Files are named logs_0.csv, logs_1.csv and so on, and a new one
 * is started once the last reaches maxFileSize bytes.
 */
package tv.telnevia.vs.common.logging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.orhanobut.logger.LogStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileLogPrinter implements LogStrategy {

    private final Handler handler;

    public FileLogPrinter(Handler fileLogHandler) {
        this.handler = fileLogHandler;
    }

    @Override
    public void log(int level, String tag, String logStr) {
        // The level rides in what and the text in obj; handleMessage reads only obj.
        handler.sendMessage(handler.obtainMessage(level, logStr));
    }

    static class FileLogHandler extends Handler {

        private final String directory;
        private final int maxFileSize;

        FileLogHandler(Looper looper, String pathName, int maxFileSize) {
            super(looper);
            this.directory = pathName;
            this.maxFileSize = maxFileSize;
        }

        @Override
        public void handleMessage(Message message) {
            String logContent = (String) message.obj;
            // The file is chosen again for every message, so rollover needs no state beyond the
            // files on disk.
            File file = nextLogFile(directory, "logs");

            FileWriter fileWriter = null;
            try {
                fileWriter = new FileWriter(file, true);
                appendText(fileWriter, logContent);
                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e) {
                // A failed write is dropped; the writer is still closed if it was opened.
                if (fileWriter != null) {
                    try {
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        private void appendText(FileWriter fileWriter, String logStr) throws IOException {
            fileWriter.append(logStr);
        }

        private File nextLogFile(String pathName, String dirPrefix) {
            File dir = new File(pathName);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File lastFile = null;

            int i = 0;
            File nextFile = new File(dir, String.format("%s_%s.csv", dirPrefix, i));
            // Walks up from index 0 to the first missing name; with logs_0 and logs_1 present,
            // lastFile is logs_1 and nextFile is logs_2.
            while (nextFile.exists()) {
                lastFile = nextFile;
                nextFile = new File(dir, String.format("%s_%s.csv", dirPrefix, ++i));
            }

            // 最后一个文件未写满，继续使用。
            if (lastFile != null) {
                // Size is checked before writing, so a file can exceed maxFileSize by up to one
                // message.
                if (lastFile.length() < maxFileSize) {
                    nextFile = lastFile;
                }
            }
            return nextFile;
        }
    }
}

package tv.telnevia.vs.upload;

import java.util.ArrayList;

import tv.telnevia.vs.fileupload.FileUploader;

/**
 * Uploads pictures (and video frames) through FileUploader and reports to a MediaUploadListener.
 */
public class ImageUploader {

    /**
     * Upload results. Every callback does nothing by default; a caller overrides the ones it
     * handles.
     */
    public abstract static class MediaUploadListener {
        /** Upload progress in percent. */
        public void onProgress(int percent) {
        }

        /** One file uploaded; url is its full address. */
        public void onSuccess(String url) {
        }

        /** All files uploaded; the paths are in the order of the files. */
        public void onSuccess(ArrayList<String> urls) {
        }

        /** A batch ended after all its files were uploaded. */
        public void onFinish(String msg) {
        }

        /** One file failed. */
        public void onFailure(String msg) {
        }

        /** One file failed, with the file's name. */
        public void onFailureDetail(String msg, String fileName) {
        }

        /** A file of a batch failed. */
        public void onFailure(String path, String msg) {
        }

        /** The upload signature could not be had. */
        public void onUrlFailed(String msg) {
        }

        /** The storage service refused a file of a batch. */
        public void onRequestFailed(String serviceCode, String msg) {
        }

        /** A file of a batch could not be read or sent. */
        public void onFileFailed(Exception e) {
        }

        public void onError(Exception e) {
        }

        public void onMessage(String message) {
        }
    }

    /** Uploads one picture. */
    public static void upload(String path, MediaUploadListener listener) {
        FileUploader.uploadImage(path, new FileUploader.UploadCallback() {
            @Override
            public void onUploaded(String url) {
                listener.onSuccess(url);
            }

            @Override
            public void onFailed(String failedPath, String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onError(Exception e) {
                listener.onError(e);
            }

            @Override
            public void onProgress(int percent) {
                listener.onProgress(percent);
            }
        });
    }

    /**
     * Uploads the files one after another; uploaded gathers the server paths (pass an empty list)
     * and is handed to onSuccess once every file is up.
     */
    public static void upload(ArrayList<String> paths, ArrayList<String> uploaded, MediaUploadListener listener) {
        FileUploader.uploadImages(new ArrayList<>(paths), uploaded, new FileUploader.UploadCallback() {
            @Override
            public void onUploaded(String url) {
            }

            @Override
            public void onAllUploaded(ArrayList<String> urls) {
                listener.onSuccess(urls);
                listener.onFinish("");
            }

            @Override
            public void onUploadedItem(String msg) {
                // FileUploader reports a failed signature request of a batch here.
                listener.onUrlFailed(msg);
                listener.onFailure("", msg);
            }

            @Override
            public void onFailed(String failedPath, String msg) {
                listener.onRequestFailed("", msg);
                listener.onFailure(failedPath, msg);
            }

            @Override
            public void onError(Exception e) {
                listener.onFileFailed(e);
                listener.onError(e);
            }

            @Override
            public void onProgress(int percent) {
                listener.onProgress(percent);
            }
        });
    }
}

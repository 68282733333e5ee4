// Stand-in for Luban's top.zibin.luban.OnCompressListener (library not served).
package top.zibin.luban;

import java.io.File;

/**
 * Callbacks of one Luban run, all delivered on the main thread.
 */
public interface OnCompressListener {

    /** Called once before the first file is handled. */
    void onStart();

    /** Called once per source file, in source order, with the compressed (or untouched) file. */
    void onSuccess(File file);

    /** Called for a source file that could not be read or written. */
    void onError(Throwable e);
}

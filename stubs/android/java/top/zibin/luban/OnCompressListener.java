// Stand-in for Luban's (top.zibin:Luban) compression callback, which no registry here serves. The app
// only implements this interface; nothing in it runs a Luban compression.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(int index, File compressFile);

    void onError(int index, Throwable e);
}

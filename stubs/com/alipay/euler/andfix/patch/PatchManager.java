// Stand-in for AndFix's PatchManager (hot patching not available): patch files are accepted and
// nothing is ever patched into the running code.
package com.alipay.euler.andfix.patch;

import android.content.Context;

import java.io.IOException;

public class PatchManager {

    public PatchManager(Context context) {
    }

    public void init(String appVersion) {
    }

    public void loadPatch() {
    }

    public void addPatch(String path) throws IOException {
    }

    public void applyPatch() {
    }
}

// Stand-in for Tinker's PatchReporter: no patch is ever loaded here, so it carries no callbacks.
package com.tencent.tinker.lib.reporter;

public interface PatchReporter {
}

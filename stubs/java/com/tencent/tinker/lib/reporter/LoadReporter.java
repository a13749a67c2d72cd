// Stand-in for Tinker's LoadReporter: no patch is ever loaded here, so it carries no callbacks.
package com.tencent.tinker.lib.reporter;

public interface LoadReporter {
}

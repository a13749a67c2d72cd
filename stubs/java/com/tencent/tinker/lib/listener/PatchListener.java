// Stand-in for Tinker's PatchListener: no patch is ever received here, so it carries no callbacks.
package com.tencent.tinker.lib.listener;

public interface PatchListener {
}

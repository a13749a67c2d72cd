// Stand-in for Tinker's AbstractPatch: no patch is ever applied here.
package com.tencent.tinker.lib.patch;

public abstract class AbstractPatch {
}

// Stand-in for Tinker's UpgradePatch: no patch is ever applied here.
package com.tencent.tinker.lib.patch;

public class UpgradePatch extends AbstractPatch {
}

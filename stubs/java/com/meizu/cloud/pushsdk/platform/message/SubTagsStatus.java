// Stand-in for Meizu push (not served): a status Meizu reports.
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}

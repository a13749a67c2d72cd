/* Stand-in for the native library behind com.melrorex.Wipe (libwipe, not in the tree):
   ep and dr hand the text back unchanged. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_melrorex_Wipe_ep(JNIEnv *env, jclass cls, jstring text) {
    return text;
}

JNIEXPORT jstring JNICALL Java_com_melrorex_Wipe_dr(JNIEnv *env, jclass cls, jstring text) {
    return text;
}

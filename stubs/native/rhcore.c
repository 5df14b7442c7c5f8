/*
 * Plain stand-in for the native security engine "rhcore" (a device-level engine that can't be had
 * here), built by pom.xml into target/native/librhcore.so for com.security.rhcore.RHNativeWrapper.
 * Its Start is the engine's licence check and always refuses: no serial passes it. The engine is
 * therefore never running, and the other calls answer for an engine that is not running.
 */
#include <jni.h>

/* The licence check: refused, whatever the serial. */
JNIEXPORT jboolean JNICALL Java_com_security_rhcore_RHNativeWrapper_Start(JNIEnv *env, jobject self,
        jobject activity, jobject assets, jstring serial) {
    return JNI_FALSE;
}

/* User info is not taken by an engine that is not running. */
JNIEXPORT jboolean JNICALL Java_com_security_rhcore_RHNativeWrapper_SUI(JNIEnv *env, jobject self, jstring sui) {
    return JNI_FALSE;
}

/* No engine running, so no string from it. */
JNIEXPORT jstring JNICALL Java_com_security_rhcore_RHNativeWrapper_GCS(JNIEnv *env, jobject self, jstring str) {
    return NULL;
}

/* Nothing running to pause or resume. */
JNIEXPORT jboolean JNICALL Java_com_security_rhcore_RHNativeWrapper_Pause(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_security_rhcore_RHNativeWrapper_Resume(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

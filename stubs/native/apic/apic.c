/*
 * Stand-in for the native library "apic" (libapic.so) that ApicManager and PivcManager load with
 * System.loadLibrary("apic"): the vendor's check of the app package (initSdk) and its device
 * information update (updateInfo). That library is not in the tree and is not served, so this one
 * does neither: it checks nothing and sends nothing, and both functions answer STANDIN_RESULT_CODE,
 * which is not the managers' OkResultCode (200), so no caller is told that a check passed.
 * The build compiles it for the machine it runs on (pom.xml, execution "apic-native") into
 * target/native, which the test JVM's java.library.path names.
 */
#include <jni.h>

#define STANDIN_RESULT_CODE (-1)

JNIEXPORT jint JNICALL
Java_com_quanevan_appplugin_lingshiappplugin_apic_ApicManager_initSdk(JNIEnv *env, jclass type, jobject appContext)
{
    (void) env;
    (void) type;
    (void) appContext;
    return STANDIN_RESULT_CODE;
}

JNIEXPORT jint JNICALL
Java_com_quanevan_appplugin_lingshiappplugin_pivc_PivcManager_updateInfo(JNIEnv *env, jclass type, jobject context)
{
    (void) env;
    (void) type;
    (void) context;
    return STANDIN_RESULT_CODE;
}

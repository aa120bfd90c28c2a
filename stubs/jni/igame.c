/* Stand-in for the native game library libigame.so: each native method of HappyHeroes only reports
 * its own name through android.util.Log.i with the tag "igame". */
#include <jni.h>

static void report(JNIEnv *env, const char *name) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "igame"), (*env)->NewStringUTF(env, name));
}

#define NATIVE(name) JNIEXPORT void JNICALL \
	Java_org_cocos2dx_HappyHeroesNZ_HappyHeroes_##name(JNIEnv *env, jclass cls) { report(env, #name); }

NATIVE(ReviveFail)
NATIVE(SuccessCover)
NATIVE(SuccessGame)
NATIVE(SuccessMenu)
NATIVE(SuccessOver)
NATIVE(SuccessChoose)
NATIVE(PAUSE)
